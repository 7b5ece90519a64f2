/*
 * A ButtonDialogListener tied to one ButtonDialog and the layout-1 form fragment, where ok, cancel
 * and back do nothing.
 */
package cn.tormerio.shell.tabs.enquiry_appointment_form.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class Layout1CallbackOne implements ButtonDialogListener {
	final Enquiry_Appointment_FormLayout1Fragment fragment;
	private final ButtonDialog owner;
	Layout1CallbackOne(final Enquiry_Appointment_FormLayout1Fragment fragment,final ButtonDialog dlg) {
		this.fragment =fragment;
		this.owner = dlg; 
	}
	@Override
	public final void onOk() {
		
	}
	@Override
	public final void onCancel() {
		
	}
	/**
	 * Submit is the one button that acts here: it closes the owning dialog through cancelDialog.
	 */
	@Override
	public final void onSubmit() {
		owner.cancelDialog();
	}
	@Override
	public final void onKeyBack() {
		
	}
}
