/*
 * Paged content list for one photo category, built from a tab id and a category code given at
 * construction. Each page request sends both ids plus the page number to the server and passes
 * this fragment as the listener for the reply.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout7;

import android.annotation.SuppressLint;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout7InfoListFragment extends Photo_Info_Tab_Level2Layout7_FragmentCell {
	
	/**
	 * Set only by the constructor; the no-argument path leaves both ids null.
	 */
	protected String customizeTabId;
	protected String categoryId; 
	
	@SuppressLint("ValidFragment")
	public Photo_Info_Tab_Level2Layout7InfoListFragment(String customizeTabId, String categoryId) {
		super();
		this.customizeTabId = customizeTabId;
		this.categoryId = categoryId;
	}

	@Override
	protected final String getCustomizeTabId() {
		return customizeTabId;
	}
	
	/**
	 * Records the requested page first so the inherited response handling knows which page it got.
	 */
	@Override
	protected final void requestPage(int page) {
		currentPage=page;
		// The HTTP helper is created lazily, once per fragment, and reused for later pages.
		if(request == null)
			request = new HttpRequest(getActivity());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", customizeTabId);
		params.put("current", String.valueOf(page));
		params.put("categoryId",categoryId);
		// Asks the server to wrap the JSON in this named callback.
		params.put("jsoncallback", "apps123callback");
		url = new StringBuffer().append(server).append("/Apps123/tabs_getPhotoInfoTabFromL2ToL1.action").toString();
		// Shows a loading message only when the inherited dialog exists.
		if(loadingDialog != null) loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
		request.sendRequest(this, url, params);
	}

}
