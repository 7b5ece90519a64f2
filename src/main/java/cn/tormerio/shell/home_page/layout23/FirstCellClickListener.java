/*
 * Click handler for the first cell of a four-cell grid row. If the row has an item at index 0, it
 * selects the flattened tab index position*4, for example 8 for row 2.
 */
package cn.tormerio.shell.home_page.layout23;

import android.view.View;

final class FirstCellClickListener implements android.view.View.OnClickListener {
	private final int position;
	final HomeGridAdapter adapter;
	
	FirstCellClickListener(HomeGridAdapter homeGridAdapter, int position) {
		this.adapter = homeGridAdapter;
		this.position = position;
	}
	public final void onClick(View v) {
		if(((TabRow)adapter.list.get(position)).getItems().size() > 0 &&  ((TabRow)adapter.list.get(position)).getItems().get(0) != null){
			adapter.owner.select(position*4+0);
		}
	}

}
