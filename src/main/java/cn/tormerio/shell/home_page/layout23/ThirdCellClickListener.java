/*
 * Click handler for the third cell of a grid row. When the row has a non-null item at index 2, it
 * selects the flattened index position*4+2, for example 10 for row 2.
 */
package cn.tormerio.shell.home_page.layout23;

import android.view.View;

final class ThirdCellClickListener implements android.view.View.OnClickListener {
	private final int position;
	final HomeGridAdapter adapter;
	
	ThirdCellClickListener(HomeGridAdapter homeGridAdapter, int position) {
		this.adapter = homeGridAdapter;
		this.position = position;
	}
	public final void onClick(View v) {
		if(((TabRow)adapter.list.get(position)).getItems().size() >= 3 &&  ((TabRow)adapter.list.get(position)).getItems().get(2) != null){
			adapter.owner.select(position*4+2);
		}
	}

}
