/*
 * Handles the two-item picture menu of the user-home fragment. Item one closes the menu and starts
 * a gallery pick limited to images. Item two closes it and calls the fragment's takePhoto. Back
 * only closes it.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.content.Intent;
import android.provider.MediaStore;

import cn.tormerio.base.views.ItemsDialog;
import cn.tormerio.base.views.ItemsDialogListener;

final class OperationMenuListener implements ItemsDialogListener {
	final SQCircleLayout1UserHomeFragment fragment;
	private final ItemsDialog dialog;

	OperationMenuListener(SQCircleLayout1UserHomeFragment fragment, ItemsDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onItemOne() {
		dialog.cancel();
		Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// The request code is the fragment's numeric tag times ten plus 2, e.g. tag "3" gives 32;
		// the tag must parse as an integer, or NumberFormatException is thrown.
		int requestCode = Integer.parseInt(fragment.getUniqueTag()) * 10 + 2;
		// When the activity is hosted inside a parent activity, the pick is started from the
		// parent, which then receives the result.
		if (fragment.getActivity().getParent() == null) {
			fragment.getActivity().startActivityForResult(intent, requestCode);
			return;
		}
		fragment.getActivity().getParent().startActivityForResult(intent, requestCode);
	}

	@Override
	public final void onItemTwo() {
		dialog.cancel();
		fragment.takePhoto();
	}

	@Override
	public final void onKeyBack() {
		dialog.cancel();
	}
	
}
