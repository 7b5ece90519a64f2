/*
 * Dialog listener for the failure shown when the server reply is empty, cannot be parsed or is not
 * a success: submit closes the dialog, and the other callbacks do nothing.
 */
package cn.tormerio.shell.tabs.user_feedback.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class SubmitFailedFinishListener implements ButtonDialogListener {
	private final ButtonDialog dialog;
	final User_FeedbackLayout1Fragment fragment;

	SubmitFailedFinishListener(User_FeedbackLayout1Fragment fmnt,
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
