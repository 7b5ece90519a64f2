/*
 * A ListView that builds a GestureDetector around HomePageScrollGestureListener in every
 * constructor and consults it when deciding whether to take touches away from its children.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class AppsHomePageListView extends ListView {
  private GestureDetector gestureDetector;

  public AppsHomePageListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    gestureDetector = new GestureDetector(new HomePageScrollGestureListener(AppsHomePageListView.this));
  }

  public AppsHomePageListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    gestureDetector = new GestureDetector(new HomePageScrollGestureListener(AppsHomePageListView.this));
  }

  public AppsHomePageListView(Context context) {
    super(context);
    gestureDetector = new GestureDetector(new HomePageScrollGestureListener(AppsHomePageListView.this));
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent e) {
    // Because && short-circuits, the detector sees an event only when ListView itself would
    // intercept it, and the list intercepts only when both agree.
    return super.onInterceptTouchEvent(e) && gestureDetector.onTouchEvent(e);
  }

}
