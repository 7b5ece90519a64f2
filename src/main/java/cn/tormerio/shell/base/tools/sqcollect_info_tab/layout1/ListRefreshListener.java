/*
 * Connects the collection list's pull-to-refresh and load-more gestures to the fragment's
 * loadPage. Refresh reloads from page one and load-more appends the next page; both stop the
 * list's indicator after the load.
 */
package cn.tormerio.shell.base.tools.sqcollect_info_tab.layout1;

import cn.tormerio.base.views.OnLoadMoreRefreshListener;

/**
 * SQCollect_Info_TabLayout1刷新监听
 * */
final class ListRefreshListener implements OnLoadMoreRefreshListener{
	final SQCollect_Info_TabLayout1Fragment owner;
	ListRefreshListener(SQCollect_Info_TabLayout1Fragment owner){
		this.owner = owner;
	}

	@Override
	public final void onLoadMore() {
		owner.loadPage(false);
		// 结束加载更多
		owner.listView.stopLoadMore();
	}

	@Override
	public final void onRefresh() {
		owner.loadPage(true);
		// 结束刷新
		owner.listView.stopRefresh();
	}

}
