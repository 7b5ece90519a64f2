/*
 * Callback for a long press on a view at a position, returning a boolean.
 */
package cn.tormerio.base.views;

import android.view.View;

public interface OnItemLongPressListener {
	public boolean onItemLongPress(View view, int position);
}
