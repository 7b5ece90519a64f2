/*
 * Concrete layout-1 list fragment. It supplies the title-only row adapter, and on a row click it
 * opens the id-based detail fragment instead of the base class's PageInfo detail screen.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout1;

import android.os.Bundle;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.base.vo.VO;
import cn.tormerio.shell.tabs.photo_info_tab_level1.base.Photo_Info_Tab_Level1LayoutBaseFragment;

import java.util.List;

public class Photo_Info_Tab_Level1Layout1Fragment extends Photo_Info_Tab_Level1LayoutBaseFragment{
	
	@Override
	protected AppsArrayAdapter getListViewAdapyer(List paramaPageInfos){ 
		return new PhotoInfoTabLayout1Adapter(getActivity(), paramaPageInfos);
	}
	
	protected void onItemClick(PageInfo pageinfo){
		Bundle bundle = new Bundle();
		// Only the id is passed on; the detail screen fetches the full record itself.
		bundle.putSerializable("id", pageinfo.getId());
		onPutArguments(bundle);
		Photo_Info_Tab_Level1Layout1DetailFragment newDetailFragment = new Photo_Info_Tab_Level1Layout1DetailFragment(this);
		newDetailFragment.setArguments(bundle);
		pushNext(newDetailFragment, true);
	}
	
	@Override
	protected void onItemClick(VO pageinfo)
	{
		// Overrides the base click handler so rows open the layout-1 detail screen; every row item
		// must be a PageInfo.
		onItemClick((PageInfo) pageinfo);
	}
}
