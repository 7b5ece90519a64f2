/*
 * Second-level category list. The base fragment loads and shows the categories, and tapping one
 * opens the item list for that category's code under this tab's customize id.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout3;

import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.vo.PhotoInfoTabCategory;
import cn.tormerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2LayoutBaseFragment;

/**
 * 图文列表 第二层 分类列表
 */
public class Photo_Info_Tab_Level2Layout3Fragment extends Photo_Info_Tab_Level2LayoutBaseFragment {

	@Override
	protected final String getCustomizeTabId() {
		return fragmentInfo.getCustomizeTabId();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		PhotoInfoTabCategory category = (PhotoInfoTabCategory) items.get(position);

		Photo_Info_Tab_Level2Layout3InfoListFragment fragment = new Photo_Info_Tab_Level2Layout3InfoListFragment(
				fragmentInfo.getCustomizeTabId(), category.getCode());
		pushNext(fragment, true);

	}
}
