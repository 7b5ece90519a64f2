/*
 * Keeps a grid cell's title and icon views so the adapter can reuse them without looking them up
 * again.
 */
package cn.tormerio.shell.home_page.layout24;

import android.widget.ImageView;
import android.widget.TextView;

final class CellHolder {
	final HomeCellAdapter adapter;

	TextView titleView;
	ImageView iconView;

	CellHolder(HomeCellAdapter adapter) {
		this.adapter = adapter;
	}
}
