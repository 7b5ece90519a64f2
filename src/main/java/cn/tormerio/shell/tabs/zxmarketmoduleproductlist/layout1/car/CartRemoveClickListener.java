/*
 * Click handler for a cart row's remove button: it passes the row's quantity field and the list
 * position fixed at bind time to the fragment's decreaseQuantity.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import android.view.View;

final class CartRemoveClickListener implements View.OnClickListener {
	private final CartViewHolder holder;
	private final int position;
	final ZXMarketModuleCartAdapter adapter;

	CartRemoveClickListener(ZXMarketModuleCartAdapter adapter, CartViewHolder holder,
			int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.fragment.decreaseQuantity(holder.countEdit, position);
	}
}
