/*
 * Listener for the purchase-succeeded dialog. On submit it pops the payment fragment, held by the
 * parent PaymentResultCallback, off its navigation stack and then cancels the dialog. The
 * remaining callbacks are empty.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class PaymentSuccessDialogCallback implements ButtonDialogListener {
    final PaymentResultCallback parent;
    private final ButtonDialog dialog;

    PaymentSuccessDialogCallback(PaymentResultCallback paymentResultCallback, ButtonDialog dialog) {
       this.parent = paymentResultCallback;
        this.dialog = dialog;
    }

    @Override
    public final void onOk() {

    }

    @Override
    public final void onSubmit() {
        parent.fragment.navigationFragment.pop();
        dialog.cancel();
    }

    @Override
    public final void onKeyBack() {

    }

    @Override
    public final void onCancel() {

    }

}
