/*
 * Handles the one-button "purchase succeeded" dialog. Submit closes it and reloads the order
 * detail through the fragment held by the callback, so the shown order is fetched again; the other
 * buttons and the back key do nothing.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.order;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class PurchaseSuccessDialogListener implements ButtonDialogListener {

    private final ButtonDialog dialog;
    final PurchaseResultCallback callback;

    PurchaseSuccessDialogListener(PurchaseResultCallback callback, ButtonDialog dialog) {
    	this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onSubmit() {
        this.dialog.cancel();
        callback.detailFragment.loadOrderDetail();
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
