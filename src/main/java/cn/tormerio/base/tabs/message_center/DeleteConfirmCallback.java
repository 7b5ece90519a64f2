/*
 * Handles the answer to the delete-confirmation dialog on a message detail screen. On OK it
 * deletes the shown message from the database, pops the detail screen off the navigation stack and
 * closes the dialog. On cancel it only closes the dialog.
 */
package cn.tormerio.base.tabs.message_center;

import cn.tormerio.apn.client.MessageDatabase;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class DeleteConfirmCallback implements ButtonDialogListener {
    final DeleteMessageClickListener outer;
    private final ButtonDialog dialog;

    DeleteConfirmCallback(DeleteMessageClickListener outer, ButtonDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public final void onOk() {
        // A database failure is only logged, so the screen is still popped and the dialog still
        // closed even if the delete did not happen.
        try {
            MessageDatabase.getInstance().deleteMessage(outer.fragment.message.getId());
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        outer.fragment.navigationFragment.pop();
        dialog.cancelDialog();
    }

    @Override
    public final void onCancel() {
        dialog.cancelDialog();
    }

    @Override
    public final void onSubmit() {
    }

    @Override
    public final void onKeyBack() {
    }
}
