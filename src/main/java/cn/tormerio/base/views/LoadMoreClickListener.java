/*
 * Click handler that asks the list view to start loading more items, ignoring clicks while a
 * load-more is already running.
 */
package cn.tormerio.base.views;

import android.view.View;

final class LoadMoreClickListener implements android.view.View.OnClickListener {
	final AppsRefreshListView listView;

	LoadMoreClickListener(AppsRefreshListView appsrefreshlistview) {
		listView = appsrefreshlistview;
	}

	@Override
	public final void onClick(View view) {
		if (!listView.isLoadingMore) {
			listView.startLoadMore();
		}
	}
}
