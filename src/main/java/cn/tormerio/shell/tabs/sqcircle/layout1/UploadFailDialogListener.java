/*
 * Handles the failure ButtonDialog that ImageUploadTask shows. onSubmit closes it through
 * cancelDialog, and onOk, onCancel and onKeyBack are empty.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class UploadFailDialogListener implements ButtonDialogListener {
	private final ButtonDialog dialog;
	final ImageUploadTask task;
	UploadFailDialogListener(
			ImageUploadTask task,
			ButtonDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onOk() {

	}

	@Override
	public void onCancel() {


	}

	@Override
	public void onSubmit() {
		dialog.cancelDialog();
	}

	@Override
	public void onKeyBack() {

	}
}
