/*
 * Holds one row's title and selection image for CategoryListAdapter, with a reference back to it.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of CategoryListAdapter.
 */
final class CategoryViewHolder {

	final CategoryListAdapter adapter;
	TextView titleView;
	ImageView selectImage;

	CategoryViewHolder(CategoryListAdapter adapter) {
		this.adapter = adapter;
	}
}
