/*
 * Image callback for the detail fragment's picture download in httpRequestDidFinish. It keeps the
 * fragment reference but reacts to nothing.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout3;

import cn.tormerio.base.utilities.ImageCallback;

final class PictureCallback implements ImageCallback {
	final Photo_Info_Tab_Level2Layout3DetailFragment detailFragment;
	PictureCallback(Photo_Info_Tab_Level2Layout3DetailFragment detailFragment) {
		this.detailFragment = detailFragment;
	}
	@Override
	public final void onImageLoaded(Object imageView, String imageUrl) {
	}
}
