/*
 * Keeps a reference to the list view adapter it was created for and receives image-load
 * notifications through the ImageCallback interface.
 */
package cn.tormerio.shell.tabs.sqphoto_z_info_tab_level2.layout1;

import cn.tormerio.base.utilities.ImageCallback;

final class AdapterCallback implements ImageCallback {
	final SQPhoto_Z_Info_Tab_Level2Layout1ListViewAdapter adapter;

	AdapterCallback(SQPhoto_Z_Info_Tab_Level2Layout1ListViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onImageLoaded(Object sender, String resultBitmapCache) {
	}

}
