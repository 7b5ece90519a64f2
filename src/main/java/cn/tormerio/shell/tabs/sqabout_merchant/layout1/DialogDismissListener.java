/*
 * Maps all four ButtonDialog callbacks, including the back key, to cancelDialog on the dialog it
 * was built with. The detail page stays open whichever way the dialog is closed.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

/**
 * Closes the merchant detail page's message dialog, whichever button is used.
 */
final class DialogDismissListener implements ButtonDialogListener {

	final SQAbout_MerchantLayout1DetailFragment fragment;
	private final ButtonDialog dialog;

	DialogDismissListener(SQAbout_MerchantLayout1DetailFragment fragment, ButtonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public void onOk() {
		dialog.cancelDialog();
	}

	public void onCancel() {
		dialog.cancelDialog();
	}

	public void onSubmit() {
		dialog.cancelDialog();
	}

	public void onKeyBack() {
		dialog.cancelDialog();
	}
}
