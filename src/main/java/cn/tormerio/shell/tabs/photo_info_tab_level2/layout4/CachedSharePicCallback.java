/*
 * Image callback that loadDetail passes when preloading the share picture from a cached detail;
 * its constructor and onImageLoaded have empty bodies.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout4;

import cn.tormerio.base.utilities.ImageCallback;

final class CachedSharePicCallback implements ImageCallback {
	CachedSharePicCallback(Photo_Info_Tab_Level2Layout4DetailFragment paramIntlayout4DetailFragment) {
	}

	public final void onImageLoaded(Object paramDrawable, String paramString) {
	}
}
