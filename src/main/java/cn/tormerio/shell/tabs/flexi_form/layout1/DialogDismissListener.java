/*
 * Listener for a ButtonDialog shown from Flexi_FormLayout1Fragment: submit calls cancelDialog on
 * that dialog, and the ok, cancel and back-key callbacks do nothing. Both references are fixed at
 * construction.
 */
package cn.tormerio.shell.tabs.flexi_form.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class DialogDismissListener implements ButtonDialogListener {

	final Flexi_FormLayout1Fragment fragment;
	private final ButtonDialog dialog;

	DialogDismissListener(Flexi_FormLayout1Fragment fragment, ButtonDialog dialog) {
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
	 * Closes the dialog this listener was built with.
	 */
	@Override
	public final void onSubmit() {
		dialog.cancelDialog();
	}

	@Override
	public final void onKeyBack() {

	}

}
