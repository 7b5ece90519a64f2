/*
 * Robolectric tests drive the two feedback forms end to end against the backend that AppRunner
 * runs. Each test starts the app afresh, types into the form, clicks submit and waits for replies.
 * It then reads the message of the latest ButtonDialog and the feedbacks the backend has stored.
 * The picture tests click the photo control, then answer the activity's pending request for a
 * result with a PNG written to the cache directory, so answer must follow that click.
 */
package cn.tormerio.shell.tabs.user_feedback.layout1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ItemsDialog;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.AppRunner;

/** Feedback and SQ feedback: a title, a description, an optional picture uploaded first, then the feedback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {

	private Activity home;

	@Before
	public void setUp() throws Exception {
		// The AppConfig fields are static, so clearing them before startApp keeps values from an
		// earlier test out of this one.
		AppRunner.reset();
		AppConfig.serverUrl = null;
		AppConfig.appKey = null;
		home = AppRunner.startApp();
	}

	/**
	 * Dismissing the dialog matters in the checks loop: each case must open a dialog of its own,
	 * since an old, dismissed one fails the isShowing check.
	 */
	private static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ButtonDialog && dialog.isShowing());
		String message = ((TextView) dialog.findViewById(R.id.txt_dialog_message)).getText().toString();
		dialog.dismiss();
		return message;
	}

	private static void type(View form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/**
	 * Writes a 20x20 PNG, or when empty is true a zero-byte file, under the activity's cache
	 * directory.
	 */
	private File picture(String name, boolean empty) throws Exception {
		File picture = new File(home.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(picture);
		if (!empty) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		out.close();
		return picture;
	}

	/** The gallery's answer comes back to the activity that asked, which hands it to the tab. */
	private void answer(File picture) throws Exception {
		// Takes the intent the activity started for a result and answers it with RESULT_OK and the
		// file's URI, then waits for any replies this causes.
		Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
		shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		AppRunner.waitForReplies(500);
	}

	/**
	 * Submitting appends to the backend's "feedbacks" array, so the newest feedback is the last
	 * element.
	 */
	private JSONObject lastFeedback() throws Exception {
		JSONArray feedbacks = AppRunner.backend().getContent().getJSONArray("feedbacks");
		return feedbacks.getJSONObject(feedbacks.length() - 1);
	}

	@Test
	public void feedbackWithPictureIsSent() throws Exception {
		View form = AppRunner.openTab(home, "User-Feedback", "layout1").getView();
		type(form, R.id.user_feedback_show_title, "停电");
		type(form, R.id.user_feedback_short_description_show, "小区停电两小时");
		form.findViewById(R.id.user_feedback_push_photo).performClick();
		answer(picture("feedback.png", false));
		form.findViewById(R.id.user_feedback_mysumbit).performClick();
		AppRunner.waitForReplies(3000);
		assertEquals(home.getString(R.string.sumbit_sucess), dialogMessage());

		JSONObject sent = lastFeedback();
		// The layout1 feedback tab sends its tab id under customizeTabId, with the title as
		// emailSubject and the description as question.
		assertEquals("1040", sent.getString("customizeTabId"));
		assertEquals("停电", sent.getString("emailSubject"));
		assertEquals("小区停电两小时", sent.getString("question"));
		// The picture was uploaded before the feedback: its URL names this backend's /images/ path
		// with the forms_upload_ prefix and a running number.
		assertTrue(sent.getString("imageURL"), sent.getString("imageURL").matches("http://127\\.0\\.0\\.1:\\d+/images/forms_upload_\\d+\\.png"));
		// After a successful submit, the title field is cleared.
		assertEquals("", ((EditText) form.findViewById(R.id.user_feedback_show_title)).getText().toString());
	}

	@Test
	public void feedbackChecksBlockTheSubmit() throws Exception {
		View form = AppRunner.openTab(home, "User-Feedback", "layout1").getView();
		// The count taken here is compared at the end, to show that none of the refused submits
		// reached the backend.
		int before = AppRunner.backend().getContent().getJSONArray("feedbacks").length();
		// Each case gives the title, the description and the expected dialog message. The last
		// description is 101 NUL chars with each replaced by '电'.
		String[][] cases = {
			{ "", "d", home.getString(R.string.title_can_not_be_empty) },
			// 21 half-width units: the title may have 20
			{ "一二三四五六七八九十一二三四五六七八九十一", "d", home.getString(R.string.title_can_not_exceed_40_characters) },
			{ "t", "", home.getString(R.string.quick_can_not_be_empty) },
			{ "t", new String(new char[101]).replace('\0', '电'), home.getString(R.string.description_can_not_exceed_200_characters) },
		};
		for (String[] c : cases) {
			type(form, R.id.user_feedback_show_title, c[0]);
			type(form, R.id.user_feedback_short_description_show, c[1]);
			form.findViewById(R.id.user_feedback_mysumbit).performClick();
			assertEquals(c[2], dialogMessage());
			// A refused submit leaves the button enabled for the next try.
			assertTrue(form.findViewById(R.id.user_feedback_mysumbit).isEnabled());
		}
		// Waiting first lets any request that was wrongly sent arrive before the count is
		// compared.
		AppRunner.waitForReplies(500);
		assertEquals(before, AppRunner.backend().getContent().getJSONArray("feedbacks").length());
	}

	@Test
	public void aReplyThatIsNotJsonShowsTheFailure() throws Exception {
		View form = AppRunner.openTab(home, "User-Feedback", "layout1").getView();
		// The backend sends a text entry under an endpoint's name as it is, so the app receives a
		// reply that is not JSON.
		AppRunner.backend().getContent().put("tabs_addFeedback", "Service unavailable");
		type(form, R.id.user_feedback_show_title, "t");
		type(form, R.id.user_feedback_short_description_show, "d");
		try {
			form.findViewById(R.id.user_feedback_mysumbit).performClick();
			AppRunner.waitForReplies(2000);
		} finally {
			// The entry is removed even if the click throws, so the content is restored.
			AppRunner.backend().getContent().remove("tabs_addFeedback");
		}
		assertEquals(home.getString(R.string.sumbit_faile), dialogMessage());
		assertTrue(form.findViewById(R.id.user_feedback_mysumbit).isEnabled());
	}

	@Test
	public void refusedPictureStopsTheFeedback() throws Exception {
		View form = AppRunner.openTab(home, "User-Feedback", "layout1").getView();
		int before = AppRunner.backend().getContent().getJSONArray("feedbacks").length();
		type(form, R.id.user_feedback_show_title, "t");
		type(form, R.id.user_feedback_short_description_show, "d");
		form.findViewById(R.id.user_feedback_push_photo).performClick();
		// The zero-byte file holds no picture.
		answer(picture("empty.png", true));
		form.findViewById(R.id.user_feedback_mysumbit).performClick();
		AppRunner.waitForReplies(3000);
		// A dialog reports the refusal, the button is enabled again and no feedback is stored.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ButtonDialog);
		assertTrue(form.findViewById(R.id.user_feedback_mysumbit).isEnabled());
		assertEquals(before, AppRunner.backend().getContent().getJSONArray("feedbacks").length());
	}

	@Test
	public void sqFeedbackWithPictureIsSent() throws Exception {
		View form = AppRunner.openTab(home, "SQUser_Feedback", "layout1").getView();
		type(form, R.id.user_feedback_show_title, "抄表");
		type(form, R.id.user_feedback_show_phone, "13900000000");
		type(form, R.id.user_feedback_short_description_show, "电表读数不对");
		form.findViewById(R.id.squser_feedback_take_photo).performClick();
		// On the SQ form, the take-photo control first opens a chooser. Its first item starts the
		// request that answer replies to.
		ItemsDialog choose = (ItemsDialog) ShadowDialog.getLatestDialog();
		choose.findViewById(R.id.items1).performClick();
		answer(picture("sq.png", false));
		form.findViewById(R.id.user_feedback_mysumbit).performClick();
		AppRunner.waitForReplies(3000);
		assertEquals(home.getString(R.string.sumbit_sucess), dialogMessage());

		JSONObject sent = lastFeedback();
		assertEquals("1051", sent.getString("customizeTabId"));
		// This form sends the title as subject and the phone number as emailSubject.
		assertEquals("抄表", sent.getString("subject"));
		assertEquals("13900000000", sent.getString("emailSubject"));
		assertEquals("电表读数不对", sent.getString("question"));
		assertTrue(sent.getString("imageURL"), sent.getString("imageURL").matches("http://127\\.0\\.0\\.1:\\d+/images/forms_upload_\\d+\\.png"));
	}
}
