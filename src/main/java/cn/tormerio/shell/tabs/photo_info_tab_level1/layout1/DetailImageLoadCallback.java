/*
 * Image-load callback used when a downloaded detail record's share picture is requested; it holds
 * the detail fragment and ignores the loaded image.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout1;

import cn.tormerio.base.utilities.ImageCallback;

/**
 * 分享图片加载完成的回调，无需额外处理
 */
final class DetailImageLoadCallback implements ImageCallback {
	final Photo_Info_Tab_Level1Layout1DetailFragment fragment;
	
	DetailImageLoadCallback(Photo_Info_Tab_Level1Layout1DetailFragment paramPhoto_Info_Tab_Level1Layout1DetailFragment) {this.fragment = paramPhoto_Info_Tab_Level1Layout1DetailFragment;}

	@Override
	public final void onImageLoaded(Object imageDrawable, String imageView){
	}
}
