/*
 * Forwards a click on a home-page image to the adapter's clickListener with the position fixed at
 * creation; with no listener set, the click is dropped.
 */
package cn.tormerio.base;

import android.view.View;

final class HomePageItemClickListener implements View.OnClickListener {
	final AppsShowHomePageAdapter adapter;
	private final int position;

	HomePageItemClickListener(AppsShowHomePageAdapter adapter, int p) {
		this.adapter = adapter;
		position = p;
	}

	public final void onClick(View v) {
		if (adapter.clickListener != null) {
			adapter.clickListener.didClick(v, position);
		}
	}
}
