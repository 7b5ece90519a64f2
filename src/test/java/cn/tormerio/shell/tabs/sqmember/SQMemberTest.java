/*
 * Runs the SQ member tab from the app's start. setUp opens the tab logged out. Small helpers type
 * into fields, tap and then wait for replies, read the screen or the latest toast, and find a
 * stored member by surname in the backend's sqmember_members array. Registering through register
 * leaves the new member logged in, so the tests that need a member begin by registering one.
 * Checks look both at the screen and at the backend's stored members. A test that makes
 * tabs_updateMember answer with a non-JSON page removes that entry in finally.
 */
package cn.tormerio.shell.tabs.sqmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.shell.shanxidianli.R;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.AppRunner;

/** The SQ member tab run from the app's start against the backend stand-in's members. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SQMemberTest {

	private Activity home;

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
		// Cleared so the tab opens on its login form rather than on a profile left by an earlier
		// test.
		MainTools.isLogin = false;
		home = AppRunner.startApp();
		AppRunner.openTab(home, "SQMember", "layout1");
	}

	private void type(int id, String text) {
		((EditText) home.findViewById(id)).setText(text);
	}

	/**
	 * Every tap is followed by an idle and a wait for server replies, so the caller sees the page
	 * after any request the tap made.
	 */
	private void tap(int id) throws InterruptedException {
		home.findViewById(id).performClick();
		AppRunner.idle(600);
		AppRunner.waitForReplies(1500);
	}

	private String screen() {
		return AppRunner.texts(home.getWindow().getDecorView()).toString();
	}

	/**
	 * Reads the texts inside the latest toast's view.
	 */
	private static String toast() {
		return AppRunner.texts(ShadowToast.getLatestToast().getView()).toString();
	}

	private void logIn(String account, String password) throws InterruptedException {
		type(R.id.member_layout1_account_username, account);
		type(R.id.member_layout1_account_password, password);
		tap(R.id.member_layout1_account_login);
	}

	private void register(String name, String phone, String email, String password) throws InterruptedException {
		tap(R.id.member_layout1_account_register);
		type(R.id.member_layout1_register_username, name);
		type(R.id.member_layout1_register_phone, phone);
		type(R.id.member_layout1_register_email, email);
		type(R.id.member_layout1_register_password, password);
		type(R.id.member_layout1_register_sure_password, password);
		tap(R.id.register_sumbit);
	}

	/**
	 * Returns the first member whose surname matches, or null if there is none.
	 */
	private static JSONObject member(String name) throws Exception {
		JSONArray members = AppRunner.backend().getContent().getJSONArray("sqmember_members");
		for (int i = 0; i < members.length(); i++) {
			if (members.getJSONObject(i).getString("surname").equals(name)) {
				return members.getJSONObject(i);
			}
		}
		return null;
	}

	private static void confirmDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// dialog_butOk confirms the logout.
		dialog.findViewById(R.id.dialog_butOk).performClick();
		AppRunner.idle(300);
	}

	@Test
	public void registeredMemberSeesProfileAndLogsInAgainAfterLoggingOut() throws Exception {
		register("王强", "13900000011", "wangqiang@example.com", "wangqiang1");
		assertEquals("13900000011", member("王强").getString("mobilePhone"));
		assertEquals("王强", ((TextView) home.findViewById(R.id.member_username)).getText().toString());

		// Logging out asks for confirmation. Once it is confirmed, the login form shows again.
		tap(R.id.member_layout1_canceled_account);
		confirmDialog();
		assertFalse(MainTools.isLogin);
		assertTrue(home.findViewById(R.id.member_layout1_account_login).isShown());
		// The account and password are kept on the device for the next login.
		assertEquals("13900000011", ((EditText) home.findViewById(R.id.member_layout1_account_username)).getText().toString());

		// Only the login button is tapped: the kept account and password already fill the form.
		tap(R.id.member_layout1_account_login);
		assertTrue(MainTools.isLogin);
		assertTrue(screen(), screen().contains("王强"));
	}

	@Test
	public void wrongPasswordUnknownAccountAndTakenNameAreRefused() throws Exception {
		// Each refusal gives its reason in a toast and leaves the app logged out.
		logIn("13800000002", "wrongpass1");
		assertTrue(toast(), toast().contains("密码错误"));
		assertFalse(MainTools.isLogin);

		logIn("13800009999", "zhangming1");
		assertTrue(toast(), toast().contains("账号不存在"));
		assertFalse(MainTools.isLogin);

		// A name already registered is refused, and the members array keeps its length.
		int members = AppRunner.backend().getContent().getJSONArray("sqmember_members").length();
		register("张明", "13900000022", "other@example.com", "other12345");
		assertTrue(toast(), toast().contains("该名称已被注册"));
		assertFalse(MainTools.isLogin);
		assertEquals(members, AppRunner.backend().getContent().getJSONArray("sqmember_members").length());
	}

	@Test
	public void theChangePasswordPageSurvivesTheScreenBeingRebuilt() throws Exception {
		register("赵敏", "13900000044", "zhaomin@example.com", "zhaomin123");
		tap(R.id.member_layout1_change_password);
		// recreate rebuilds the activity as a configuration change would. The member center must
		// still show afterwards.
		home.recreate();
		AppRunner.idle(500);
		assertTrue(screen(), screen().contains("会员中心"));
	}

	@Test
	public void aNameChangeAnsweredWithoutJsonShowsTheFailure() throws Exception {
		register("孙丽", "13900000055", "sunli@example.com", "sunli12345");
		tap(R.id.member_layout1_change_member_information);
		tap(R.id.member_userinformation_username_relative);
		type(R.id.et_modify_ssname, "孙小丽");
		// Answering the update with plain text cannot be parsed as JSON, and the failure string
		// must then show in the message dialog.
		AppRunner.backend().getContent().put("tabs_updateMember", "Service unavailable");
		try {
			tap(R.id.button_circlesure);
		} finally {
			AppRunner.backend().getContent().remove("tabs_updateMember");
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.sumbit_faile), ((TextView) dialog.findViewById(R.id.txt_dialog_message)).getText().toString());
	}

	@Test
	public void loggedInStateHoldsAcrossScreensAndTheChangedPasswordIsTheOneThatWorks() throws Exception {
		register("李华", "13900000033", "lihua@example.com", "lihua12345");

		// The profile page shows the member logged in.
		tap(R.id.member_layout1_change_member_information);
		assertTrue(screen(), screen().contains("lihua@example.com"));
		home.onBackPressed();
		AppRunner.idle(800);

		tap(R.id.member_layout1_change_password);
		// A wrong current password must leave the stored password unchanged. The new and confirm
		// fields keep their text, so the retry below retypes only the current password.
		type(R.id.member_layout1_account_change_current_password, "notmine123");
		type(R.id.member_layout1_account_change_new_password, "newpass123");
		type(R.id.member_layout1_account_change_sure_password, "newpass123");
		tap(R.id.member_layout1_sure_change_password);
		assertEquals("lihua12345", member("李华").getString("password"));

		type(R.id.member_layout1_account_change_current_password, "lihua12345");
		tap(R.id.member_layout1_sure_change_password);
		assertEquals("newpass123", member("李华").getString("password"));

		// The member tab opened again from the home page shows the member without a login.
		AppRunner.openTab(home, "SQMember", "layout1");
		assertTrue(screen(), screen().contains("李华") && !screen().contains("忘记密码"));
	}
}
