/*
 * Callback that CategorySelectAdapter calls with the tapped text view and its position.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1;

import android.view.View;

/** 
* Cell点击接口
 */
public interface OnCellClickListener {

	public abstract void onCellClick(View view, int position);
	
}
