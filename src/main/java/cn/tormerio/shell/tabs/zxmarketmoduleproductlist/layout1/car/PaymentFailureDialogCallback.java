/*
 * Listener for the dialog that PaymentResultCallback shows when payment fails. Submit only cancels
 * the dialog and leaves the payment page in place, unlike the success listener, which also pops
 * it. The other callbacks are empty.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class PaymentFailureDialogCallback implements ButtonDialogListener {
    final PaymentResultCallback parent;
    private final ButtonDialog dialog;

    PaymentFailureDialogCallback(PaymentResultCallback paymentResultCallback, ButtonDialog dialog) {
        this.parent = paymentResultCallback;
        this.dialog = dialog;
    }

    @Override
    public final void onOk() {

    }

    @Override
    public final void onSubmit() {
        dialog.cancel();
    
    }

    @Override
    public final void onKeyBack() {
        
    }

    @Override
    public final void onCancel() {
        
    }

}
