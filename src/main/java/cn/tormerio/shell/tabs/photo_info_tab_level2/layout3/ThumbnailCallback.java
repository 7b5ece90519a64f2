/*
 * Image callback for the detail thumbnail load in showPageInfo. It keeps the fragment reference
 * and ignores the load result.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout3;

import cn.tormerio.base.utilities.ImageCallback;

final class ThumbnailCallback implements ImageCallback {
	final Photo_Info_Tab_Level2Layout3DetailFragment detailFragment;
	 ThumbnailCallback(Photo_Info_Tab_Level2Layout3DetailFragment detailFragment) {
		this.detailFragment = detailFragment;

	}

	@Override
	public final void onImageLoaded(Object imageView, String imageUrl) {
	}
}
