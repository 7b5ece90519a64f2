/*
 * Holds one row's title and selection image for CategoryTypeListAdapter, with a reference back to
 * that adapter.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of CategoryTypeListAdapter.
 */
final class CategoryTypeViewHolder {

	final CategoryTypeListAdapter adapter;
	TextView titleView;
	ImageView selectImage;

	CategoryTypeViewHolder(CategoryTypeListAdapter adapter) {
		this.adapter = adapter;
	}
}
