/*
 * Drives a confirm dialog for quitting an order. Confirming closes the dialog and then asks the
 * detail fragment to quit its current order. Cancel and the back key only close the dialog, and
 * the submit button does nothing.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.order;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class ConfirmDialogListener implements ButtonDialogListener {

    private final ButtonDialog dialog;
    final ZXMarketModuleOrderLayout1DetailFragment detailFragment;

    ConfirmDialogListener(ZXMarketModuleOrderLayout1DetailFragment detailFragment, ButtonDialog dialog) {
    	this.detailFragment = detailFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onSubmit() {
    }

    @Override
    public final void onCancel() {
        this.dialog.cancelDialog();
    }

    @Override
    public final void onOk() {
        this.dialog.cancelDialog();
        // orderId is read from the fragment at click time, so the id current when the user
        // confirms is the one quit.
        ZXMarketModuleOrderLayout1DetailFragment.quitOrder(this.detailFragment, this.detailFragment.orderId);
    }

    @Override
    public final void onKeyBack() {
        this.dialog.cancelDialog();
    }
}
