/*
 * Listener for the upload-failure dialog built by PhotoUploadTask: submit closes the dialog via
 * cancelDialog, and ok, cancel and back-key do nothing. It also holds the task that created it.
 */
package cn.tormerio.shell.tabs.flexi_form.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class UploadFailureDialogListener implements ButtonDialogListener {

	final PhotoUploadTask task;
	private final ButtonDialog dialog;

	@Override
	public final void onOk() {
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onSubmit() {
		dialog.cancelDialog();
	}

	@Override
	public final void onKeyBack() {
	}

	UploadFailureDialogListener(PhotoUploadTask task, ButtonDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

}
