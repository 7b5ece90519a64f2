/*
 * Dialog callbacks that confirm an order from the orders list. onOk closes the dialog and then
 * passes the price and contact details captured at construction to the fragment's static
 * submitOrder. onCancel only closes the dialog, and submit and back do nothing.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class OrdersListSubmitDialogListener implements ButtonDialogListener {
	final ZXMarketModuleLayout1_OrdersList_DetailFragment fragment;
	private final ButtonDialog dialog;
	private final String note;
	private final double price;
	private final String name;
	private final String phone;
	private final String postCode;
	private final String address;

	OrdersListSubmitDialogListener(ZXMarketModuleLayout1_OrdersList_DetailFragment fragment, ButtonDialog dialog,
			double price, String name, String phone,
			String postCode, String address) {
		this.fragment = fragment;
		this.dialog = dialog;
		// This constructor takes no note, so the field is always null.
		this.note = null;
		this.price = price;
		this.name = name;
		this.phone = phone;
		this.postCode = postCode;
		this.address = address;
	}

	@Override
	public final void onOk() {
		dialog.cancelDialog();
		// Every value sent to submitOrder is the one captured when this listener was built, not
		// re-read from the fragment's fields.
		ZXMarketModuleLayout1_OrdersList_DetailFragment.submitOrder(fragment, price, name, phone, postCode, address);
	}

	@Override
	public final void onCancel() {
		dialog.cancelDialog();
	}

	@Override
	public final void onSubmit() {
		 
	}

	@Override
	public final void onKeyBack() {
		
	}
	
}
