/*
 * Detail-base fragment whose only change is its adapter: PhotoInfoAdapter with the cell layout id.
 * The adapter still inflates the list-cell layout for every row.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout5;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2LayoutDetailBaseFragmentt;

import java.util.List;

/**
 * 照片分享Tab（二级Tab样式）
 * <p>
 * Title: Photo_Info_Tab_Level2Layout5Fragment_cell.java
 * </p>
 * 
 */
public class Photo_Info_Tab_Level2Layout5Fragment_cell extends
		Photo_Info_Tab_Level2LayoutDetailBaseFragmentt {

	@Override
	protected final AppsArrayAdapter createAdapter(List items) {
		return new PhotoInfoAdapter(
				getActivity(),
				R.layout.adapter_tabs_photo_info_tab_level2_layout5_cell, 
				items);
	}
}
