/*
 * Receives the payment outcome from PaymentHelper for a ZXMarketModuleOrderFromFragment and
 * reports it in a new dialog built on that fragment's context. The two outcomes differ only in
 * message and listener: the success listener pops the payment page, while the failure listener
 * only closes the dialog.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.shell.base.payment.PaymentListener;
import cn.tormerio.shell.shanxidianli.R;

final  class PaymentResultCallback implements PaymentListener {
    final ZXMarketModuleOrderFromFragment fragment;

    PaymentResultCallback(ZXMarketModuleOrderFromFragment orderFragment) {
        fragment=orderFragment;
    }

    @Override
    public final void onPaySuccess() {
        ButtonDialog dialog = new ButtonDialog(fragment.context, 1);
        // The dialog is shown first, and its message, button text and listener are set on it
        // afterwards.
        dialog.show();
        dialog.setMessage("购买成功");
        dialog.setSingleButtonText(R.string.str_fixed);
        dialog.setButtonDialogListener(new PaymentSuccessDialogCallback(PaymentResultCallback.this, dialog));

    }

    @Override
    public final void onPayFailure() {
        ButtonDialog dialog = new ButtonDialog(fragment.context, 1);
        dialog.show();
        dialog.setMessage("购买失败");
        dialog.setSingleButtonText(R.string.str_fixed);
        dialog.setButtonDialogListener(new PaymentFailureDialogCallback(PaymentResultCallback.this, dialog));

    }

}
