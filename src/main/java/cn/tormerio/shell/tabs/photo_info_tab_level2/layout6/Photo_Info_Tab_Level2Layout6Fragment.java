/*
 * Shows the category list of a photo-info tab; tapping a category opens the list of entries in
 * that category.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout6;

import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.vo.PhotoInfoTabCategory;
import cn.tormerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2LayoutBaseFragment;

public class Photo_Info_Tab_Level2Layout6Fragment extends Photo_Info_Tab_Level2LayoutBaseFragment{

	@Override
	protected final String getCustomizeTabId() {
		return fragmentInfo.getCustomizeTabId();
	}

	@Override
	public void onLoadMore() {
	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked category's code becomes the new list fragment's cacheKey, which it sends as
		// categoryId.
		pushNext(new Photo_Info_Tab_Level2Layout6InfoListFragment(fragmentInfo
				.getCustomizeTabId(), ((PhotoInfoTabCategory)items.get(position)).getCode()), true);
	}

}
