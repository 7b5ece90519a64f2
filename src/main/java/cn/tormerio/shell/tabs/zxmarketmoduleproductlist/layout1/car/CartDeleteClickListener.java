/*
 * Click handler for a cart row's delete control that sends the list position fixed at bind time to
 * the fragment's confirmDelete.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import android.view.View;

final class CartDeleteClickListener implements View.OnClickListener {
	private final int position;
	final ZXMarketModuleCartAdapter adapter;

	CartDeleteClickListener(ZXMarketModuleCartAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.fragment.confirmDelete(position);
	}
}
