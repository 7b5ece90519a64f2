/*
 * Lists the photo-info entries of one category. requestPage posts the tab id, page number and
 * category to the server, createAdapter shows the rows through PhotoInfoAdapter, and openDetail
 * opens a detail fragment for the tapped entry.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout6;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.base.vo.VO;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2LayoutDetailBaseFragmentt;

import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout6InfoListFragment extends
		Photo_Info_Tab_Level2LayoutDetailBaseFragmentt {
	protected String customizeTabId;// 自定义tab编码
	
	/**
	 * cacheKey holds the category code passed in by the category list fragment and is sent as
	 * categoryId in every page request.
	 */
	@SuppressLint("ValidFragment")
	public Photo_Info_Tab_Level2Layout6InfoListFragment(String customizeTabId,
			String cacheKey) {
		this.customizeTabId = customizeTabId;
		this.cacheKey = cacheKey;
	}

	@Override
	protected final String getCustomizeTabId() {
		return customizeTabId;
	}

	@Override
	protected final void requestPage(int currentPage) {
		// The HttpRequest is created on the first page request and reused for later pages.
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", customizeTabId);
		params.put("current", String.valueOf(currentPage));
		params.put("categoryId", cacheKey);
		params.put("jsoncallback", "apps123callback");
		// The URL is kept in the url field, and the reply is delivered to this fragment as the
		// listener.
		url = new StringBuffer().append(server)
				.append("/Apps123/tabs_getPhotoInfoTabFromL2ToL1.action").toString();
		if (loadingDialog != null) {
			loadingDialog.showWithMessage(CommonUtils.getStringResource(
					context, R.string.str_loading));
		}
		request.post(this, url, params);

	}

	@Override
	protected final AppsArrayAdapter createAdapter(List dataSource) {
		return new PhotoInfoAdapter(getActivity(), dataSource);
	}

	@Override
	protected final void openDetail(VO vo) {
		/** 获取显示详细页面所需要的参数 **/

		PageInfo item = (PageInfo) vo;
		Log.i("gg", "onItemClick");
		Bundle bundle = new Bundle();
		// The entry id travels as the "id" argument, which the detail fragment reads in
		// onCreateView; itemId is also set directly on the instance.
		bundle.putSerializable("id", item.getId());
		/** 设置fragment参数 **/
		prepareArguments(bundle);

		Photo_Info_Tab_Level2Layout6DetailFragment layout = new Photo_Info_Tab_Level2Layout6DetailFragment(
				this);
		layout.itemId = item.getId();
		pushNext(layout, true);

		layout.setArguments(bundle);
	}
}
