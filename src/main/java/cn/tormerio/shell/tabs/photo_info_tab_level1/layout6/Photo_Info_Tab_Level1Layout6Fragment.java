/*
 * Layout-six photo-info list page: the base fragment gets an adapter with a feature first row here
 * and reports taps, each of which opens the detail page for the tapped item.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout6;

import android.os.Bundle;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.base.vo.VO;
import cn.tormerio.shell.tabs.photo_info_tab_level1.base.Photo_Info_Tab_Level1LayoutBaseFragment;

import java.util.List;

/**
 * 图片信息_页面布局样式六
 * 
 */
public class Photo_Info_Tab_Level1Layout6Fragment extends Photo_Info_Tab_Level1LayoutBaseFragment {
	
	@Override
	protected AppsArrayAdapter getListViewAdapyer(List dataList) {
		// Adapter whose first row is the feature cell.
		return new Layout6PhotoInfoListAdapter(getActivity(), dataList);
	}

	@Override
	protected void onItemClick(VO vo) {
		
		Bundle bundle = new Bundle();
		PageInfo pageInfo = (PageInfo)vo;
		// Stored under "id", the key the detail fragment reads back as a String.
		bundle.putSerializable("id", pageInfo.getId());
		// Lets the base fragment add its own arguments before the bundle is attached.
		onPutArguments(bundle);
		// The detail page takes this fragment as its root and is pushed once its arguments are
		// set.
		Photo_Info_Tab_Level1Layout6DetailFragment fragment = new Photo_Info_Tab_Level1Layout6DetailFragment(this);
		fragment.setArguments(bundle);
		//显示tabdetailfragment
		pushNext(fragment, true);

	}

}
