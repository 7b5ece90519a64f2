/*
 * Forwards a tap on the list footer to the owning list view's load listener, and does nothing
 * while none is set.
 */
package cn.tormerio.base.views;

import android.view.View;

final class FooterClickListener implements android.view.View.OnClickListener {
	final AppsExpansListView listView;

	FooterClickListener(AppsExpansListView expansListView) {
		listView = expansListView;
	}

	@Override
	public final void onClick(View view) {
		if (listView.loadListener != null) {
			listView.loadListener.onLoadMore();
		}
	}
}
