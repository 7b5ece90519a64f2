/*
 * Dialog callbacks that confirm an order on the detail screen. onOk closes the dialog and then
 * calls the fragment's static submitOrder with the price and contact details captured at
 * construction. onCancel only closes the dialog, and submit and back do nothing.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class OrdersDetailSubmitDialogListener implements ButtonDialogListener {
	final ZXMarketModuleLayout1_Orders_DetailFragment fragment;
	private final ButtonDialog dialog;
	private final String note;
	private final float price;
	private final String name;
	private final String phone;
	private final String postCode;
	private final String address;

	OrdersDetailSubmitDialogListener(ZXMarketModuleLayout1_Orders_DetailFragment fragment, ButtonDialog dialog, String note,
			float price, String name, String phone, String postCode,
			String address) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.note = note;
		this.price = price;
		this.name = name;
		this.phone = phone;
		this.postCode = postCode;
		this.address = address;
	}

	@Override
	public final void onOk() {
		dialog.cancelDialog();
		// The fragment's count is read when the button is pressed, while every other argument is a
		// value captured when this listener was built.
		ZXMarketModuleLayout1_Orders_DetailFragment.submitOrder(fragment, fragment.count, price, name, phone, postCode, address);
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
