/*
 * Photo-info list screen: it supplies PhotoInfoAdapter for the list, and opening an item pushes
 * Photo_Info_Tab_Level1Layout4DetailFragment. That fragment's arguments carry the item's id and
 * show_price set to true, with this fragment passed as its root.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout4;

import android.os.Bundle;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.base.vo.VO;
import cn.tormerio.shell.tabs.photo_info_tab_level1.base.Photo_Info_Tab_Level1LayoutBaseFragment;

import java.util.List;

public class Photo_Info_Tab_Level1Layout4Fragment extends Photo_Info_Tab_Level1LayoutBaseFragment {

	@Override
	protected AppsArrayAdapter getListViewAdapyer(List pageInfors) {

		return new PhotoInfoAdapter(getActivity(), pageInfors);
	}

	@Override
	protected void onPutArguments(Bundle bundle) {
		// Every argument Bundle built here carries show_price set to true.
		bundle.putBoolean("show_price", true);
	}

	@Override
	protected void onItemClick(VO vo) {
		PageInfo pageInfo = (PageInfo) vo;
		Bundle bd = new Bundle();
		// The detail fragment casts this value back to String, so the id must be a String.
		bd.putSerializable("id", pageInfo.getId());
		onPutArguments(bd);
		// This fragment is passed as the detail's root through the constructor that calls
		// super(root, 0).
		Photo_Info_Tab_Level1Layout4DetailFragment detailFragment = new Photo_Info_Tab_Level1Layout4DetailFragment(this);
		detailFragment.setArguments(bd);
		pushNext(detailFragment, true);
	}
}
