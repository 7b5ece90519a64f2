/*
 * Image callback that showDetail passes when loading the detail picture; its constructor and
 * onImageLoaded have empty bodies.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout4;

import cn.tormerio.base.utilities.ImageCallback;

final class PictureLoadCallback implements ImageCallback {
	PictureLoadCallback(Photo_Info_Tab_Level2Layout4DetailFragment paramIntlayout4Fragment) {
	}

	public final void onImageLoaded(Object paramDrawable, String paramString) {
	}
}
