/*
 * Image-load callback handed to the loader by PageInfoAdapter; onImageLoaded is empty, so a
 * finished load causes no further work here.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import cn.tormerio.base.utilities.ImageCallback;

final class ListImageCallback implements ImageCallback {
	final PageInfoAdapter adapter;

	ListImageCallback(PageInfoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onImageLoaded(Object param, String imageURL) {

	}
}
