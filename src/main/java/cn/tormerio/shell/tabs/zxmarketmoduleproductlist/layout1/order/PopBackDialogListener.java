/*
 * Handles a one-button dialog whose submit button closes the dialog and then pops the detail
 * fragment off its navigation stack, returning to the previous screen. The other buttons and the
 * back key do nothing.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.order;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class PopBackDialogListener implements ButtonDialogListener {

    private final ButtonDialog dialog;
    final ZXMarketModuleOrderLayout1DetailFragment detailFragment;

    PopBackDialogListener(ZXMarketModuleOrderLayout1DetailFragment detailFragment, ButtonDialog dialog) {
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
        // The dialog is closed before the pop so it is not left showing over the screen being
        // removed.
        this.dialog.cancelDialog();
        this.detailFragment.navigationFragment.pop();
    }

    @Override
    public final void onKeyBack() {
    }
}
