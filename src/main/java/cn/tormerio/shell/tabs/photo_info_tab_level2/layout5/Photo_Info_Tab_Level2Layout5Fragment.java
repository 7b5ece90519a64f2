/*
 * Top-level layout-5 photo tab. The base fragment supplies the list of categories, and tapping one
 * pushes a photo list for this tab id and that category's code.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout5;

import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.vo.PhotoInfoTabCategory;
import cn.tormerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2LayoutBaseFragment;

/**
 * 照片分享Tab（二级Tab样式）
 * <p>
 * Title: Photo_Info_Tab_Level2Layout5Fragment.java
 * </p>
 * 
 */
public class Photo_Info_Tab_Level2Layout5Fragment extends
		Photo_Info_Tab_Level2LayoutBaseFragment {
	
	@Override
	protected final String getCustomizeTabId() {
		return fragmentInfo.getCustomizeTabId();
	}
	

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Items at this level are cast to PhotoInfoTabCategory. The category code becomes the list
		// fragment's cacheKey, which is later sent as categoryId.
		pushNext(
				new Photo_Info_Tab_Level2Layout5InfoListFragment(
						fragmentInfo.getCustomizeTabId() , 
						((PhotoInfoTabCategory)items.get(position)).getCode()), 
				true);		
	}
	
}
