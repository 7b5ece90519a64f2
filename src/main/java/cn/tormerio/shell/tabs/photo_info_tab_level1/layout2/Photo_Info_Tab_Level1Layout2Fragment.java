/*
 * Layout2 list screen: it supplies Layout2ListAdapter for the base fragment's list and, on a tap,
 * opens the layout2 detail fragment with the item's id under "id", the key that fragment reads.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout2;

import android.os.Bundle;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.base.vo.VO;
import cn.tormerio.shell.tabs.photo_info_tab_level1.base.Photo_Info_Tab_Level1LayoutBaseFragment;

import java.util.List;

public class Photo_Info_Tab_Level1Layout2Fragment extends Photo_Info_Tab_Level1LayoutBaseFragment{

	@Override
	protected AppsArrayAdapter getListViewAdapyer(List datas) {
		return new Layout2ListAdapter(getActivity(), datas);
	}
	@Override
	protected void onItemClick(VO item) {
		PageInfo vo=(PageInfo)item;
		Bundle bundle=new Bundle();
		bundle.putSerializable("id", vo.getId());
		// Called before setArguments, so anything it adds to the bundle reaches the detail page.
		onPutArguments(bundle);
		Photo_Info_Tab_Level1Layout2DetailFragment appsNormalFragment=new Photo_Info_Tab_Level1Layout2DetailFragment(this);
		appsNormalFragment.setArguments(bundle);
		pushNext(appsNormalFragment, true);
	}
}
