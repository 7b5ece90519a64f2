/*
 * Listener for a ButtonDialog on the publish fragment. On submit it closes the dialog and then
 * calls pop on the fragment's navigationFragment, so each submit pops once. The ok, cancel and
 * back callbacks do nothing.
 */
package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class PublishSuccessDialogListener implements ButtonDialogListener {
	private final ButtonDialog dialog;

	PublishSuccessDialogListener(SQPhoto_Info_Post_TabLayout1PulishInforsFragment owner, ButtonDialog buttondialog) {
		fragment = owner;
		dialog = buttondialog;
	}

	@Override
	public final void onOk() {
	}

	@Override
	public final void onSubmit() {
		dialog.cancelDialog();
		fragment.navigationFragment.pop();
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onKeyBack() {
		
	}

	final SQPhoto_Info_Post_TabLayout1PulishInforsFragment fragment;
}
