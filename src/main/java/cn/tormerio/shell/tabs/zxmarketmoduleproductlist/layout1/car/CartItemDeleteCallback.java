/*
 * Confirms removal of one shopping-cart entry in the cart fragment. On OK it deletes the entry at
 * the stored position from the database through the fragment's dao, drops it from the shared
 * cartItems list, refreshes the adapter and calls loadCartItems. Back and cancel only close the
 * dialog.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;
import cn.tormerio.base.vo.nh.ShoppingCart;

import java.sql.SQLException;

final class CartItemDeleteCallback implements ButtonDialogListener {
    private final ButtonDialog dialog;
    private final int position;
    final ZXMarketModuleCartLayout1Fragment cartFragment;

    CartItemDeleteCallback(ZXMarketModuleCartLayout1Fragment cartfragment, int position, ButtonDialog dialog) {
        this.cartFragment = cartfragment;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onOk() {
        try {
            // The database row goes first. If delete throws SQLException, the list, adapter and
            // reload steps are all skipped, so the entry stays on screen.
            cartFragment.dao.delete((ShoppingCart) cartFragment.cartItems.get(position));
            cartFragment.cartItems.remove(cartFragment.cartItems.get(position));
            cartFragment.adapter.notifyDataSetChanged();
            cartFragment.loadCartItems();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        // This sits outside the try, so the dialog closes whether or not the delete succeeded.
        dialog.cancelDialog();
    }

    @Override
    public final void onSubmit() {

    }

    @Override
    public final void onKeyBack() {
        dialog.cancelDialog();
    }

    @Override
    public final void onCancel() {
        dialog.cancelDialog();
    }
}
