/*
 * Image callback passed when a cached page's share picture is downloaded. It stores the fragment,
 * and its completion method does nothing.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout3;

import cn.tormerio.base.utilities.ImageCallback;

final class SharePicCallback implements ImageCallback {
	final Photo_Info_Tab_Level2Layout3DetailFragment detailFragment;
	 SharePicCallback(Photo_Info_Tab_Level2Layout3DetailFragment detailFragment) {
		this.detailFragment = detailFragment;
		
	}
	@Override
	public final void onImageLoaded(Object imageView, String imageUrl) {
	}
}
