/*
 * Second-level photo category list for the seventh layout: it reuses the shared level-two base
 * list, and tapping a category opens a paged content list for that category.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout7;

import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.vo.PhotoInfoTabCategory;
import cn.tormerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2LayoutBaseFragment;

/**
 * 相册 - 二级分类
 * 点击分类进入该分类的内容列表
 */
public class Photo_Info_Tab_Level2Layout7Fragment extends  Photo_Info_Tab_Level2LayoutBaseFragment{
	
	
	/**
	 * Paging is not supported here, so load-more requests are ignored.
	 */
	@Override
	public void onLoadMore() {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Assumes the base list holds PhotoInfoTabCategory entries in the same order as the rows
		// shown.
		PhotoInfoTabCategory vo= (PhotoInfoTabCategory) items.get(position);
		// The current tab id and the tapped category's code together identify which content list
		// the next screen requests.
		Photo_Info_Tab_Level2Layout7InfoListFragment dFragment=new Photo_Info_Tab_Level2Layout7InfoListFragment(fragmentInfo.getCustomizeTabId(), vo.getCode());
		pushNext(dFragment,true);
	}

	@Override
	protected final String getCustomizeTabId() {
		return fragmentInfo.getCustomizeTabId();
	}
	
}
