/*
 * Forwards a click on one image of AppsShowPageAdapter to its clickListener with the position
 * fixed at creation; without a listener, nothing happens.
 */
package cn.tormerio.base;

import android.view.View;

final class ShowPageItemClickListener implements View.OnClickListener {
	final AppsShowPageAdapter adapter;
	private final int position;

	ShowPageItemClickListener(AppsShowPageAdapter adapter, int p) {
		this.adapter = adapter;
		position = p;
	}

	public final void onClick(View v) {
		if (adapter.clickListener != null) {
			adapter.clickListener.didClick(v, position);
		}
	}
}
