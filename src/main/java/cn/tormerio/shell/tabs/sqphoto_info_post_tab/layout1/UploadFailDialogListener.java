/*
 * Listener for the upload-failed dialog that ImageUploadTask shows. Submitting closes the dialog,
 * while ok, cancel and back do nothing. It keeps a reference to the task that created it.
 */
package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class UploadFailDialogListener implements ButtonDialogListener {
	private final ButtonDialog dialog;

	UploadFailDialogListener(ImageUploadTask imageuploadtask, ButtonDialog buttondialog) {
		task = imageuploadtask;
		dialog = buttondialog;
	}

	@Override
	public final void onOk() {
	}

	@Override
	public final void onSubmit() {
		dialog.cancelDialog();
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onKeyBack() {
		
	}

	final ImageUploadTask task;
}
