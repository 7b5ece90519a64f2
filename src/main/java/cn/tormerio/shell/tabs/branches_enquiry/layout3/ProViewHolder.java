package cn.tormerio.shell.tabs.branches_enquiry.layout3;

import android.widget.TextView;

/**
 * Views of one row of ProAdapter.
 */
final class ProViewHolder {

	final ProAdapter adapter;
	/**
	 * Starts null; the adapter must assign it before the row is filled.
	 */
	TextView titleView;

	ProViewHolder(ProAdapter adapter) {
		this.adapter = adapter;
	}
}
