package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1;

import android.widget.TextView;

/**
 * The label of one category cell, kept in the cell's tag.
 */
final class CellViewHolder {
	/**
	 * Holds only the label view and no category data.
	 */
	final CategorySelectAdapter adapter;
	TextView text;

	CellViewHolder(CategorySelectAdapter adapter) {
		this.adapter = adapter;
	}
}
