/*
 * Scroll detector for AppsViewPagerScrollView that decides, once per gesture, whether the scroll
 * view keeps the touch stream.
 */
package cn.tormerio.base.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final AppsViewPagerScrollView owner;

    ScrollGestureListener(AppsViewPagerScrollView scrollView) {
	this.owner = scrollView;
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	// Once a horizontal step clears intercepting, it stays false until ACTION_UP resets it. For
	// example, a first step of dx 10 and dy 4 hands the rest of the gesture to the child.
	if (this.owner.intercepting)
	    if (Math.abs(distanceY) >= Math.abs(distanceX)) {
		this.owner.intercepting = true;
	    }
	    else {
		this.owner.intercepting = false;
	    }

	return this.owner.intercepting;
    }
}
