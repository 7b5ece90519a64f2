/*
 * Listener for a ButtonDialog shown by the detail fragment. Submitting closes the dialog, while
 * onOk, onCancel and onKeyBack take no action here.
 */
package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class FragmentDialogListener implements ButtonDialogListener {
	private final ButtonDialog dialog;

	FragmentDialogListener(SQPhoto_Info_Post_TabLayout1DetailFragment owner, ButtonDialog buttondialog) {
		fragment = owner;
		dialog = buttondialog;
	}

	@Override
	public final void onOk() {
	}

	@Override
	public final void onSubmit() {
		dialog.cancelDialog();
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onKeyBack() {
		
	}

	final SQPhoto_Info_Post_TabLayout1DetailFragment fragment;
}
