package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import cn.tormerio.base.utilities.ImageCallback;

/**
 * Download of a post's picture into the image cache, where sharing takes it from; the result is
 * not shown.
 */
final class DetailDataCallback implements ImageCallback {
	final SQPhoto_Info_Post_TabLayout1DetailFragment fragment;

	DetailDataCallback(SQPhoto_Info_Post_TabLayout1DetailFragment detailFragment) {
		fragment = detailFragment;
	}

	/**
	 * Empty because the picture only has to reach the image cache, and nothing on screen changes.
	 */
	@Override
	public final void onImageLoaded(Object bmp, String resUrl) {
	}
}
