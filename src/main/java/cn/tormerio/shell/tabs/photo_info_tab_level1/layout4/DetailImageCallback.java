/*
 * Image-load callback that bindPageInfo in Photo_Info_Tab_Level1Layout4DetailFragment passes to
 * displayImage when it shows the detail picture; it holds that fragment.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout4;

import cn.tormerio.base.utilities.ImageCallback;

/** 图片回调函数 **/
final class DetailImageCallback implements ImageCallback {
	final Photo_Info_Tab_Level1Layout4DetailFragment fragment;

	DetailImageCallback(Photo_Info_Tab_Level1Layout4DetailFragment photo_info_tab_level1layout4detailfragment) {
		fragment = photo_info_tab_level1layout4detailfragment;
	}

	@Override
	public final void onImageLoaded(Object view, String imageUrl) {
	}
}
