/*
 * Image-load callback that the detail fragment passes when requesting an entry's picture, holding
 * a reference to that fragment.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout6;

import cn.tormerio.base.utilities.ImageCallback;

final class PictureCallback implements ImageCallback {
	final Photo_Info_Tab_Level2Layout6DetailFragment	fragment;

	PictureCallback(Photo_Info_Tab_Level2Layout6DetailFragment context) {
		fragment = context;
	}

	@Override
	public final void onImageLoaded(Object imageRef, String imageUrl) {
	}
}
