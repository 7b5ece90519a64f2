/*
 * Image-load callback that httpRequestDidFinish creates for the async preload of the detail
 * picture when a fresh server response names one; it holds the fragment.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout4;

import cn.tormerio.base.utilities.ImageCallback;

/** 图片回调函数 **/
final class DetailPictureCallback implements ImageCallback {
	final Photo_Info_Tab_Level1Layout4DetailFragment fragment;

	DetailPictureCallback(Photo_Info_Tab_Level1Layout4DetailFragment photo_info_tab_level1layout4detailfragment) {
		fragment = photo_info_tab_level1layout4detailfragment;
	}

	@Override
	public final void onImageLoaded(Object view, String imageUrl) {
	}
}
