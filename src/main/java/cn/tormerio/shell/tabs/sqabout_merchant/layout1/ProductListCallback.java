/*
 * A new callback is made for each request with its page number and cache flag, and it updates the
 * fragment's shared merchant list, adapter and paging state. Both outcomes first close the loading
 * dialog and stop the list's refresh and load-more indicators. A good page-1 reply to the
 * all-merchants query is also written to the cache. When that query fails, the fragment shows its
 * cached view instead.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.text.TextUtils;

import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.SQPageInfo;
import cn.tormerio.base.vo.nh.SQBrancherVo;

import java.util.List;

/**
 * Reply to a merchant list page: page 1 replaces the list, gathering the advertised merchants into
 * one banner row at its top; later pages are added below.
 */
final class ProductListCallback implements HttpRequestListener {

	final SQAbout_MerchantLayout1Fragment fragment;
	/**
	 * Allows caching and the cache fallback, but only while the fragment's QueryType is 0.
	 */
	private final boolean openCache;
	/**
	 * The page this request asked for; it becomes the fragment's current page only when the reply
	 * has a page list.
	 */
	private final int currentPage;
	private final boolean refresh;

	ProductListCallback(SQAbout_MerchantLayout1Fragment fragment, boolean openCache, int currentPage, boolean refresh) {
		this.fragment = fragment;
		this.openCache = openCache;
		this.currentPage = currentPage;
		this.refresh = refresh;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		fragment.onCancelLoadingDialog();
		fragment.m_vCategoryListView.stopRefresh();
		fragment.m_vCategoryListView.stopLoadMore();
		// An empty reply, or one without a page list, leaves the list and the current page
		// unchanged, but the list is still refreshed as successful.
		SQBrancherVo vo = TextUtils.isEmpty(result) ? null : SQBrancherVo.createFromJSON(MainTools.subStringToJSONObject(result));
		if (vo == null || vo.getPageInfolist() == null) {
			fragment.refreshListViewUI(true);
			return;
		}
		// Only page 1 of the all-merchants query is cached, under AllRurl and this tab's id.
		if (openCache && currentPage == 1 && fragment.QueryType == 0) {
			AppsCacheManager.saveArticleUrlTab(fragment.mContext, fragment.AllRurl, fragment.fragmentInfo.getCustomizeTabId(), result);
		}
		fragment.vo = vo;
		fragment.current = currentPage;
		List list = fragment.mSQEnterpriseList;
		List pageInfolist = vo.getPageInfolist();
		// Page 1 rebuilds the list and resets the banner's first shown ad to 0; for example rows
		// A, ad X, B, ad Y give [banner(X, Y), A, B].
		if (currentPage == 1) {
			fragment.mDapter.selectPostion = 0;
			list.clear();
			SQPageInfo banner = new SQPageInfo();
			banner.setFirst(true);
			for (int i = 0; i < pageInfolist.size(); i++) {
				SQPageInfo info = (SQPageInfo) pageInfolist.get(i);
				if (info.isAdvertisement()) {
					banner.getChildSQBranchesInfors().add(info);
					// Inserts the banner at index 0 only for the first ad, so later ads join the
					// same banner item instead of adding it again.
					if (list.isEmpty() || !((SQPageInfo) list.get(0)).isFirst()) {
						list.add(0, banner);
					}
				} else {
					list.add(info);
				}
			}
		} else {
			// Later pages are appended as returned, ads included, without grouping them into the
			// banner.
			list.addAll(pageInfolist);
		}
		fragment.mDapter.setCount(list);
		fragment.refreshListViewUI(true);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		fragment.onCancelLoadingDialog();
		fragment.m_vCategoryListView.stopRefresh();
		fragment.m_vCategoryListView.stopLoadMore();
		if (openCache && fragment.QueryType == 0) {
			fragment.DealALLCacheView(true);
		} else {
			fragment.refreshListViewUI(false);
		}
	}
}
