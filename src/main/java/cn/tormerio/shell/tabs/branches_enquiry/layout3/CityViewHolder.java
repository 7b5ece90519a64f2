package cn.tormerio.shell.tabs.branches_enquiry.layout3;

import android.widget.TextView;

/**
 * Views of one row of CityAdapter.
 */
final class CityViewHolder {

	final CityAdapter adapter;
	/**
	 * Starts null; the adapter must assign it before the row is filled.
	 */
	TextView titleView;

	CityViewHolder(CityAdapter adapter) {
		this.adapter = adapter;
	}
}
