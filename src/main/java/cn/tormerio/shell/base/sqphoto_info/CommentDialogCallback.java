/*
 * Closes the given ButtonDialog when OK or submit is pressed or the back key is pressed.
 * ImageUploadTask attaches one to its upload-failed message, which has only a submit text set.
 */
package cn.tormerio.shell.base.sqphoto_info;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

/**
 * Message dialogs of the comment page (submitted, refused, failed): the button closes it.
 */
final class CommentDialogCallback implements ButtonDialogListener {
	final SQPhoto_Info_Tab_Level1LayoutBaseCommentFragment fragment;
	private final ButtonDialog dialog;

	CommentDialogCallback(SQPhoto_Info_Tab_Level1LayoutBaseCommentFragment commentFragment, ButtonDialog dialog) {
		fragment = commentFragment;
		this.dialog = dialog;
	}

	@Override
	public final void onOk() {
		dialog.cancelDialog();
	}

	/**
	 * Cancel leaves the dialog as it is.
	 */
	@Override
	public final void onCancel() {
	}

	@Override
	public final void onSubmit() {
		dialog.cancelDialog();
	}

	@Override
	public final void onKeyBack() {
		dialog.cancelDialog();
	}
}
