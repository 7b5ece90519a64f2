/*
 * A vertical ScrollView that claims the touch stream only while a gesture runs vertically, so
 * horizontal swipes reach a paging child. ScrollGestureListener clears the shared intercepting
 * flag during a gesture.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class AppsViewPagerScrollView extends ScrollView {
	private GestureDetector gestureDetector;
	private ScrollInterceptListener interceptListener;
	
	boolean intercepting = true;

	public AppsViewPagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(new ScrollGestureListener(this));
	}
	
	public final void setInterceptListener(ScrollInterceptListener listener) {
		interceptListener = listener;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Reset on finger-up so the next gesture starts out undecided.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			intercepting = true;
		}
		// Intercepts only when all three checks agree. With no listener set, the first two decide.
		return (super.onInterceptTouchEvent(event) && gestureDetector
				.onTouchEvent(event))
				&& (interceptListener == null ? true : interceptListener
						.appsViewPagerScrollViewInterceptTouchEvent(this, event));
	}
}
