package cn.tormerio.shell.tabs.branches_enquiry.layout3;

import android.widget.TextView;

/**
 * Views of one row of DisAdapter.
 */
final class DisViewHolder {

	final DisAdapter adapter;
	/**
	 * Starts null; the adapter must assign it before the row is filled.
	 */
	TextView titleView;

	DisViewHolder(DisAdapter adapter) {
		this.adapter = adapter;
	}
}
