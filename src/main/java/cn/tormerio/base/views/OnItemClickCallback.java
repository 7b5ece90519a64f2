/*
 * Callback invoked with an item click's adapter view, clicked view, and an int and a long.
 */
package cn.tormerio.base.views;

import android.view.View;
import android.widget.AdapterView;

public abstract interface OnItemClickCallback {
	public abstract void onItemClick(AdapterView<?> adapterview, View view, int i, long l);
}
