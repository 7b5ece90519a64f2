/*
 * Image-load callback created for each thumbnail request made by the list adapter; keeps a
 * reference to that adapter.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout5;

import cn.tormerio.base.utilities.ImageCallback;

final class ThumbnailImageCallback implements ImageCallback {
	final PhotoInfoListAdapter adapter;

	ThumbnailImageCallback(PhotoInfoListAdapter photoinfolistadapter) {
		adapter = photoinfolistadapter;
	}

	@Override
	public final void onImageLoaded(Object obj, String s) {

	}
}
