/*
 * Image-load callback that loadPageInfo passes when preloading a cached item's share picture; it
 * holds the fragment.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout4;

import cn.tormerio.base.utilities.ImageCallback;

final class SharePictureCallback implements ImageCallback {
	final Photo_Info_Tab_Level1Layout4DetailFragment fragment;

	SharePictureCallback(Photo_Info_Tab_Level1Layout4DetailFragment photo_info_tab_level1layout4detailfragment) {
		fragment = photo_info_tab_level1layout4detailfragment;
	}

	@Override
	public final void onImageLoaded(Object view, String imageUrl) {
	}
}
