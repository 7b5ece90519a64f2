/*
 * Image-load callback for PhotoInfoAdapter rows; each one keeps a reference to the adapter that
 * created it.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout4;

import cn.tormerio.base.utilities.ImageCallback;

final class AdapterImageCallback implements ImageCallback {
	/**
	 * The adapter that created this callback; set once in the constructor.
	 */
	final PhotoInfoAdapter adapter;

	AdapterImageCallback(PhotoInfoAdapter photoinfoadapter) {
		adapter = photoinfoadapter;
	}

	@Override
	public final void onImageLoaded(Object view, String imageUrl) {
	}
}
