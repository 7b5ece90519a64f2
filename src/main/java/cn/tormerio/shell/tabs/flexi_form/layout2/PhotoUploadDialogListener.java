/*
 * Closes the upload-failure ButtonDialog that PhotoUploadTask opens when that dialog reports a
 * submit; the other callbacks do nothing.
 */
package cn.tormerio.shell.tabs.flexi_form.layout2;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class PhotoUploadDialogListener implements ButtonDialogListener {
	final PhotoUploadTask uploadTask;
	private final ButtonDialog dialog;

	PhotoUploadDialogListener(PhotoUploadTask task, ButtonDialog dialog) {
		this.uploadTask = task;
		this.dialog = dialog;
	}

	@Override
	public final void onCancel() {

	}

	@Override
	public final void onSubmit() {
		// The task passes in the same dialog it attaches this listener to.
		dialog.cancelDialog();
	}

	@Override
	public final void onOk() {

	}

	@Override
	public final void onKeyBack() {

	}
}
