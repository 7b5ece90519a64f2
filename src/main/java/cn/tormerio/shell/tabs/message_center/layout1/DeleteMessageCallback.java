/*
 * Handles the answer to the delete-confirmation dialog on a message detail screen. Only onCancel
 * acts. It asks the detail fragment's MessageProvider to delete the message by id, pops the
 * navigation stack, and closes the dialog. The other three callbacks do nothing.
 */
package cn.tormerio.shell.tabs.message_center.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class DeleteMessageCallback implements ButtonDialogListener {
	final Message_CenterLayout1FragmentDetail organizationFragmentDetail;
	private final ButtonDialog dialog;
	
	DeleteMessageCallback(Message_CenterLayout1FragmentDetail organizationFragmentDetail,ButtonDialog alertBuilder) {
		this.organizationFragmentDetail = organizationFragmentDetail;
		dialog = alertBuilder;
	}

	@Override
	public void onSubmit() {}

	@Override
	public void onOk() {}

	@Override
	public void onKeyBack() {}

	@Override
	public void onCancel() {
		try {
			organizationFragmentDetail.dataHelper.deleteMessage(organizationFragmentDetail.messageInfo.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		organizationFragmentDetail.navigationFragment.pop();
		dialog.cancelDialog();
	}
}
