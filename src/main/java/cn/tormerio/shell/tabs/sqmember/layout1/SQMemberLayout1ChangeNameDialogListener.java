/*
 * Dialog button listener for the change-name screen: pressing back leaves the screen by popping
 * the fragment's navigation stack, and submitting closes the dialog first and then pops the same
 * way, while cancel and ok do nothing.
 */
package cn.tormerio.shell.tabs.sqmember.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class SQMemberLayout1ChangeNameDialogListener implements
		ButtonDialogListener {
	SQMemberLayout1ChangeNameDialogListener(
			SQMemberLayout1Fragment_1ChangeSnameFragment fragment,
			ButtonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onKeyBack() {
		fragment.navigationFragment.pop();
	}

	@Override
	public final void onOk() {
	}

	@Override
	public final void onSubmit() {
		dialog.cancelDialog();
		fragment.navigationFragment.pop();
	}

	final SQMemberLayout1Fragment_1ChangeSnameFragment fragment;
	private final ButtonDialog dialog;
}
