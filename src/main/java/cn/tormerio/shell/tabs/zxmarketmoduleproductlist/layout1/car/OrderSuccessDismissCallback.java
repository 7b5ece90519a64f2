/*
 * Listener for the order-placed dialog that is shown when online payment is off. Its submit
 * callback closes the dialog and then pops the order detail fragment off its navigation stack; the
 * other three callbacks do nothing.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class OrderSuccessDismissCallback implements ButtonDialogListener {
    final ZXMarketModuleLayout1_Orders_DetailFragment fragment;
    private final ButtonDialog dialog;

    OrderSuccessDismissCallback(ZXMarketModuleLayout1_Orders_DetailFragment detailFragment, ButtonDialog dialog) {
       this.fragment = detailFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onOk() {

    }

    @Override
    public final void onSubmit() {
        dialog.cancelDialog();
        fragment.navigationFragment.pop();
    }

    @Override
    public final void onKeyBack() {

    }

    @Override
    public final void onCancel() {

    }

}
