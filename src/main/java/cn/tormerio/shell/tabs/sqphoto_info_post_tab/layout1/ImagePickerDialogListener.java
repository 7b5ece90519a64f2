/*
 * Handles the two-item image source dialog. Item one opens the gallery picker for images, item two
 * asks the fragment to open the camera, and back only closes the dialog.
 */
package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import android.content.Intent;
import android.provider.MediaStore;

import cn.tormerio.base.views.ItemsDialog;
import cn.tormerio.base.views.ItemsDialogListener;

final class ImagePickerDialogListener implements ItemsDialogListener {
	final PublishClickListener clickListener;
	private final ItemsDialog dialog;

	ImagePickerDialogListener(PublishClickListener publishclicklistener, ItemsDialog itemsdialog) {
		clickListener = publishclicklistener;
		dialog = itemsdialog;
	}

	@Override
	public final void onItemOne() {
		dialog.cancel();
		Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Request code derived from the fragment's unique tag
		int requestCode = Integer.parseInt(clickListener.fragment.getUniqueTag()) * 10 + 2;
		// When the activity is embedded in a parent activity, the request goes through the parent
		// so that the result is delivered there.
		if (clickListener.fragment.getActivity().getParent() == null) {
			clickListener.fragment.getActivity().startActivityForResult(intent, requestCode);
		} else {
			clickListener.fragment.getActivity().getParent().startActivityForResult(intent, requestCode);	
		}
	}

	@Override
	public final void onItemTwo() {
		dialog.cancel();
        clickListener.fragment.openCamera();
	}

	@Override
	public final void onKeyBack() {
		dialog.cancel();
	}
}
