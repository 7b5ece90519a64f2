/*
 * Caches the views of one page-info list row so PageInfoAdapter can refill a reused row without
 * looking its views up again.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.widget.ImageView;
import android.widget.TextView;

final class ListCellHolder {
	final PageInfoAdapter adapter;

	ImageView image;
	TextView title;
	TextView description;
	TextView createTime;
	TextView postsNumber;

	ListCellHolder(PageInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
