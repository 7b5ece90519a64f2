/*
 * Closes its ButtonDialog when the submit callback fires and leaves ok, cancel and back-key events
 * without effect; it holds final references to the owning Flexi_FormLayout1Fragment and the
 * dialog.
 */
package cn.tormerio.shell.tabs.flexi_form.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class DialogHideListener implements ButtonDialogListener {

	final Flexi_FormLayout1Fragment fragment;
	private final ButtonDialog dialog;

	@Override
	public final void onOk() {
	}

	@Override
	public final void onCancel() {
	}

	/**
	 * The only callback here with a body.
	 */
	@Override
	public final void onSubmit() {
		dialog.cancelDialog();
	}

	@Override
	public final void onKeyBack() {
	}

	DialogHideListener(Flexi_FormLayout1Fragment fragment2, ButtonDialog dialog2) {
		fragment = fragment2;
		dialog = dialog2;
	}

}
