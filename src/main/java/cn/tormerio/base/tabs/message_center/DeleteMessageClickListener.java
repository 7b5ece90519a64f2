/*
 * Handles a click on a detail screen's delete button by building a ButtonDialog from string
 * resources. It attaches a DeleteConfirmCallback, so nothing is deleted until the user confirms.
 */
package cn.tormerio.base.tabs.message_center;

import android.view.View;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.shell.shanxidianli.R;

final class DeleteMessageClickListener implements View.OnClickListener {
    final MessageDetailLayoutBaseFragment fragment;

    DeleteMessageClickListener(MessageDetailLayoutBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View arg0) {
        try {
            ButtonDialog localButtonDialog = new ButtonDialog(this.fragment.getActivity(), 2);
            // The dialog is shown before its text and listener are set. Any exception while
            // building it is only logged, which can leave a dialog that does nothing.
            localButtonDialog.show();
            localButtonDialog.setMessageRes(R.string.is_delete_message);
            localButtonDialog.setOkText(R.string.APPS123APN_confirm);
            localButtonDialog.setCancelText(R.string.APPS123APN_cancel);
            // The callback gets this listener so it can reach the fragment's message and
            // navigation stack.
            localButtonDialog.setListener(new DeleteConfirmCallback(this, localButtonDialog));
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
