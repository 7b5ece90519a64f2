/*
 * Reacts to the buttons of a ButtonDialog for the comment fragment. Only onSubmit acts, closing
 * the dialog through cancelDialog. onOk, onCancel and onKeyBack do nothing.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class CommentImageDialogListener implements ButtonDialogListener {
	private final ButtonDialog dialog;
	final SQCircleLayout1Fragment_tabs_Comment_layout1 fragment;
	
	CommentImageDialogListener(
			SQCircleLayout1Fragment_tabs_Comment_layout1 fragment,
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
