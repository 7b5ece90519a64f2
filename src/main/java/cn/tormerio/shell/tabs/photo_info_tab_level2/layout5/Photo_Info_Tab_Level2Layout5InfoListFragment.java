/*
 * Lists the photos of one category. The base fragment calls requestPage for each page number. That
 * posts the tab id, page and category code to the L2-to-L1 photo action, and the reply comes back
 * to this fragment as the listener. Tapping a PageInfo calls openDetail, which pushes a detail
 * fragment carrying the item id.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout5;

import android.annotation.SuppressLint;
import android.os.Bundle;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.base.vo.VO;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2LayoutDetailBaseFragmentt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 照片Tab（Layout5列表样式）
 * <p>
 * Title: Photo_Info_Tab_Level2Layout5InfoListFragment.java
 * </p>
 * 
 */
@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout5InfoListFragment extends
		Photo_Info_Tab_Level2LayoutDetailBaseFragmentt {
	
	/**自定义Tabid*/
	protected String customizeTabId;
	/**构造方法*/
	@SuppressLint("ValidFragment")
	public Photo_Info_Tab_Level2Layout5InfoListFragment(String customizeTabId , String cacheKey){
		this.customizeTabId = customizeTabId;
		// cacheKey is an inherited field. Here it holds the category code, which requestPage also
		// sends as categoryId.
		this.cacheKey = cacheKey;
	}

	@Override
	protected final AppsArrayAdapter createAdapter(List items) {
		return new PhotoInfoAdapter(
				getActivity(), 
				R.layout.adapter_tabs_photo_info_tab_level2_layout5_list_cell, 
				items);
	}

	@Override
	protected final String getCustomizeTabId() {
		return customizeTabId;
	}
	
	@Override
	protected final void requestPage(int pageNumber) {
		// One HttpRequest is created lazily and reused for every later page.
		if (request == null) {
			request = new HttpRequest(getActivity());
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", customizeTabId);
		// The page number goes to the server as the "current" parameter, converted to a string.
		params.put("current", String.valueOf(pageNumber));
		params.put("categoryId", cacheKey);
		params.put("jsoncallback", "apps123callback");

		// Assigned to the inherited url field rather than a local, so the base class can see the
		// last requested URL.
		url = new StringBuffer().append(server)
				.append("/Apps123/tabs_getPhotoInfoTabFromL2ToL1.action")
				.toString();
		if (loadingDialog != null)
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
		request.sendRequest(Photo_Info_Tab_Level2Layout5InfoListFragment.this, url,
				params);
	}

	@Override
	protected final void prepareArguments(Bundle args) {
		args.putBoolean("show_price", false);
	}
	
	@Override
	protected final void openDetail(VO item) {
		// Items in this list must be PageInfo. Their id goes under the "id" key that the detail
		// fragment reads in onCreateView.
		PageInfo page = (PageInfo) item;
		Bundle args = new Bundle();
		args.putString("id", page.getId());
		args.putBoolean("show_price", false);
		// This fragment is passed as the detail's parent fragment before the detail is pushed.
		Photo_Info_Tab_Level2Layout5DetailFragment fmtDetail = new Photo_Info_Tab_Level2Layout5DetailFragment(this);
		fmtDetail.setArguments(args);
		pushNext(fmtDetail, true);
	}
}
