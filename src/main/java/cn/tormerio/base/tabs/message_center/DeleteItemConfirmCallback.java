/*
 * Handles the answer to the confirmation dialog for deleting one row of the message list. On OK it
 * hands the row's view, list position and message back to the list fragment, which runs the delete
 * animation. Both OK and cancel close the dialog.
 */
package cn.tormerio.base.tabs.message_center;

import android.view.View;

import cn.tormerio.apn.client.Message2;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class DeleteItemConfirmCallback implements ButtonDialogListener {
    final Message_CenterLayoutBaseFragment fragment;
    private final View itemView;
    /**
     * Captured when the dialog was opened and passed on unchanged, so it is not re-read if the
     * list changed while the dialog was showing.
     */
    private final int position;
    private final Message2 message;
    private final ButtonDialog dialog;

    DeleteItemConfirmCallback(Message_CenterLayoutBaseFragment fragment, View itemView, int position, Message2 message, ButtonDialog dialog) {
        this.fragment = fragment;
        this.itemView = itemView;
        this.position = position;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public final void onOk() {
        fragment.deleteItemAnimation2(itemView, position, message);
        dialog.cancelDialog();
    }

    @Override
    public final void onCancel() {
        dialog.cancelDialog();
    }

    /**
     * Submit and back-key events take no action here.
     */
    @Override
    public final void onSubmit() {
    }

    @Override
    public final void onKeyBack() {
    }
}
