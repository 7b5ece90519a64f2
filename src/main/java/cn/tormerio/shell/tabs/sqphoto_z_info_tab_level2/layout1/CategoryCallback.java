/*
 * Handles the response to the category request. On success it parses a JSON array into the
 * fragment's category list, optionally caches the raw text under categoryUrl and the given key,
 * and redraws. On failure it falls back to cached categories and list items. Both paths dismiss
 * the loading dialog first, and a finished request always goes on to request list data.
 */
package cn.tormerio.shell.tabs.sqphoto_z_info_tab_level2.layout1;

import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.CategoryVO;

import org.json.JSONArray;
import org.json.JSONException;

final class CategoryCallback implements HttpRequestListener {
	final SQPhoto_Z_Info_Tab_Level2Layout1Fragment fragment;
	private final boolean saveCache;
	private final String cacheKey;
	
	CategoryCallback(SQPhoto_Z_Info_Tab_Level2Layout1Fragment photo_Z_Info_Tab_Level2Layout1Fragment, boolean saveCache, String cacheKey) {
		fragment = photo_Z_Info_Tab_Level2Layout1Fragment;
		this.saveCache = saveCache;
		this.cacheKey = cacheKey;
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String response, String result) {
		fragment.loginDialog.dismiss();
		if (!CommonUtils.isNullOrEmpty(result)) {
			try {
				JSONArray array = MainTools.subStringToJSONArray(result);
				if (array != null) {
					// The cache is written only after the text has yielded a non-null array, so a
					// reply that gives no array never replaces a stored one.
					if(saveCache){
						AppsCacheManager.getInstance().saveArticleUrlTab(fragment.getActivity(),fragment.categoryUrl, cacheKey, result);
					}
					fragment.mCategoryVOList.clear();
					for (int i = 0; i < array.length(); i++) {
						CategoryVO categoryvo = CategoryVO.createFromJSON(array.getJSONObject(i));
						fragment.mCategoryVOList.add(categoryvo);
					}
					fragment.reFreshView();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			fragment.refreshListViewUI(true,true);
		}

		// Any selected position other than -1 requests list data with a first argument of false;
		// -1 passes true.
		if(fragment.mSelectposition != -1){
			fragment.initListData(false,true);
		}else{
			fragment.initListData(true,true);
		}

	}
	@Override
	public final void httpRequestDidFail(HttpRequest request, String response) {
		fragment.loginDialog.dismiss();
		// Cache fallback runs only when no categories are loaded, so a failed reload keeps what is
		// already shown.
		if(fragment.mCategoryVOList.size() ==0){
			fragment.DealCategoryCacheData();
			fragment.DealListCacheData();
		}

		fragment.m_vCategoryListView.resetNextPageIcon();

		fragment.refreshListViewUI(false,true);
	}
}
