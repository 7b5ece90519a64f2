package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import android.widget.TextView;

/**
 * Views of one ordered product row, kept in the row's tag.
 */
final class OrderListViewHolder {
	/**
	 * Holds only views and no order data.
	 */
	final OrderListAdapter adapter;
	TextView productNameView;
	TextView productCountView;
	TextView productPriceView;

	OrderListViewHolder(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
}
