/*
 * Dialog listener for the user-home fragment's operation-failure dialog; only submit has an
 * effect, closing the dialog.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class OperationFailListener implements ButtonDialogListener {
	final SQCircleLayout1UserHomeFragment fragment;
	private final ButtonDialog dialog;

	OperationFailListener(SQCircleLayout1UserHomeFragment fragment,
			ButtonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onOk() {

	}

	@Override
	public final void onCancel() {

	}

	/**
	 * OK, cancel and back key are left empty, so only this button dismisses the dialog through
	 * this listener.
	 */
	@Override
	public final void onSubmit() {
		dialog.cancelDialog();
	}

	@Override
	public final void onKeyBack() {
		
	}
}
