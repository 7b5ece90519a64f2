/*
 * Dismisses the comment screen's reply dialog on submit without leaving the screen. The OK, cancel
 * and back-key callbacks have no body.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

/**
 * 回复评论监听器
 * 
 */
final class ReplyDialogCallback implements ButtonDialogListener {
	final SQCircleLayout1Fragment_tabs_Comment_layout1 fragment;
	private final ButtonDialog dialog;

	ReplyDialogCallback(SQCircleLayout1Fragment_tabs_Comment_layout1 fragment,
			ButtonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onOk() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onSubmit() {
		dialog.cancelDialog();
	}

	@Override
	public void onKeyBack() {
	}

}
