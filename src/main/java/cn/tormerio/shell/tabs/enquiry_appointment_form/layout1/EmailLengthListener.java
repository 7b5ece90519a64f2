package cn.tormerio.shell.tabs.enquiry_appointment_form.layout1;

import android.content.DialogInterface;

/**
 * OK button of the alert that says the e-mail is too long: it closes the alert, and the form keeps
 * what was typed.
 */
final class EmailLengthListener implements DialogInterface.OnClickListener {
	final Enquiry_Appointment_FormLayout1Fragment fragment;

	EmailLengthListener(Enquiry_Appointment_FormLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only dismisses; the fragment is not touched, so the typed e-mail stays for editing.
		dialog.dismiss();
	}
}
