/*
 * Image-load callback that the detail fragment hands to its image loader when a cached page has a
 * share picture; it keeps the fragment it was made for.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout5;

import cn.tormerio.base.utilities.ImageCallback;

final class DetailImageLoadCallback implements ImageCallback {
	final Photo_Info_Tab_Level2Layout5DetailFragment fragment;

	DetailImageLoadCallback(Photo_Info_Tab_Level2Layout5DetailFragment f) {
		fragment = f;
	}

	@Override
	public final void onImageLoaded(Object image, String imageUrl) {
	}
}
