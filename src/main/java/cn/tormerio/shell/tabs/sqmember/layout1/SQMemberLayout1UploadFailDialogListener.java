/*
 * Listener for the dialog that reports a failed head-image upload: submit just closes it, and
 * cancel, ok and back are no-ops. The upload task has already re-enabled the head image view
 * before this dialog appears.
 */
package cn.tormerio.shell.tabs.sqmember.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class SQMemberLayout1UploadFailDialogListener implements
		ButtonDialogListener {
	SQMemberLayout1UploadFailDialogListener(
			SQMemberLayout1UploadTask task,
			ButtonDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onKeyBack() {
	}

	@Override
	public final void onOk() {
	}

	@Override
	public final void onSubmit() {
		dialog.cancelDialog();
	}

	final SQMemberLayout1UploadTask task;
	private final ButtonDialog dialog;
}
