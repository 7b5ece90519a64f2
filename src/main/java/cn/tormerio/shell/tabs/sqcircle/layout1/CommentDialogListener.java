/*
 * Closes the button dialog when submit is pressed. OK, cancel and back-key callbacks are empty.
 * The detail fragment is only stored.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

/**
 * 评论弹出框监听器
 * 
 */
final class CommentDialogListener implements ButtonDialogListener {
	final SQCircleLayout1Fragment_tabs_Comment_Detail_layout1 detailFragment;
	private final ButtonDialog callback;

	CommentDialogListener(SQCircleLayout1Fragment_tabs_Comment_Detail_layout1 detailFragment,
			ButtonDialog dialog) {
		this.detailFragment = detailFragment;
		callback = dialog;
	}

	@Override
	public void onOk() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onSubmit() {
		// Submit dismisses the dialog and does nothing else; the detail fragment is not touched.
		callback.cancelDialog();
	}

	@Override
	public void onKeyBack() {
	}
}
