/*
 * Dialog listener whose only action is closing the dialog on submit; ok, cancel and back-key
 * events are ignored here.
 */
package cn.tormerio.shell.tabs.sqmember.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class UserInfoDialogCallback implements ButtonDialogListener  {
	final SQMemberLayout1Fragment fragment;
	private final ButtonDialog dialog;

	UserInfoDialogCallback(SQMemberLayout1Fragment fragment,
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

	@Override
	public final void onSubmit() {
		dialog.cancelDialog();

	}

	@Override
	public final void onKeyBack() {
	}
}
