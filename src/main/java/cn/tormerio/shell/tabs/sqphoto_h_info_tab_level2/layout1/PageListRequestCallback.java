/*
 * Handles the page list request for the fragment: a refresh replaces the list, and a load-more
 * appends the next page. On success, it parses the response into fragment.vo, records the current
 * page, and rebuilds m_aPageInfos while keeping a leading isFirst entry. On a refresh, it can also
 * cache the raw response. On both success and failure, it stops the pull indicator that matches
 * isRefresh. On failure, it falls back to cached list data when nothing real is shown yet.
 */
package cn.tormerio.shell.tabs.sqphoto_h_info_tab_level2.layout1;

import android.util.Log;

import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.SQPageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 列表请求的回调。isRefresh 为 true 时加载首页数据（清空旧列表），为 false 时为上拉加载更多（追加到列表末尾）。 */
final class PageListRequestCallback implements HttpRequestListener {
	final SQPhoto_H_Info_Tab_Level2Layout1Fragment fragment;
	private final boolean isRefresh;
	private final boolean saveCache;
	private final String cacheKey;

	PageListRequestCallback(SQPhoto_H_Info_Tab_Level2Layout1Fragment fragment, boolean isRefresh, boolean saveCache,
			String cacheKey) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
		this.saveCache = saveCache;
		this.cacheKey = cacheKey;
	}

	@Override
	public final void httpRequestDidFail(HttpRequest httpRequest, String error) {
		fragment.loginDialog.dismiss();
		// isRefresh 为 true 时，刷新页数据加载失败，下拉刷新头消失
		if (isRefresh) {
			fragment.m_vCategoryListView.stopRefresh();
		} else {
			// isRefresh 为 false 时，上拉加载更多失败，停止加载更多
			fragment.m_vCategoryListView.stopLoadMore();
		}
		// The cache is used only when the list is empty or holds just the isFirst entry, so a
		// failed load-more never replaces pages already shown.
		if (fragment.m_aPageInfos.size() == 0
				|| (fragment.m_aPageInfos.size() == 1 && fragment.m_aPageInfos.get(0).isFirst())) {
			fragment.DealListCacheData();
		}
		fragment.refreshListViewUI(false, true);// 刷新ListView
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest httpRequest, String requestUrl, String responseString) {
		fragment.loginDialog.dismiss();
		// responseString为空时仅刷新列表
		if (CommonUtils.isNullOrEmpty(responseString)) {
			fragment.refreshListViewUI(true, true);
		} else {
			// responseString不为空，进行数据解析
			try {
				JSONObject json = MainTools.subStringToJSONObject(responseString);
				fragment.vo = SQPageInfo.createPhotoInfoTabFromJSON(json);
				if (fragment.vo != null) {
					fragment.current = fragment.vo.getCurrent();
					// Collects the loaded non-isFirst entries. For example, [first, A, B] gives
					// [A, B]; a load-more that returns C then produces [first, A, B, C].
					List<SQPageInfo> mSQPageInfolist = new ArrayList<SQPageInfo>();
					for (int i = 0; i < fragment.m_aPageInfos.size(); i++) {
						if (!fragment.m_aPageInfos.get(i).isFirst()) {
							mSQPageInfolist.add(fragment.m_aPageInfos.get(i));
						}
					}
					List<SQPageInfo> list = fragment.vo.getPageInfolist();
					SQPageInfo m_article = null;
					// 保留标记为 isFirst 的首项
					if (fragment.m_aPageInfos.size() > 0
							&& fragment.m_aPageInfos.get(0).isFirst()) {
						m_article = fragment.m_aPageInfos.get(0);
					}
					// A refresh drops the earlier pages, so the result is the isFirst entry
					// followed only by the new page.
					if (isRefresh) {
						mSQPageInfolist.clear();
					}
					fragment.m_aPageInfos.clear();
					if (m_article != null) {
						fragment.m_aPageInfos.add(m_article);
					}
					Log.e("====is null ? ====", fragment.m_aPageInfos + " : " + mSQPageInfolist
							+ " : " + list);
					fragment.m_aPageInfos.addAll(mSQPageInfolist);
					fragment.m_aPageInfos.addAll(list);
					fragment.refreshListViewUI(true, true);
					fragment.mSQPhotoListAdapter.notifyDataSetChanged();
				}
				// 刷新时保存缓存
				if (isRefresh && saveCache) {
					AppsCacheManager.getInstance().saveArticleByKey(fragment.getActivity(),
							fragment.listUrl, cacheKey, responseString, fragment.mCategorycode);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// isRefresh 为 true 时，刷新首页数据加载完成，下拉刷新头消失
		if (isRefresh) {
			fragment.m_vCategoryListView.stopRefresh();
		} else {
			// isRefresh 为 false 时，上拉加载更多数据加载完成
			fragment.m_vCategoryListView.stopLoadMore();
		}
		fragment.refreshListViewUI(true, true);
	}
}
