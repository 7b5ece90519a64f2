/*
 * Dialog callbacks for the orders list fragment in which submit closes the dialog and then pops
 * the fragment's navigation stack. Ok, cancel and back do nothing.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class OrdersListPopDialogListener implements ButtonDialogListener {
	final ZXMarketModuleLayout1_OrdersList_DetailFragment fragment;
	private final ButtonDialog dialog;

	OrdersListPopDialogListener(ZXMarketModuleLayout1_OrdersList_DetailFragment fragment,ButtonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onOk() { }

	@Override
	public final void onCancel() { }

	@Override
	public final void onSubmit() {
		dialog.cancelDialog();
		fragment.navigationFragment.pop();
	}

	@Override
	public final void onKeyBack() { }
	
}
