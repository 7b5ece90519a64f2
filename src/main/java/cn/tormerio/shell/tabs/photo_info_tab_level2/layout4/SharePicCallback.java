/*
 * Image callback that httpRequestDidFinish passes when preloading the share picture; its
 * constructor and onImageLoaded have empty bodies.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout4;

import cn.tormerio.base.utilities.ImageCallback;

final class SharePicCallback implements ImageCallback {

	SharePicCallback(Photo_Info_Tab_Level2Layout4DetailFragment paramIntlayout4DetailFragment) {
	}

	public final void onImageLoaded(Object paramDrawable, String paramString) {
	}
}
