/*
 * Image callback holding the list adapter that made it; the adapter passes a new one for each row
 * to displayResizedImage.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout3;

import cn.tormerio.base.utilities.ImageCallback;

final class Layout3ImageLoadListener implements ImageCallback{
	final Layout3ListAdapter adapter;
	Layout3ImageLoadListener(Layout3ListAdapter adapter) {
		this.adapter=adapter;
	}
	@Override
	public final void onImageLoaded(Object imageDrawable, String imageUrl) {
	}
}
