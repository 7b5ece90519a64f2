package cn.tormerio.shell.tabs.photo_info_tab_level1.layout6;

import cn.tormerio.base.utilities.ImageCallback;

/**
 * Image-load callback created for each compact-row thumbnail request made by the layout-six
 * adapter; keeps a reference to that adapter.
 */
final class Layout6ThumbnailImageCallback implements ImageCallback {
	final Layout6PhotoInfoListAdapter adapter;

	Layout6ThumbnailImageCallback(Layout6PhotoInfoListAdapter photoinfolistadapter) {
		adapter = photoinfolistadapter;
	}

	@Override
	public final void onImageLoaded(Object obj, String s) {
	}
}
