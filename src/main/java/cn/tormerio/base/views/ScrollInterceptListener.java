package cn.tormerio.base.views;

import android.view.MotionEvent;

/**
 * <ul>
 * <strong>功能概述</strong>
 * <li>拦截触摸事件的事件监听器。
 * </ul>
 */
public interface ScrollInterceptListener {

	/**
	 * ViewPager的滚动View拦截触摸事件
	 * 
	 * @param scrollView
	 *            scrollView
	 * @param event
	 *            event
	 * @return 是否拦截触摸事件
	 */
	boolean appsViewPagerScrollViewInterceptTouchEvent(
			AppsViewPagerScrollView scrollView, MotionEvent event);
}
