/*
 * Dialog listener for the error shown when a camera result has no stored photo path: submit closes
 * the dialog, and the remaining callbacks do nothing.
 */
package cn.tormerio.shell.tabs.user_feedback.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class OperationErrorListener implements ButtonDialogListener {
	private final ButtonDialog dialog;
	final User_FeedbackLayout1Fragment fragment;

	OperationErrorListener(User_FeedbackLayout1Fragment fmnt,
			ButtonDialog buttondialog) {
		fragment = fmnt;
		dialog = buttondialog;
	}

	public final void onOk() {
	}

	public final void onCancel() {
	}

	public final void onSubmit() {
		dialog.cancelDialog();
	}

	public final void onKeyBack() {
	}

}
