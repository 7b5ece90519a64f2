/*
 * Button callbacks for a dialog opened from the detail fragment. Only the submit button does
 * anything: it cancels the dialog passed in. The OK, cancel and back-key events are left empty.
 */
package cn.tormerio.shell.base.sqphoto_info;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

/**
 * 详细信息页面对话框的按钮监听
 * */
final class DetailFragmentListener implements ButtonDialogListener {
	final private ButtonDialog callback;
	final SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment fragment;
	DetailFragmentListener(SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment detailFragment, ButtonDialog dialog) {
		fragment = detailFragment;
		callback = dialog;
	}
	@Override
	public final void onOk() {
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onSubmit() {
		callback.cancelDialog();
	}

	@Override
	public final void onKeyBack() {
	}
}
