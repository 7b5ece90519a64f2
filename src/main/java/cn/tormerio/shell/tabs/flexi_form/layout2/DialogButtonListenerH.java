/*
 * Closes the ButtonDialog it was built with once submit fires; the cancel, ok and key-back
 * callbacks are accepted and do nothing.
 */
package cn.tormerio.shell.tabs.flexi_form.layout2;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class DialogButtonListenerH implements ButtonDialogListener {
	final Flexi_FormLayout2Fragment fragment;
	private final ButtonDialog dialog;

	DialogButtonListenerH(Flexi_FormLayout2Fragment fragment, ButtonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onCancel() {
		
	}

	@Override
	public final void onSubmit() {
		// Uses the dialog from the constructor, so every listener instance is bound to one dialog.
		dialog.cancelDialog();
	}

	@Override
	public final void onOk() {
		
	}

	@Override
	public final void onKeyBack() {
		
	}
}
