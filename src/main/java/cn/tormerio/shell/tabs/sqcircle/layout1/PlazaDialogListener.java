/*
 * Button handler for a plaza dialog. Only submit does anything: it closes the dialog. Ok, cancel
 * and back are left empty.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class PlazaDialogListener implements ButtonDialogListener {
	
	private final ButtonDialog dialog;
	final SQCircleLayout1FragmentPlaza plaza;
	
	PlazaDialogListener(final SQCircleLayout1FragmentPlaza plaza, final ButtonDialog dialog) {
		this.plaza = plaza;
		this.dialog = dialog;
	}
	
	@Override
	public void onOk() {
		
	}
	
	@Override
	public void onCancel() {
		
	}
	
	@Override
	public void onSubmit() {
		// This closes the dialog passed to the constructor, not one looked up from the plaza.
		dialog.cancelDialog();
	}
	
	@Override
	public void onKeyBack() {
		
	}

}
