/*
 * Dialog callbacks for the orders list fragment in which only submit does anything. Submit closes
 * the dialog and leaves the fragment where it is, and ok, cancel and back are ignored.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class OrdersListCancelDialogListener implements ButtonDialogListener {
	final ZXMarketModuleLayout1_OrdersList_DetailFragment fragment;
	private final ButtonDialog dialog;

	OrdersListCancelDialogListener(ZXMarketModuleLayout1_OrdersList_DetailFragment fragment,ButtonDialog dialog) {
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
	}

	@Override
	public final void onKeyBack() { }
	
}
