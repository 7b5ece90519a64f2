/*
 * Holds an item's label view, attached as the item view's tag so CategoryAdapter can reuse it
 * without another lookup.
 */
package cn.tormerio.base.views;

import android.widget.TextView;

/**
 * <ul>
 * <strong>功能概述</strong>
 * <li>ViewHolder:在BaseAdapter里的getView()中优化listView的方式,以提高其效率。
 * </ul>
 */
final class CategoryViewHolder {

	final CategoryAdapter adapter;

	TextView mItemButton;

	CategoryViewHolder(CategoryAdapter categoryAdapter) {
		adapter = categoryAdapter;
	}
}
