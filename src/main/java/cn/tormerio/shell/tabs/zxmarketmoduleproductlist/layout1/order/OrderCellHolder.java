package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.order;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one product row of an order, kept in the row's tag.
 */
final class OrderCellHolder {
	/**
	 * Holds only views and no product data.
	 */
	final ProductOrderListAdapter adapter;
	TextView nameView;
	TextView priceView;
	TextView countView;
	ImageView imageView;

	OrderCellHolder(ProductOrderListAdapter adapter) {
		this.adapter = adapter;
	}
}
