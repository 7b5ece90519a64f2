/*
 * Records the header content's height as the list view's header threshold after the first layout
 * pass, then unregisters itself so this runs once.
 */
package cn.tormerio.base.views;

import android.view.ViewTreeObserver;

final class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final AppsRefreshListView listView;

	HeaderHeightListener(AppsRefreshListView appsrefreshlistview) {
		listView = appsrefreshlistview;
	}

	@Override
	@SuppressWarnings("deprecation")
	public final void onGlobalLayout() {
		listView.headerThreshold = listView.headerContent.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
