package cn.tormerio.base;

import android.view.View;

/**
 * Told which home page item was tapped.
 */
public interface HomePageClickListener {

	/**
	 * position is the tapped item's index; view is the tapped view.
	 */
	void didClick(View view, int position);
}
