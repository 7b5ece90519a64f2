/*
 * Configures the category content list to show cells through PageListCellAdapter and marks the
 * arguments handed to opened items so prices are shown.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout7;

import android.os.Bundle;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2LayoutDetailBaseFragmentt;
import cn.tormerio.shell.tabs.photo_info_tab_level2.base.PageListCellAdapter;

import java.util.List;

public class Photo_Info_Tab_Level2Layout7_FragmentCell extends Photo_Info_Tab_Level2LayoutDetailBaseFragmentt {

	@Override
	protected final AppsArrayAdapter createAdapter(List list) {
		return  new PageListCellAdapter(getActivity(), list);
	}

	@Override
	protected final void prepareArguments(Bundle arguments) {
		// Every item opened from this list gets show_price set to true.
		arguments.putBoolean("show_price", true);
	}
	
}
