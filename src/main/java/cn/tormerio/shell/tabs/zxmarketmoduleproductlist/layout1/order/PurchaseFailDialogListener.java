/*
 * Handles the one-button "purchase failed" dialog shown by PurchaseResultCallback. Submit closes
 * the dialog with cancel, while the other buttons and the back key do nothing, so nothing is
 * reloaded after a failure.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.order;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class PurchaseFailDialogListener implements ButtonDialogListener {

    private final ButtonDialog dialog;
    final PurchaseResultCallback callback;

    PurchaseFailDialogListener(PurchaseResultCallback callback, ButtonDialog dialog) {
    	this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onSubmit() {
        this.dialog.cancel();
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onOk() {
    }

    @Override
    public final void onKeyBack() {
    }
}
