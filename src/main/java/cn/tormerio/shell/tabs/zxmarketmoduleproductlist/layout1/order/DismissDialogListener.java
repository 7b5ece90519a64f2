/*
 * Handles a one-button dialog where only the submit button reacts, by closing the dialog. Ok,
 * cancel and the back key are ignored, so the back key leaves the dialog open.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.order;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class DismissDialogListener implements ButtonDialogListener {

    private final ButtonDialog dialog;
    final ZXMarketModuleOrderLayout1DetailFragment detailFragment;

    DismissDialogListener(ZXMarketModuleOrderLayout1DetailFragment detailFragment, ButtonDialog dialog) {
    	this.detailFragment = detailFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onOk() {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onSubmit() {
        // This is the only path by which this listener closes its dialog.
        this.dialog.cancelDialog();
    }

    @Override
    public final void onKeyBack() {
    }
}
