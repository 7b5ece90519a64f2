/*
 * Click handler for the fourth cell of a grid row. When the row holds at least four items, it
 * selects the flattened index position*4+3, for example 11 for row 2.
 */
package cn.tormerio.shell.home_page.layout23;

import android.view.View;

final class FourthCellClickListener implements android.view.View.OnClickListener {
	private final int position;
	final HomeGridAdapter adapter;
	
	FourthCellClickListener(HomeGridAdapter homeGridAdapter, int position) {
		this.adapter = homeGridAdapter;
		this.position = position;
	}
	public final void onClick(View v) {
		if(((TabRow)adapter.list.get(position)).getItems().size() >= 4 &&  ((TabRow)adapter.list.get(position)).getItems().get(0) != null){
			adapter.owner.select(position*4+3);
		}
	}

}
