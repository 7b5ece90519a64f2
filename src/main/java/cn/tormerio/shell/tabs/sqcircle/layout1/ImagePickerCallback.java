/*
 * Handles the picture-source dialog of the comment screen. Item one opens the gallery picker for
 * an image result, item two asks the fragment to open the camera, and back only closes the dialog.
 * Every callback cancels the dialog first.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.content.Intent;
import android.provider.MediaStore;

import cn.tormerio.base.views.ItemsDialog;
import cn.tormerio.base.views.ItemsDialogListener;

final class ImagePickerCallback implements ItemsDialogListener {
	private final ItemsDialog dialog;
	final SQCircleLayout1Fragment_tabs_Comment_layout1 fragment;

	ImagePickerCallback(SQCircleLayout1Fragment_tabs_Comment_layout1 fragment,
			ItemsDialog paramItemsDialog) {
		this.fragment = fragment;
		dialog = paramItemsDialog;
	}

	@Override
	public void onItemOne() {
		dialog.cancel();
		Intent localIntent = new Intent("android.intent.action.GET_CONTENT",
				null);
		localIntent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// The request code is the fragment's unique tag read as a number, times ten, plus 2; tag 3
		// gives 32. A non-numeric tag makes parseInt throw.
		int reqCode = Integer.parseInt(fragment.getUniqueTag()) * 10 + 2;
		// When the activity sits inside a parent, the parent starts the picker and so receives the
		// result.
		if (fragment.getActivity().getParent() == null)
			fragment.getActivity().startActivityForResult(localIntent, reqCode);
		else
			fragment.getActivity().getParent()
					.startActivityForResult(localIntent, reqCode);
	}

	@Override
	public void onItemTwo() {
		dialog.cancel();
		fragment.invokeCamera();
	}

	@Override
	public void onKeyBack() {
		dialog.cancel();
	}
}
