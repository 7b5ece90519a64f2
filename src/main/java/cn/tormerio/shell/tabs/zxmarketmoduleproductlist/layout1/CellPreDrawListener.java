/*
 * Just before each draw pass, records one category cell's current left edge into the adapter's
 * cellLeftPositions map, keyed by the cell's position. Each pass overwrites the earlier value, so
 * the map holds the latest layout.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1;

import android.view.View;
import android.view.ViewTreeObserver;

final class CellPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	private final View view;
	private final int position;
	final CategorySelectAdapter adapter;
	
	CellPreDrawListener(CategorySelectAdapter categoryAdapter, int position, View view) {
		this.adapter = categoryAdapter;
		this.position = position;
		this.view = view;
	}
	
    @Override
    public boolean onPreDraw() {
        adapter.cellLeftPositions.put(position, view.getLeft());
        return true;
    }
}
