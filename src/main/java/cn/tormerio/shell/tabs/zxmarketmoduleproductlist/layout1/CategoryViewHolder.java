package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Title and arrow of one category row, kept in the row's tag.
 */
final class CategoryViewHolder {
	/**
	 * Holds only views and no category data, so a reused row carries nothing over.
	 */
	final CategoryAdapter adapter;
	TextView title;
	ImageView icon;

	CategoryViewHolder(CategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
