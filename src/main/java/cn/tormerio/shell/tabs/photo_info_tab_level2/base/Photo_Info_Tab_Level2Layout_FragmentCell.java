/*
 * Gives its base fragment PhotoInfoTabLevel2PageAdapter as the list adapter and sets show_price to
 * true in the arguments it prepares.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.base;

import android.os.Bundle;

import cn.tormerio.base.AppsArrayAdapter;

import java.util.List;

public class Photo_Info_Tab_Level2Layout_FragmentCell extends Photo_Info_Tab_Level2LayoutDetailBaseFragmentt {

	@Override
	protected AppsArrayAdapter createAdapter(List aPageInfos) {
		return new PhotoInfoTabLevel2PageAdapter(getActivity(), aPageInfos);
	}
	
	@Override
	protected void prepareArguments(Bundle args) {
		args.putBoolean("show_price", true);
	}
	
	
}
