/*
 * Forwards a click on one scrolling image to AppsPageShowAdapter's clickListener with the position
 * fixed at creation; with no listener set, nothing is called.
 */
package cn.tormerio.base;

import android.view.View;

final class PageItemClickListener implements View.OnClickListener {
	final AppsPageShowAdapter adapter;
	private final int position;

	PageItemClickListener(AppsPageShowAdapter adapter, int p) {
		this.adapter = adapter;
		position = p;
	}

	public final void onClick(View v) {
		if (adapter.clickListener != null) {
			adapter.clickListener.didClick(v, position);
		}
	}
}
