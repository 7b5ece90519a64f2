/*
 * Reacts to the picture-source dialog, and every choice first dismisses the dialog. The first item
 * starts a GET_CONTENT picker for any image type with the fragment's galleryRequestCode, so the
 * chosen picture comes back to that fragment's onActivityResult. The second item calls the
 * fragment's takePhoto, and Back only closes the dialog.
 */
package cn.tormerio.shell.base.sqphoto_info;

import android.content.Intent;

import cn.tormerio.base.views.ItemsDialog;
import cn.tormerio.base.views.ItemsDialogListener;

/**
 * Where a comment's picture comes from: the albums (first item) or the camera (second).
 */
final class PhotoSourceDialogListener implements ItemsDialogListener {
	final SQPhoto_Info_Tab_Level1LayoutBaseCommentFragment fragment;
	private final ItemsDialog dialog;

	PhotoSourceDialogListener(SQPhoto_Info_Tab_Level1LayoutBaseCommentFragment commentFragment, ItemsDialog dialog) {
		fragment = commentFragment;
		this.dialog = dialog;
	}

	@Override
	public final void onItemOne() {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		fragment.startActivityForResult(intent, fragment.galleryRequestCode);
	}

	@Override
	public final void onItemTwo() {
		dialog.dismiss();
		fragment.takePhoto();
	}

	@Override
	public final void onKeyBack() {
		dialog.dismiss();
	}
}
