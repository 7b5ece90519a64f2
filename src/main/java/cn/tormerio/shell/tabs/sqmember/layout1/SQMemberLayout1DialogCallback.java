/*
 * Button listener for a dialog shown by the member fragment: submit closes the dialog, and the
 * other three callbacks do nothing, so the fragment's state is left unchanged.
 */
package cn.tormerio.shell.tabs.sqmember.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class SQMemberLayout1DialogCallback implements ButtonDialogListener {
	SQMemberLayout1DialogCallback(SQMemberLayout1Fragment fragment, ButtonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onKeyBack() {
	}

	@Override
	public final void onOk() {
	}

	@Override
	public final void onSubmit() {
		dialog.cancelDialog();
	}

	final SQMemberLayout1Fragment fragment;
	private final ButtonDialog dialog;
}
