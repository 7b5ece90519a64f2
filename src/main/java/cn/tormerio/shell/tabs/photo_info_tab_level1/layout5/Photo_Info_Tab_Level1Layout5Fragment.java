/*
 * Layout-five photo-info list page: the base fragment gets its row adapter here and reports taps,
 * each of which opens the detail page for the tapped item.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout5;

import android.os.Bundle;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.base.vo.VO;
import cn.tormerio.shell.tabs.photo_info_tab_level1.base.Photo_Info_Tab_Level1LayoutBaseFragment;

import java.util.List;

/**
 * 图片信息_页面布局样式五
 * 
 */
public class Photo_Info_Tab_Level1Layout5Fragment extends Photo_Info_Tab_Level1LayoutBaseFragment {
	
	@Override
	protected AppsArrayAdapter getListViewAdapyer(List dataList) {
		// Adapter with a thumbnail and a title per row.
		return new PhotoInfoListAdapter(getActivity(), dataList);
	}

	@Override
	protected void onItemClick(VO vo) {
		
		Bundle bundle = new Bundle();
		PageInfo pageInfo = (PageInfo)vo;
		// Stored under "id", the key the detail fragment reads back as a String.
		bundle.putSerializable("id", pageInfo.getId());
		// Lets the base fragment add its own arguments before the bundle is attached.
		onPutArguments(bundle);
		// The detail page takes this fragment as its root and is pushed on top once its arguments
		// are set.
		Photo_Info_Tab_Level1Layout5DetailFragment fragment = new Photo_Info_Tab_Level1Layout5DetailFragment(this);
		fragment.setArguments(bundle);
		//显示tabdetailfragment
		pushNext(fragment, true);

	}

}
