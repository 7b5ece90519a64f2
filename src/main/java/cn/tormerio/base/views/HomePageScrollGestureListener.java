/*
 * Gesture listener that reports a scroll as true unless horizontal movement is larger than
 * vertical.
 */
package cn.tormerio.base.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * <ul>
 * <strong>功能概述</strong>
 * <li>拦截触摸事件的栈内手势事件监听类。
 * </ul>
 */
final class HomePageScrollGestureListener extends
		GestureDetector.SimpleOnGestureListener {

	final AppsHomePageListView listView;

	HomePageScrollGestureListener(AppsHomePageListView listView) {
		this.listView = listView;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		boolean flag = true;
		// For example, distanceX 8 and distanceY 3 give false, while equal distances give true.
		if (Math.abs(distanceX) > Math.abs(distanceY)) {
			flag = false;
		}
		return flag;
	}
}
