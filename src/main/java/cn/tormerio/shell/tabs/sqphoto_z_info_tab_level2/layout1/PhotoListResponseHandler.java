/*
 * Handles the HTTP reply for one page of the photo list and merges it into the fragment's
 * m_aPageInfos. On failure it dismisses the loading dialog and stops the refresh or load-more
 * spinner. If the list holds nothing beyond a leading first entry, it also falls back to cached
 * data. On success it parses the reply into fragment.vo, rebuilds the list and, after a refresh
 * with caching on, stores the raw reply under cacheKey. The refresh flag fixed at construction
 * decides which spinner is stopped and whether older entries survive.
 */
package cn.tormerio.shell.tabs.sqphoto_z_info_tab_level2.layout1;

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

final class PhotoListResponseHandler implements HttpRequestListener {
	final SQPhoto_Z_Info_Tab_Level2Layout1Fragment fragment;
	private final boolean refresh;
	private final boolean cacheEnabled;
	private final String cacheKey;

	PhotoListResponseHandler(SQPhoto_Z_Info_Tab_Level2Layout1Fragment f,
			boolean refresh, boolean cacheEnabled, String cacheKey) {
		this.fragment = f;
		this.refresh = refresh;
		this.cacheEnabled = cacheEnabled;
		this.cacheKey = cacheKey;
	}

	@Override
	public final void httpRequestDidFail(HttpRequest httpRequest,
			String requestCode) {
		fragment.loginDialog.dismiss();
		if (refresh)
			fragment.m_vCategoryListView.stopRefresh();
		else
			fragment.m_vCategoryListView.stopLoadMore();
		// Cached data is loaded only when the list is empty or holds just one entry marked
		// isFirst, so a failed load-more keeps the pages already shown.
		if ((fragment.m_aPageInfos.size() == 0)
				|| ((fragment.m_aPageInfos.size() == 1) && (((SQPageInfo) fragment.m_aPageInfos
						.get(0)).isFirst()))) {
			fragment.DealListCacheData();
		}
		fragment.refreshListViewUI(false, true);
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest httpRequest,
			String requestCode, String response) {
		fragment.loginDialog.dismiss();
		if (CommonUtils.isNullOrEmpty(response)) {
			fragment.refreshListViewUI(true, true);
		}else {
			try {
				JSONObject rst = MainTools.subStringToJSONObject(response);
				fragment.vo = SQPageInfo.createPhotoInfoTabFromJSON(rst);
				if(fragment.vo != null){
					fragment.current = fragment.vo.getCurrent();
					// Example: list [first, a, b] with new page [c, d] becomes [first, a, b, c, d]
					// on load-more, and [first, c, d] on refresh.
					List<SQPageInfo> otherPages = new ArrayList<SQPageInfo>();
					for(int i = 0; i < fragment.m_aPageInfos.size(); i ++){
						if(!fragment.m_aPageInfos.get(i).isFirst()){
							otherPages.add(fragment.m_aPageInfos.get(i));
						}
					}
					List<SQPageInfo> morePages = fragment.vo.getPageInfolist();
					SQPageInfo firstPage = null;
					// The first entry is kept only when it sits at index 0 and reports isFirst.
					if(fragment.m_aPageInfos.size() > 0 && fragment.m_aPageInfos.get(0).isFirst())
						firstPage = fragment.m_aPageInfos.get(0);

					if (refresh) {
						otherPages.clear();
					}
					fragment.m_aPageInfos.clear();
					if(firstPage != null){
						fragment.m_aPageInfos.add(firstPage);
					}
					Log.e("====is null ? ====",fragment.m_aPageInfos+" : "+otherPages+" : "+ morePages);
					fragment.m_aPageInfos.addAll(otherPages);
					fragment.m_aPageInfos.addAll(morePages);


					fragment.refreshListViewUI(true, true);
					fragment.mSQPhotoListAdapter.notifyDataSetChanged();
				}
				// This runs whenever parsing did not throw, even when vo is null, and the raw
				// response text is what gets cached.
				if (refresh && cacheEnabled) {//缓存数据
					AppsCacheManager appsCacheManager = AppsCacheManager
							.getInstance();
					appsCacheManager.saveArticleByKey(fragment.getActivity(),
							fragment.listUrl, cacheKey, response,
							fragment.mCategorycode);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The spinner is stopped on every success path, including an empty response.
		if (refresh)
			fragment.m_vCategoryListView.stopRefresh();
		else
			fragment.m_vCategoryListView.stopLoadMore();
		fragment.refreshListViewUI(true, true);
	}
}
