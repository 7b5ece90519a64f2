/*
 * Bridges the list view's load-more and pull-to-refresh gestures to the fragment: load-more
 * requests list data, passing true as the first argument only when no category code is set, and
 * refresh reloads advertisements and then categories.
 */
package cn.tormerio.shell.tabs.sqphoto_z_info_tab_level2.layout1;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.views.OnLoadMoreRefreshListener;

final class RefreshListener implements OnLoadMoreRefreshListener {
	final SQPhoto_Z_Info_Tab_Level2Layout1Fragment fragment;
	
	RefreshListener(SQPhoto_Z_Info_Tab_Level2Layout1Fragment photo_Z_Info_Tab_Level2Layout1Fragment) {
		fragment = photo_Z_Info_Tab_Level2Layout1Fragment;
	}
	@Override
	public final void onLoadMore() {
		if (CommonUtils.isNullOrEmpty(fragment.mCategorycode)) {
			fragment.initListData(true,false);
		} else {
			fragment.initListData(false,false);
		}

	}

	@Override
	public final void onRefresh() {
		// 刷新广告信息
		fragment.initAdvData(true);
		// 刷新分类信息
		if(CommonUtils.isNullOrEmpty(fragment.mCategorycode)){

		}
		fragment.initCategoryData();
	}
}
