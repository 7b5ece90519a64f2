/*
 * Listener for the submit-failure dialog built in FeedbackSubmitTask; only the submit button gets
 * a reaction, and the other callbacks do nothing.
 */
package cn.tormerio.shell.tabs.user_feedback.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class SubmitDialogCallback implements ButtonDialogListener {
	final FeedbackSubmitTask owner;
	private final ButtonDialog submitFailDialog;

	SubmitDialogCallback(FeedbackSubmitTask feedbackSubmitTask, ButtonDialog submitFailDialog) {
		owner = feedbackSubmitTask;
		this.submitFailDialog = submitFailDialog;
	}

	@Override
	public final void onOk() {
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onSubmit() {
		// Closes the failure dialog this listener was created with.
		submitFailDialog.cancelDialog();
	}

	@Override
	public final void onKeyBack() {
	}
}
