/*
 * Click handler for the second cell of a grid row. When the row has a non-null item at index 1, it
 * selects the flattened index position*4+1, for example 9 for row 2.
 */
package cn.tormerio.shell.home_page.layout23;

import android.view.View;

final class SecondCellClickListener implements android.view.View.OnClickListener {
	private final int position;
	final HomeGridAdapter adapter;
	
	SecondCellClickListener(HomeGridAdapter homeGridAdapter, int position) {
		this.adapter = homeGridAdapter;
		this.position = position;
	}
	public final void onClick(View v) {
		if(((TabRow)adapter.list.get(position)).getItems().size() >= 2 &&  ((TabRow)adapter.list.get(position)).getItems().get(1) != null){
			adapter.owner.select(position*4+1);
		}
	}

}
