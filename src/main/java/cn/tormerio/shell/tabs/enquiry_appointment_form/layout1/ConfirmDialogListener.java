/*
 * Button listener for the success dialog of the appointment form: only onSubmit acts, closing the
 * dialog it was given.
 */
package cn.tormerio.shell.tabs.enquiry_appointment_form.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class ConfirmDialogListener implements ButtonDialogListener {
	final Enquiry_Appointment_FormLayout1Fragment fragment;
	private final ButtonDialog dialog;

	ConfirmDialogListener(Enquiry_Appointment_FormLayout1Fragment enquiry_Appointment_FormLayout1Fragment, ButtonDialog dialog) {
		this.fragment =  enquiry_Appointment_FormLayout1Fragment;
		this.dialog =dialog;
	}

	@Override
	public void onOk() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onSubmit() {
		dialog.cancelDialog();
	}

	@Override
	public void onKeyBack() {

	}

}
