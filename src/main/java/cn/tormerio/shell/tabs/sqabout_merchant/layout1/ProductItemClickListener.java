/*
 * Click handler for one product row that forwards the row position to the adapter's listener,
 * doing nothing while no listener is set.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.view.View;

final class ProductItemClickListener implements View.OnClickListener {
	private final int position;
	final ProductListAdapter adapter;

    ProductItemClickListener(ProductListAdapter productAdapter, int itemPosition) {
        adapter = productAdapter;
        position = itemPosition;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.doOnClick(position);
    }
}
