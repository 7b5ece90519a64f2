/*
 * Listens to a button dialog and acts only on confirm or cancel. On confirm it closes the dialog
 * and passes the fragment's current count, together with the price and product fields captured at
 * construction, to the fragment's static submitOrder. On cancel it only closes the dialog, and the
 * back-key and submit callbacks do nothing.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class QuitOrderCallback
    implements ButtonDialogListener
{

    final ZXMarketModuleLayout1_Orders_DetailFragment fragment;
    private final ButtonDialog dialog;
	private final String orderId;
	private final float totalPrice;
	private final String productName;
	private final String productId;
	private final String imageUrl;
	private final String productDesc;

    QuitOrderCallback(ZXMarketModuleLayout1_Orders_DetailFragment zxmarketmodulelayout1_orders_detailfragment, ButtonDialog buttondialog, float totalPrice, String productName, String productId, String imageUrl, String productDesc)
    {
        fragment = zxmarketmodulelayout1_orders_detailfragment;
        dialog = buttondialog;
        orderId = null;
        this.totalPrice = totalPrice;
        this.productName = productName;
        this.productId = productId;
        this.imageUrl = imageUrl;
        this.productDesc = productDesc;
    }

    @Override
    public final void onOk()
    {
        dialog.cancelDialog();
        // fragment.count is read when the button is pressed, not when this listener is built, so a
        // quantity changed while the dialog is open is the one submitted.
        ZXMarketModuleLayout1_Orders_DetailFragment.submitOrder(fragment, fragment.count, totalPrice, productName, productId, imageUrl, productDesc);
    }

    @Override
    public final void onCancel()
    {
        dialog.cancelDialog();
    }

    @Override
    public final void onKeyBack()
    {
    }

    @Override
    public final void onSubmit()
    {
    }
}
