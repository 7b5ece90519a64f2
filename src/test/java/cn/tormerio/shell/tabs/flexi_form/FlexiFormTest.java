/*
 * Drives the flexi form tabs after AppRunner.reset: each form is drawn from the backend's
 * definition, filled, given a picture and submitted. The tests then read back the backend's
 * flexiFormSubmissions array and the device's MessageDatabase. pickPicture and pick feed in a
 * picture the way the gallery would, by answering the home activity's started-for-result intent;
 * sendForm runs the whole path for one layout and returns the stored submission. Other tests cover
 * field limits, a refused upload, a blank optional email and a resend after the backend was
 * stopped and started again. Sent forms are listed, opened and deleted through the navigation
 * bar's list button.
 */
package cn.tormerio.shell.tabs.flexi_form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import cn.tormerio.apn.client.Message2;
import cn.tormerio.apn.client.MessageDatabase;
import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.flexi_form.base.Flexi_Form_BaseSharedDetailFragment;
import cn.tormerio.shell.tabs.flexi_form.base.Flexi_Form_BaseShowFlexiForm_Fragment;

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

/** Flexi forms (layouts 1 and 2): drawn from the backend's definition, filled, sent, kept on the device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlexiFormTest {

	private Activity home;

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
		home = AppRunner.startApp();
	}

	private static EditText edit(View form, int id) {
		return (EditText) form.findViewById(id);
	}

	/**
	 * Dismissing the dialog lets the next call see whether a new one is showing, since a dismissed
	 * dialog fails the isShowing check.
	 */
	private static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ButtonDialog && dialog.isShowing());
		String message = ((TextView) dialog.findViewById(R.id.txt_dialog_message)).getText().toString();
		dialog.dismiss();
		return message;
	}

	/** Picks the picture in the camera field through the gallery, as the result comes back to the home activity. */
	private void pickPicture(View form) throws Exception {
		File picture = new File(home.getCacheDir(), "pick.png");
		FileOutputStream out = new FileOutputStream(picture);
		// A small, real PNG, unlike the empty file in failedUploadLeavesThePictureOut, which the
		// backend refuses.
		Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		pick(form, picture);
	}

	private void pick(View form, File picture) throws Exception {
		form.findViewById(R.id.user_flexiform_push_photo).performClick();
		// The photo button starts an activity for result; its intent is answered with RESULT_OK
		// and the file's Uri, and the wait covers the upload that follows.
		Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
		shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		AppRunner.waitForReplies(2500);
	}

	private JSONObject sendForm(String layout) throws Exception {
		AppsFragment fragment = AppRunner.openTab(home, "Flexi-Form", layout);
		View form = fragment.getView();
		// The label 姓名 on screen shows the definition was drawn before anything is filled.
		assertTrue(AppRunner.texts(form).contains("姓名"));
		edit(form, R.id.flexiform_edittext).setText("张三");
		edit(form, R.id.flexi_form_intr_email_exit).setText("zhang@sx.cn");
		edit(form, R.id.flexi_form_intr_textarea_edit).setText("你好,世界 100%");
		pickPicture(form);
		form.findViewById(R.id.flexi_form_mysumbit).performClick();
		AppRunner.waitForReplies(1500);
		assertEquals(home.getString(R.string.sumbit_sucess), dialogMessage());
		// Success clears the name field.
		assertEquals("", edit(form, R.id.flexiform_edittext).getText().toString());
		JSONArray saved = AppRunner.backend().getContent().getJSONArray("flexiFormSubmissions");
		return saved.getJSONObject(saved.length() - 1);
	}

	@Test
	public void layout1FormIsSentWithItsPictureAndListed() throws Exception {
		JSONObject sent = sendForm("layout1");
		// 1025 is the layout 1 tab's id, sent with the submission.
		assertEquals("1025", sent.getString("customizeTabId"));
		JSONObject fields = sent.getJSONObject("fields");
		assertEquals("张三", fields.getString("姓名"));
		// commas and percent signs in a value survive: each piece is encoded before the pieces are joined
		assertEquals("你好,世界 100%", fields.getString("留言"));
		// sendForm never touches the date field, so it is sent as an empty string.
		assertEquals("", fields.getString("日期"));
		String url = fields.getString("照片");
		// The uploaded picture is sent as a URL on the local backend under images, named
		// forms_upload_ followed by digits.
		assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/images/forms_upload_\\d+\\.png"));
		// The file name after the last slash must match a file the backend received.
		assertNotNull(AppRunner.backend().upload(url.substring(url.lastIndexOf('/') + 1)));

		// the sent form is kept on the device and listed by the navigation bar's list button
		Message2 kept = MessageDatabase.create(home).getMessageByKey(sent.getString("id"));
		// The kept copy is stored under the submission's id, with type 3 and the form's tab id.
		assertEquals(3, kept.getMType());
		assertEquals("1025", kept.getTabId());
		assertEquals(home.getString(R.string.flexi_sent_forms), ((AppsFragmentActivity) home).appsFragmentgetShareBt(null).getText().toString());
		((AppsFragmentActivity) home).appsFragmentgetShareBt(null).performClick();
		AppRunner.idle(1000);
		AppsFragment list = ((AppsFragmentActivity) home).GetCurrentFragment();
		assertTrue(list instanceof Flexi_Form_BaseShowFlexiForm_Fragment);
		AppsRefreshListView rows = (AppsRefreshListView) list.getView().findViewById(R.id.showForm_listView_base);
		int count = rows.getAdapter().getCount();
		assertTrue(count > 0);

		// long press, then yes: the form leaves the list and the device
		rows.onItemLongClick(rows, rows.getAdapter().getView(1, null, rows), 1, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.dialog_butOk).performClick();
		AppRunner.idle(1000);
		assertEquals(count - 1, rows.getAdapter().getCount());
		assertNull(MessageDatabase.create(home).getMessageByKey(sent.getString("id")));
	}

	@Test
	public void fieldChecksBlockTheSubmit() throws Exception {
		View form = AppRunner.openTab(home, "Flexi-Form", "layout1").getView();
		int before = AppRunner.backend().getContent().getJSONArray("flexiFormSubmissions").length();
		form.findViewById(R.id.flexi_form_mysumbit).performClick();
		// An empty required field gives its label followed by the empty message.
		assertEquals("姓名" + home.getString(R.string.empty), dialogMessage());
		// the limit (10) counts half-width units and is shown as characters (20)
		edit(form, R.id.flexiform_edittext).setText("一二三四五六七八九十一");
		form.findViewById(R.id.flexi_form_mysumbit).performClick();
		assertEquals("姓名" + home.getString(R.string.not_exceed) + 20 + home.getString(R.string.ge_zifu), dialogMessage());
		// The wait gives any send that slipped through time to arrive before the count is
		// compared.
		AppRunner.waitForReplies(500);
		assertEquals(before, AppRunner.backend().getContent().getJSONArray("flexiFormSubmissions").length());
	}

	@Test
	public void failedUploadLeavesThePictureOut() throws Exception {
		View form = AppRunner.openTab(home, "Flexi-Form", "layout1").getView();
		// the backend refuses an empty picture file
		File empty = new File(home.getCacheDir(), "empty.png");
		// createNewFile leaves a zero-byte file.
		empty.createNewFile();
		pick(form, empty);
		// The failure dialog comes from the upload, before any submit.
		assertEquals(home.getString(R.string.sumbit_faile), dialogMessage());
		edit(form, R.id.flexiform_edittext).setText("李四");
		edit(form, R.id.flexi_form_intr_email_exit).setText("li@sx.cn");
		form.findViewById(R.id.flexi_form_mysumbit).performClick();
		AppRunner.waitForReplies(1500);
		assertEquals(home.getString(R.string.sumbit_sucess), dialogMessage());
		JSONArray saved = AppRunner.backend().getContent().getJSONArray("flexiFormSubmissions");
		JSONObject fields = saved.getJSONObject(saved.length() - 1).getJSONObject("fields");
		assertEquals("李四", fields.getString("姓名"));
		// With the upload failed, the photo field is sent empty and the rest of the form still
		// goes through.
		assertEquals("", fields.getString("照片"));
	}

	@Test
	public void optionalEmailLeftBlankIsSent() throws Exception {
		View form = AppRunner.openTab(home, "Flexi-Form", "layout1").getView();
		edit(form, R.id.flexiform_edittext).setText("王五");
		form.findViewById(R.id.flexi_form_mysumbit).performClick();
		AppRunner.waitForReplies(1500);
		assertEquals(home.getString(R.string.sumbit_sucess), dialogMessage());
		JSONArray saved = AppRunner.backend().getContent().getJSONArray("flexiFormSubmissions");
		JSONObject fields = saved.getJSONObject(saved.length() - 1).getJSONObject("fields");
		assertEquals("王五", fields.getString("姓名"));
		// The untouched optional email is sent as an empty string and does not block the submit.
		assertEquals("", fields.getString("邮箱"));
	}

	@Test
	public void resendAfterAFailedSubmitKeepsEachFieldOnce() throws Exception {
		View form = AppRunner.openTab(home, "Flexi-Form", "layout1").getView();
		edit(form, R.id.flexiform_edittext).setText("赵六");
		edit(form, R.id.flexi_form_intr_email_exit).setText("zhao@sx.cn");
		// With the backend stopped, the first submit must fail; start in finally brings it back
		// even if an assertion fails, since later tests need it.
		AppRunner.backend().stop();
		try {
			form.findViewById(R.id.flexi_form_mysumbit).performClick();
			AppRunner.waitForReplies(1500);
			assertEquals(home.getString(R.string.sumbit_faile), dialogMessage());
		} finally {
			AppRunner.backend().start();
		}
		form.findViewById(R.id.flexi_form_mysumbit).performClick();
		AppRunner.waitForReplies(1500);
		assertEquals(home.getString(R.string.sumbit_sucess), dialogMessage());
		JSONArray saved = AppRunner.backend().getContent().getJSONArray("flexiFormSubmissions");
		String id = saved.getJSONObject(saved.length() - 1).getString("id");
		// The kept body joins label:value pairs with #^*+#; each field appears once though the
		// form was submitted twice, and 性别 holds 男 without being filled here.
		assertEquals("姓名:赵六#^*+#邮箱:zhao@sx.cn#^*+#性别:男", MessageDatabase.create(home).getMessageByKey(id).getBody());
	}

	@Test
	public void layout2FormIsSent() throws Exception {
		JSONObject sent = sendForm("layout2");
		// 1026 is the layout 2 tab's id.
		assertEquals("1026", sent.getString("customizeTabId"));
		assertEquals("张三", sent.getJSONObject("fields").getString("姓名"));

		// a sent form's detail shows what was sent
		((AppsFragmentActivity) home).appsFragmentgetShareBt(null).performClick();
		AppRunner.idle(1000);
		AppsRefreshListView rows = (AppsRefreshListView) ((AppsFragmentActivity) home).GetCurrentFragment().getView()
				.findViewById(R.id.showForm_listView_base);
		// A tap on the row at position 1 opens that form's detail.
		rows.onItemClick(rows, rows.getAdapter().getView(1, null, rows), 1, 0);
		AppRunner.idle(1500);
		AppsFragment detail = ((AppsFragmentActivity) home).GetCurrentFragment();
		assertTrue(detail instanceof Flexi_Form_BaseSharedDetailFragment);
		String shown = AppRunner.texts(detail.getView()).toString();
		// Both filled values must appear in the detail's text.
		assertTrue(shown, shown.contains("张三") && shown.contains("zhang@sx.cn"));
	}
}
