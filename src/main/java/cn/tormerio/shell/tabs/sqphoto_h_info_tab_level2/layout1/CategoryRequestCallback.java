/*
 * Handles the category request on behalf of the fragment. On failure, it falls back to cached
 * categories and list data if no categories are loaded yet. On success, it parses a JSON array,
 * optionally caches the raw response, replaces the fragment's mCategoryVOList and redraws. Every
 * finished request then starts the list request through initListData, so categories always load
 * before the list.
 */
package cn.tormerio.shell.tabs.sqphoto_h_info_tab_level2.layout1;

import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.CategoryVO;

import org.json.JSONArray;
import org.json.JSONException;

/** Callback for the categories HTTP request. Handles offline fallback, JSON parsing, cache writing, and category rebinding. */
final class CategoryRequestCallback implements HttpRequestListener {
	final SQPhoto_H_Info_Tab_Level2Layout1Fragment fragment;
	private final boolean saveCache;
	private final String cacheKey;

	CategoryRequestCallback(SQPhoto_H_Info_Tab_Level2Layout1Fragment fragment, boolean saveCache, String cacheKey) {
		this.fragment = fragment;
		this.saveCache = saveCache;
		this.cacheKey = cacheKey;
	}

	@Override
	public final void httpRequestDidFail(HttpRequest httpRequest, String error) {
		fragment.loginDialog.dismiss();
		// Cached data is read only when nothing is loaded, so a failed refresh keeps the
		// categories already shown.
		if (fragment.mCategoryVOList.size() == 0) {
			fragment.DealCategoryCacheData();
			fragment.DealListCacheData();
		}
		fragment.m_vCategoryListView.stopRefresh();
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
				JSONArray jsonArr = MainTools.subStringToJSONArray(responseString);
				if (jsonArr != null) {
					// The raw response is cached only after it parses into a non-null array.
					if (saveCache) {
						AppsCacheManager.getInstance().saveArticleUrlTab(fragment.getActivity(), fragment.categoryUrl,
								cacheKey, responseString);
					}
					// The list is cleared first, so the new categories replace the old ones
					// instead of being appended.
					fragment.mCategoryVOList.clear();
					for (int i = 0; i < jsonArr.length(); i++) {
						CategoryVO vo = CategoryVO.createFromJSON(jsonArr.getJSONObject(i));
						fragment.mCategoryVOList.add(vo);
					}
					fragment.reFreshView();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// This also runs for empty or unparseable responses, so the list request follows even when
		// categories were not updated.
		if (fragment.mSelectposition != -1) {
			fragment.initListData(false, true);
		} else {
			fragment.initListData(true, true);
		}
	}
}
