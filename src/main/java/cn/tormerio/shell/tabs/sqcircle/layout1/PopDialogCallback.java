/*
 * On submit, closes the dialog and then pops the comment fragment off its navigation stack,
 * leaving the screen. OK, cancel and back-key callbacks are empty.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

/**
 * 评论完成监听类
 * 
 * 
 */
final class PopDialogCallback implements ButtonDialogListener {
	final SQCircleLayout1Fragment_tabs_Comment_layout1 fragment;
	private final ButtonDialog dialog;

	PopDialogCallback(SQCircleLayout1Fragment_tabs_Comment_layout1 fragment,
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
		fragment.navigationFragment.pop();
	}

	@Override
	public void onKeyBack() {
	}
}
