package cn.tormerio.shell.base.sqphoto_info;

import cn.tormerio.base.utilities.ImageCallback;

/**
 * Download of the share picture of a loaded detail; it only stores the file for
 * sharing.
 */
final class SharePicLoadCallback implements ImageCallback {
	final SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment fragment;

	SharePicLoadCallback(SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment detailFragment) {
		fragment = detailFragment;
	}

	@Override
	public final void onImageLoaded(Object bmp, String resUrl) {
	}
}
