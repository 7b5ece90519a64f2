/*
 * Image callback that keeps the layout3 detail fragment it is built for; the fragment passes one
 * to the image loader for a cached article's share picture.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout3;

import cn.tormerio.base.utilities.ImageCallback;

final class Layout3CacheImageListener implements ImageCallback{
	final Photo_Info_Tab_Level1Layout3DetailFragment fragment;
	Layout3CacheImageListener(Photo_Info_Tab_Level1Layout3DetailFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public final void onImageLoaded(Object imageDrawable, String imageUrl) {
		
	}
}
