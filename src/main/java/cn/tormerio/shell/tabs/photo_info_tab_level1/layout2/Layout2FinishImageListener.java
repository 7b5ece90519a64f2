/*
 * Image callback holding its detail fragment; the fragment hands one to the image loader for the
 * share picture of a freshly downloaded article.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout2;

import cn.tormerio.base.utilities.ImageCallback;

final class Layout2FinishImageListener implements ImageCallback{
	final Photo_Info_Tab_Level1Layout2DetailFragment fragment;
	Layout2FinishImageListener(Photo_Info_Tab_Level1Layout2DetailFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public final void onImageLoaded(Object imageDrawable, String imageUrl) {
		
	}
}
