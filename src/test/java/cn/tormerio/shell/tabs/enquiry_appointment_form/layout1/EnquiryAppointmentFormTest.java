/*
 * Opens the enquiry form tab, fills its five fields and submits, reading back the dialog each
 * submit shows. fill and field look up views in the fragment's own view. submit clicks, waits for
 * replies and returns the dialog text, whether it comes as a ButtonDialog or an AlertDialog. The
 * tests cover a full send and what the backend stored, each field's local limit, and a submission
 * that comes back as a failure.
 */
package cn.tormerio.shell.tabs.enquiry_appointment_form.layout1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.shell.shanxidianli.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.AppRunner;

/** The enquiry / appointment form, opened from the home page and sent to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnquiryAppointmentFormTest {

	private Activity home;
	/**
	 * The tab fragment returned by openTab; every field lookup goes through its view.
	 */
	private AppsFragment form;

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
		home = AppRunner.startApp();
		form = AppRunner.openTab(home, "Enquiry-Appointment-Form", "layout1");
	}

	/**
	 * Sets all five fields on each call, so one case's values never carry into the next.
	 */
	private void fill(String name, String phone, String email, String date, String description) {
		field(R.id.enquiry_apponintment_form_title).setText(name);
		field(R.id.enquiry_apponintment_form_phone).setText(phone);
		field(R.id.enquiry_apponintment_form_email).setText(email);
		field(R.id.enquiry_apponintment_form_date).setText(date);
		field(R.id.enquiry_apponintment_form_briefDescription).setText(description);
	}

	private EditText field(int id) {
		return (EditText) form.getView().findViewById(id);
	}

	private String submit() throws Exception {
		form.getView().findViewById(R.id.enquiry_apponintment_form_mysumbit).performClick();
		AppRunner.waitForReplies(1500);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Each message is read and the dialog dismissed, so a later submit that shows no new
		// dialog fails here instead of rereading the old message.
		assertTrue(dialog.isShowing());
		if (dialog instanceof ButtonDialog) {
			String message = ((TextView) dialog.findViewById(R.id.txt_dialog_message)).getText().toString();
			dialog.dismiss();
			return message;
		}
		String message = shadowAlert((AlertDialog) dialog);
		dialog.dismiss();
		return message;
	}

	/**
	 * AlertDialog has no public getter for its message, so the Robolectric shadow supplies it.
	 */
	private static String shadowAlert(AlertDialog dialog) {
		return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void filledFormIsSentAndCleared() throws Exception {
		form.getView().findViewById(R.id.enquiry_apponintment_form_date_bt).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based in updateDate, so 2 is March and the field reads 2025/03/05 with
		// zero padding.
		picker.updateDate(2025, 2, 5);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		AppRunner.idle(200);
		assertEquals("2025/03/05", field(R.id.enquiry_apponintment_form_date).getText().toString());

		field(R.id.enquiry_apponintment_form_title).setText("线路检修");
		field(R.id.enquiry_apponintment_form_phone).setText("13800000000");
		field(R.id.enquiry_apponintment_form_email).setText("a@bc.cn");
		field(R.id.enquiry_apponintment_form_briefDescription).setText("请上门");
		assertEquals(home.getString(R.string.sumbit_sucess), submit());

		JSONArray sent = AppRunner.backend().getContent().getJSONArray("enquiryAppointmentForms");
		// The newest entry in the backend's list is the one just sent.
		JSONObject last = sent.getJSONObject(sent.length() - 1);
		assertEquals("1024", last.getString("customizetabId"));
		assertEquals("线路检修", last.getString("emailSubject"));
		assertEquals("13800000000", last.getString("oneTouchCall"));
		assertEquals("a@bc.cn", last.getString("companyEmail"));
		assertEquals("2025/03/05", last.getString("appointmentTime"));
		assertEquals("请上门", last.getString("briefDescription"));
		// A successful send clears the form.
		assertEquals("", field(R.id.enquiry_apponintment_form_title).getText().toString());
	}

	@Test
	public void eachFieldCheckBlocksTheSubmit() throws Exception {
		int before = AppRunner.backend().getContent().getJSONArray("enquiryAppointmentForms").length();
		// Lengths count in half-width units: a Chinese character is one, two ASCII characters are one.
		String name21 = "一二三四五六七八九十一二三四五六七八九十一";
		// 31 digits make 15.5 units, past the 15-unit limit shown as 30 characters; the email case
		// has 32 characters, which is 16 units.
		String digits31 = "1234567890123456789012345678901";
		// Each row breaks one field and keeps the others valid, so the message names that field;
		// the last description is five copies of name21, 105 units against a 100-unit limit shown
		// as 200.
		Object[][] cases = {
			{ "", "1", "a@bc.cn", "2025/03/05", "d", R.string.name_can_not_be_empty },
			{ name21, "1", "a@bc.cn", "2025/03/05", "d", R.string.name_can_not_exceed_40_characters },
			{ "n", "", "a@bc.cn", "2025/03/05", "d", R.string.phone_can_not_be_empty },
			{ "n", digits31, "a@bc.cn", "2025/03/05", "d", R.string.phone_can_not_exceed_30_characters },
			{ "n", "1", "abcdefghijklmnop@qrstuvwxyzab.cn", "2025/03/05", "d", R.string.email_can_not_exceed_30_characters },
			{ "n", "1", "ab.cn", "2025/03/05", "d", R.string.mail_format_is_incorrect },
			{ "n", "1", "a@bc.cn", "", "d", R.string.booktime_can_not_be_empty },
			{ "n", "1", "a@bc.cn", "2025/03/05", "", R.string.describe_can_not_be_empty },
			{ "n", "1", "a@bc.cn", "2025/03/05", name21 + name21 + name21 + name21 + name21, R.string.describe_can_not_exceed_200_characters },
		};
		for (Object[] c : cases) {
			fill((String) c[0], (String) c[1], (String) c[2], (String) c[3], (String) c[4]);
			assertEquals(home.getString((Integer) c[5]), submit());
		}
		// No case reached the backend.
		assertEquals(before, AppRunner.backend().getContent().getJSONArray("enquiryAppointmentForms").length());
	}

	@Test
	public void refusedSubmissionShowsFailureAndKeepsTheFields() throws Exception {
		// A description of a single space gets past the empty check, yet the send fails, and
		// unlike a success the fields are not cleared.
		fill("n", "1", "a@bc.cn", "2025/03/05", " ");
		assertEquals(home.getString(R.string.sumbit_faile), submit());
		assertEquals("n", field(R.id.enquiry_apponintment_form_title).getText().toString());
	}
}
