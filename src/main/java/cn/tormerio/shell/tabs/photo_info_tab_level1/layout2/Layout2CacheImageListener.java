/*
 * Image callback that keeps the detail fragment it is built for; that fragment passes one to the
 * image loader when a cached article has a share picture.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout2;

import cn.tormerio.base.utilities.ImageCallback;

final class Layout2CacheImageListener implements ImageCallback{
	final Photo_Info_Tab_Level1Layout2DetailFragment fragment;
	Layout2CacheImageListener(Photo_Info_Tab_Level1Layout2DetailFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public final void onImageLoaded(Object imageDrawable, String imageUrl) {
		
	}
}
