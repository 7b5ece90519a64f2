package cn.tormerio.shell.tabs.sqphoto_h_info_tab_level2.layout1;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Touch on the banner: the list may not take the swipe while the finger is down.
 */
final class PagerTouchListener implements View.OnTouchListener {
	/**
	 * The view group whose touch interception is switched while the finger is on the banner.
	 */
	private final ViewGroup parent;
	final SQPhoto_H_Info_Tab_Level2Layout1ListViewAdapter adapter;
	PagerTouchListener(SQPhoto_H_Info_Tab_Level2Layout1ListViewAdapter adapter, ViewGroup parent){
		this.adapter = adapter;
		this.parent = parent;
	}
	
	
	/**
	 * Called for every event of the gesture, so the request is renewed on each move.
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		 // While the finger is down or moving, the parent may not intercept the touch, so the
		 // banner keeps the swipe; on ACTION_UP the parent may intercept again.
		 if (motionEvent.getAction() == MotionEvent.ACTION_UP)
	          this.parent.requestDisallowInterceptTouchEvent(false);
	        else
	          this.parent.requestDisallowInterceptTouchEvent(true);
	   // Returning false lets the view itself still handle the event.
	   return false;
	}

}
