/*
 * A ViewPager that reports touch phases to a ThreeActionListener. It calls onActionTwo on each
 * move seen while deciding interception, onActionThree on a release after little horizontal
 * travel, and onActionOne on a release the pager handles itself.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AppsHomeViewPage extends ViewPager {

  float totalDeltaX = 0.0f;
  float currentX = 0.0f;
  float lastX = 0.0f;
  /**
   * Called without a null check, so it must be set before touch events arrive.
   */
  private ThreeActionListener touchListener;

  public AppsHomeViewPage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AppsHomeViewPage(Context context) {
    super(context);
  }

  public void setTouchListener(ThreeActionListener listener) {
    touchListener = listener;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      // 当手指按下的时候 totalDeltaX清空
      totalDeltaX = 0.0f;
      currentX = event.getRawX();
      lastX = event.getRawX();
      break;
    case MotionEvent.ACTION_UP:
      // Movement is the signed sum of raw screen x deltas since the last down. For example, moves
      // of +6 and then +3 total 9, which is at most 10 and counts as a tap.
      if (totalDeltaX <= 10) {
        touchListener.onActionThree();
      }
      break;
    case MotionEvent.ACTION_MOVE:
      currentX = event.getRawX();
      totalDeltaX += currentX - lastX;
      lastX = currentX;
      touchListener.onActionTwo();
      break;
    }

    return super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_UP:
      touchListener.onActionOne();
      break;
    }
    return super.onTouchEvent(event);
  }
}
