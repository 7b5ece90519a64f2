package cn.tormerio.shell.more.layout2;

import android.view.View;

/**
 * Click listener of one row: passes the row's position to the adapter's ItemClickCallback.
 */
final class RowClickListener implements View.OnClickListener {
	final MoreLayout2Adapter adapter;
	private final int position;

	RowClickListener(MoreLayout2Adapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// The callback is read at click time, so one set after binding still gets taps. Null
		// ignores the tap.
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.didClick(view, position);
		}
	}
}
