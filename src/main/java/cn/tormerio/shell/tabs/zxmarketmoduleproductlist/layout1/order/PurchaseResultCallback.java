/*
 * Reports the outcome of a purchase made from the order detail fragment. On success it broadcasts
 * an order-update action built from the app id, which the order list fragment registers for, then
 * shows a one-button success dialog whose submit reloads the detail. On failure it shows a
 * one-button dialog that only closes.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.order;

import android.content.Intent;
import android.content.IntentFilter;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.base.purchase.PurchaseResultListener;
import cn.tormerio.shell.shanxidianli.R;

final class PurchaseResultCallback implements PurchaseResultListener {
	final ZXMarketModuleOrderLayout1DetailFragment detailFragment;

	PurchaseResultCallback(ZXMarketModuleOrderLayout1DetailFragment detailFragment){
		this.detailFragment = detailFragment;
	}

    @Override
    public final void onPurchaseSuccess() {
    	
    	// 发广播
        String action = "updateorder" + AppsProjectInfo.getInstance(this.detailFragment.context).appID;
        new IntentFilter();
        Intent intent = new Intent(action);
        this.detailFragment.context.sendBroadcast(intent);
    	final ButtonDialog confirmDialog = new ButtonDialog(this.detailFragment.context, 1);
        confirmDialog.show();
        confirmDialog.setMessage("购买成功");
        confirmDialog.setSubmitTextRes(R.string.str_fixed);
        // Pressing submit here closes the dialog and triggers loadOrderDetail on the same
        // fragment.
        confirmDialog.setListener(new PurchaseSuccessDialogListener(this,confirmDialog));
    }

    @Override
    public final void onPurchaseFail() {
        final ButtonDialog confirmDialog = new ButtonDialog(this.detailFragment.context, 1);
        confirmDialog.show();
        confirmDialog.setMessage("购买失败");
        confirmDialog.setSubmitTextRes(R.string.str_fixed);
        confirmDialog.setListener(new PurchaseFailDialogListener(this, confirmDialog));
    }
}
