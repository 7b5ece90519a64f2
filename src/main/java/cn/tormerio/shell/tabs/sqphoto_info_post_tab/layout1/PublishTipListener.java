/*
 * Listener for a ButtonDialog used by the publish fragment. onSubmit closes the dialog, and onOk,
 * onCancel and onKeyBack are empty.
 */
package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class PublishTipListener implements ButtonDialogListener {
	private final ButtonDialog dialog;

	PublishTipListener(SQPhoto_Info_Post_TabLayout1PulishInforsFragment owner, ButtonDialog buttondialog) {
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

	final SQPhoto_Info_Post_TabLayout1PulishInforsFragment fragment;
}
