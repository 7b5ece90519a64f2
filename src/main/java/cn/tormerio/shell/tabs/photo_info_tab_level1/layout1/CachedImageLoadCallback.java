/*
 * Image-load callback used when a cached detail record's share picture is requested; it holds the
 * detail fragment and does nothing when the image arrives.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout1;

import cn.tormerio.base.utilities.ImageCallback;

/**
 * 缓存数据中分享图片加载完成的回调，无需额外处理
 */
final class CachedImageLoadCallback implements ImageCallback {
	final Photo_Info_Tab_Level1Layout1DetailFragment fragment;
	
	CachedImageLoadCallback(Photo_Info_Tab_Level1Layout1DetailFragment paramPhoto_Info_Tab_Level1Layout1DetailFragment) {this.fragment = paramPhoto_Info_Tab_Level1Layout1DetailFragment;}

	@Override
	public final void onImageLoaded(Object imageDrawable, String imageView){
	}
}
