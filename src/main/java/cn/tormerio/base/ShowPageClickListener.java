package cn.tormerio.base;

import android.view.View;

/**
 * Told which page of the pager was tapped.
 */
public interface ShowPageClickListener {

	/**
	 * position is the tapped page's index in the pager.
	 */
	void didClick(View view, int position);
}
