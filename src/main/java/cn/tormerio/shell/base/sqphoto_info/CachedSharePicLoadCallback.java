package cn.tormerio.shell.base.sqphoto_info;

import cn.tormerio.base.utilities.ImageCallback;

/**
 * Download of the share picture of a detail read from the cache; it only stores the file for
 * sharing.
 */
final class CachedSharePicLoadCallback implements ImageCallback {
	final SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment fragment;

	CachedSharePicLoadCallback(SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment detailFragment) {
		fragment = detailFragment;
	}

	/**
	 * Nothing happens here when the picture arrives; the loaded image and URL are ignored.
	 */
	@Override
	public final void onImageLoaded(Object bmp, String resUrl) {
	}
}
