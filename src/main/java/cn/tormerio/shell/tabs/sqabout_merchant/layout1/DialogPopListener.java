/*
 * Routes all four ButtonDialog callbacks, the back key included, through leave. That method closes
 * the dialog and then pops the detail page off the fragment's navigation stack.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

/**
 * Closes the "no such merchant" dialog and leaves the detail page.
 */
final class DialogPopListener implements ButtonDialogListener {

	final SQAbout_MerchantLayout1DetailFragment fragment;
	private final ButtonDialog dialog;

	DialogPopListener(SQAbout_MerchantLayout1DetailFragment fragment, ButtonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	/**
	 * Cancels the dialog first and then pops, so the dialog is gone before the page is left.
	 */
	private void leave() {
		dialog.cancelDialog();
		fragment.navigationFragment.pop();
	}

	public void onOk() {
		leave();
	}

	public void onCancel() {
		leave();
	}

	public void onSubmit() {
		leave();
	}

	public void onKeyBack() {
		leave();
	}
}
