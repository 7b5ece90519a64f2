/*
 * Dialog callbacks for the detail fragment in which only submit and back act, and both pop the
 * fragment's navigation stack. Submit closes the dialog before popping, while onOk and onCancel do
 * nothing.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class LayoutDetailDialogListener implements ButtonDialogListener {
	final ZXMarketModuleLayout1DetailFragment fragment;
	private final ButtonDialog dialog;

	LayoutDetailDialogListener(ZXMarketModuleLayout1DetailFragment fragment, ButtonDialog dialog) {
		this.fragment = fragment;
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
		dialog.cancelDialog();
		fragment.navigationFragment.pop();
	}

	@Override
	public final void onKeyBack() {
		fragment.navigationFragment.pop();
	}
	
}
