/*
 * Click handler for a whole cart row that sends the list position fixed at bind time to the
 * fragment's openDetail.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import android.view.View;

final class CartItemClickListener implements View.OnClickListener {
	private final int position;
	final ZXMarketModuleCartAdapter adapter;
	
	CartItemClickListener(ZXMarketModuleCartAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.fragment.openDetail(position);
	}
}
