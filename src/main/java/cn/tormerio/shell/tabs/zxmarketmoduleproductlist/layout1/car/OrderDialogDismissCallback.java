/*
 * Listener for the message dialog that the order detail fragment shows after a failed request or a
 * rejected order. Only the submit callback acts, and it just closes the dialog, so the user stays
 * on the form.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class OrderDialogDismissCallback implements ButtonDialogListener {
    final ZXMarketModuleLayout1_Orders_DetailFragment fragment;
    private final ButtonDialog dialog;

    OrderDialogDismissCallback(ZXMarketModuleLayout1_Orders_DetailFragment detailFragment, ButtonDialog dialog) {
       this.fragment = detailFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onOk() {

    }

    @Override
    public final void onSubmit() {
        dialog.cancelDialog();
    }

    @Override
    public final void onKeyBack() {

    }

    @Override
    public final void onCancel() {

    }

}
