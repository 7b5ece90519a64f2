/*
 * Gesture listener that reports a scroll as handled only when its vertical distance is at least as
 * large as its horizontal distance.
 */
package cn.tormerio.base.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class VerticalScrollDetector extends android.view.GestureDetector.SimpleOnGestureListener {
	final AppsRefreshListView listView;

	VerticalScrollDetector(AppsRefreshListView appsrefreshlistview) {
		super();
		listView = appsrefreshlistview;
	}

	@Override
	public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
		// For example, f = 10 and f1 = 4 returns false, and equal magnitudes return true.
		return !(Math.abs(f) > Math.abs(f1));
	}
}
