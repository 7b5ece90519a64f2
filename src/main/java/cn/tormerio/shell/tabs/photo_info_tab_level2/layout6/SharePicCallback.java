/*
 * Image-load callback that the detail fragment passes when loading a cached entry's share picture,
 * keeping a reference to that fragment.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout6;

import cn.tormerio.base.utilities.ImageCallback;

final class SharePicCallback implements ImageCallback {
	final Photo_Info_Tab_Level2Layout6DetailFragment	fragment;

	SharePicCallback(Photo_Info_Tab_Level2Layout6DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onImageLoaded(Object imageRef, String imageUrl) {
	}
}
