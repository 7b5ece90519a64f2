/*
 * Holds one row's title and selection image for CityListAdapter, with a reference back to it.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of CityListAdapter.
 */
final class CityViewHolder {

	final CityListAdapter adapter;
	TextView titleView;
	ImageView selectImage;

	CityViewHolder(CityListAdapter adapter) {
		this.adapter = adapter;
	}
}
