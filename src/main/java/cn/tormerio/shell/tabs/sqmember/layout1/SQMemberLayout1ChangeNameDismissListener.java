package cn.tormerio.shell.tabs.sqmember.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

/**
 * Submit only closes the dialog and leaves the change-name fragment on screen, unlike the sibling
 * listener that also pops navigation; cancel, ok and back are no-ops.
 */
final class SQMemberLayout1ChangeNameDismissListener implements
		ButtonDialogListener {
	SQMemberLayout1ChangeNameDismissListener(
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
	}

	@Override
	public final void onOk() {
	}

	@Override
	public final void onSubmit() {
		dialog.cancelDialog();
	}

	final SQMemberLayout1Fragment_1ChangeSnameFragment fragment;
	private final ButtonDialog dialog;
}
