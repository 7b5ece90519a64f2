/*
 * Pull listener for the photo fragment. Load-more asks initListData for the next page, with the
 * first flag true only when no category code is selected. Refresh reloads the advertisement data
 * and then the category data.
 */
package cn.tormerio.shell.tabs.sqphoto_h_info_tab_level2.layout1;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.views.OnLoadMoreRefreshListener;

final class SQPhotoLayout1RefreshListener implements
		OnLoadMoreRefreshListener {
	SQPhotoLayout1RefreshListener(
			SQPhoto_H_Info_Tab_Level2Layout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadMore() {
		if (CommonUtils.isNullOrEmpty(fragment.mCategorycode))
			fragment.initListData(true, false);
		else
			fragment.initListData(false, false);
	}

	@Override
	public final void onRefresh() {
		fragment.initAdvData(true);
		CommonUtils.isNullOrEmpty(fragment.mCategorycode);
		fragment.initCategoryData();
	}

	final SQPhoto_H_Info_Tab_Level2Layout1Fragment fragment;
}
