/*
 * Image callback holding its layout3 detail fragment; it is passed to the image loader for the
 * share picture of a downloaded article.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout3;

import cn.tormerio.base.utilities.ImageCallback;

final class Layout3FinishImageListener implements ImageCallback{
	final Photo_Info_Tab_Level1Layout3DetailFragment fragment;
	Layout3FinishImageListener(Photo_Info_Tab_Level1Layout3DetailFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public final void onImageLoaded(Object imageDrawable, String imageUrl) {
		
	}
}
