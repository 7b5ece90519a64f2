package cn.tormerio.shell.more.layout2;

import android.view.View;

/**
 * Told which row of the More list was tapped.
 */
interface ItemClickCallback {

	/**
	 * position is the row position fixed when that row's click listener was built.
	 */
	void didClick(View view, int position);
}
