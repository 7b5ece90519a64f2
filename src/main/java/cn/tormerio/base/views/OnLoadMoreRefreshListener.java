/*
 * Callbacks for the two list actions: loading more items and refreshing.
 */
package cn.tormerio.base.views;

public abstract interface OnLoadMoreRefreshListener {
	public abstract void onLoadMore();

	public abstract void onRefresh();
}
