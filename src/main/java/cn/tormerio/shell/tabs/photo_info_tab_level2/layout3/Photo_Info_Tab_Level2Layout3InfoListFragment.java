/*
 * Lists the items of one category. requestPage posts the tab id, start index and category code,
 * and the base fragment handles the reply. Rows are built as PhotoInfoAdapter cells through
 * createAdapter, and openDetail pushes a detail fragment for a tapped item.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout3;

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
 * 图文列表 第二层 条目列表
 */
@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout3InfoListFragment extends Photo_Info_Tab_Level2LayoutDetailBaseFragmentt {

	protected String customizeTabId;


	/**
	 * The category code is kept in cacheKey, which requestPage also sends as categoryId.
	 */
	@SuppressLint("ValidFragment")
	public Photo_Info_Tab_Level2Layout3InfoListFragment(String customizeTabId, String code) {
		this.customizeTabId = customizeTabId;
		this.cacheKey = code;
	}

	@Override
	protected final AppsArrayAdapter createAdapter(List vos) {
		return new PhotoInfoAdapter(getActivity(), vos);
	}

	@Override
	protected final String getCustomizeTabId() {
		return customizeTabId;
	}

	@Override
	protected final void requestPage(int startIndex) {

		// One HttpRequest is created on first use and reused for every page request.
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", customizeTabId);
		// current carries startIndex as decimal text, so 20 becomes "20".
		params.put("current", String.valueOf(startIndex));
		params.put("categoryId", cacheKey);
		params.put("jsoncallback", "apps123callback");
		// The URL is stored in the inherited url field, and this fragment is the listener for the
		// reply.
		url = new StringBuffer().append(server).append("/Apps123/tabs_getPhotoInfoTabFromL2ToL1.action").toString();
		if (loadingDialog != null) {
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
		}
		request.send(this, url, params);
	}

	@Override
	protected final void prepareArguments(Bundle bundle) {
		bundle.putBoolean("show_price", false);
	}

	@Override
	protected final void openDetail(VO vo) {
		PageInfo pageInfo = (PageInfo) vo;

		Bundle data = new Bundle();
		// The detail fragment reads this "id" in onCreateView to request the page. This fragment
		// is passed to it as its root.
		data.putString("id", pageInfo.getId());
		data.putBoolean("show_price", false);

		Photo_Info_Tab_Level2Layout3DetailFragment fragment = new Photo_Info_Tab_Level2Layout3DetailFragment(this);
		fragment.setArguments(data);

		pushNext(fragment, true);

	}
}
