package cn.tormerio.shell.tabs.squser_feedback.layout1;

import android.view.View;

import cn.tormerio.base.views.ButtonDialogListener;

/**
 * Button-dialog listener of this form: every button of the dialog comes to doClick (the dialogs
 * here have a single button that closes them); the back key is left to the dialog.
 */
abstract class DialogClickListener implements ButtonDialogListener {

	public abstract void doClick(View v);

	@Override
	public final void onOk() {
		// Every button passes a null view, so doClick must not read v.
		doClick(null);
	}

	@Override
	public final void onCancel() {
		doClick(null);
	}

	@Override
	public final void onSubmit() {
		doClick(null);
	}

	@Override
	public final void onKeyBack() {
	}
}
