/*
 * Dialog listener for the validation messages from createDialog: pressing submit closes the
 * dialog, while ok, cancel and back-key callbacks do nothing, so this listener leaves the dialog
 * open for them.
 */
package cn.tormerio.shell.tabs.user_feedback.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class DialogDismissListener implements ButtonDialogListener {
	private final ButtonDialog dialog;
	final User_FeedbackLayout1Fragment fragment;

	DialogDismissListener(User_FeedbackLayout1Fragment fmnt,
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
