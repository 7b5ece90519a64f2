/*
 * Drives the online chat tab from the app's start against a stub push server. Before each test the
 * app is started, the tab opened and the device's sign-in awaited, and after each test services
 * are stopped. The tests check three things. A typed question reaches the server with the
 * signed-in token, is stored as status 1, and its answer shows after it. A message typed while
 * disconnected stays at 2 and then turns 3. A picked picture is uploaded and its URL sent as the
 * attachment. Statuses are read from the MessageDatabase singleton by the id the client stores.
 */
package cn.tormerio.shell.tabs.online_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import cn.tormerio.apn.client.MessageDatabase;
import cn.tormerio.base.AppsFragment;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.AppRunner;
import stubs.PushServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineChatTest {

	/**
	 * Matched by exact text in the chat view, so it must equal the app's greeting character for
	 * character.
	 */
	private static final String WELCOME = "您好，欢迎咨询山西电力在线客服，请留言。";

	private AppsFragment chat;
	private PushServer push;
	/**
	 * The login the push server saw; each message's token must equal it once lowercased.
	 */
	private String user;

	@Before
	public void openChat() throws Exception {
		AppRunner.reset();
		Activity home = AppRunner.startApp();
		push = AppRunner.push();
		chat = AppRunner.openTab(home, "Online-Chat", "layout1");
		// Waits up to 15000 for the sign-in; a null login fails setup, so no test runs against a
		// device that never signed in.
		user = push.waitForLogin(15000);
		assertNotNull("the device signs in to the push server", user);
	}

	@After
	public void stop() {
		AppRunner.stopServices();
	}

	/**
	 * setText replaces whatever is in the field, so each call sends exactly the given text.
	 */
	private void send(String text) {
		((EditText) chat.getView().findViewById(R.id.sendText)).setText(text);
		chat.getView().findViewById(R.id.sendButton).performClick();
	}

	@Test
	public void textIsSentToTheAgentAndAnsweredInOrder() throws Exception {
		assertTrue(AppRunner.texts(chat.getView()).contains(WELCOME));
		send("When is the power back?");
		// Polls at most 40 times at 100 each, about 4000 in all, and stops as soon as the server
		// holds a message.
		for (int i = 0; i < 40 && push.chatMessages().isEmpty(); i++) {
			AppRunner.waitForReplies(100);
		}
		List<Map<String, String>> received = push.chatMessages();
		assertEquals(1, received.size());
		Map<String, String> question = received.get(0);
		assertEquals("When is the power back?", question.get("body"));
		assertEquals("1029", question.get("customizeTabId"));
		// The token is lowercased before comparing, so a token sent in another letter case still
		// matches the login.
		assertEquals(user, question.get("token").toLowerCase());
		AppRunner.waitForReplies(1000);
		// The client's local id travels as "_id", so the number the server received is also the
		// database key; the 1000 wait lets the client record the acknowledgement first.
		assertEquals("sent", 1, MessageDatabase.getInstance().getMessageById(Long.parseLong(question.get("_id"))).getStatus());

		assertTrue(push.answer(question, "At 12:00"));
		AppRunner.waitForReplies(2000);
		List<String> texts = AppRunner.texts(chat.getView());
		int welcome = texts.indexOf(WELCOME), asked = texts.indexOf("When is the power back?"), answered = texts.indexOf("At 12:00");
		// indexOf gives -1 for a missing text, so the chain also proves all three are shown:
		// welcome is at least 0, asked at least 1 and answered at least 2.
		assertTrue(texts.toString(), welcome >= 0 && welcome < asked && asked < answered);
	}

	@Test
	public void textSentWhileDisconnectedTurnsFailedAfterTheTimeout() throws Exception {
		// The setup had connected, so stopping here means the message can't reach the server; the
		// teardown's second stop follows.
		AppRunner.stopServices();
		send("Anyone there?");
		AppRunner.waitForReplies(1000);
		assertTrue(push.chatMessages().isEmpty());
		// With nothing on the server to read the id from, the highest stored id is taken.
		long id = idOfLastMessage();
		assertEquals("pending", 2, MessageDatabase.getInstance().getMessageById(id).getStatus());
		// The status must change between 1000 and 19000 after the send.
		AppRunner.waitForReplies(18000);
		assertEquals("failed", 3, MessageDatabase.getInstance().getMessageById(id).getStatus());
	}

	@Test
	public void pictureIsUploadedThenSentAsALink() throws Exception {
		// A 40 by 30 single-colour PNG in a temp file stands as the picked picture.
		java.io.File picture = java.io.File.createTempFile("chat", ".png");
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		java.io.FileOutputStream out = new java.io.FileOutputStream(picture);
		bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		chat.getView().findViewById(R.id.pickImageButton).performClick();
		Activity activity = chat.getActivity();
		// The pick button must start an activity for a result; answering it with RESULT_OK and the
		// file's URI plays the chooser's part.
		org.robolectric.shadows.ShadowActivity.IntentForResult chooser = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
		assertNotNull("the chooser opens", chooser);
		org.robolectric.Shadows.shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
				new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
		// Up to 60 polls of 100, allowing about 6000 for the upload and the send.
		for (int i = 0; i < 60 && push.chatMessages().isEmpty(); i++) {
			AppRunner.waitForReplies(100);
		}
		org.json.JSONArray uploads = AppRunner.backend().getContent().getJSONArray("uploads");
		// The backend's last upload is taken as this picture's, and its fileName must be the temp
		// file's name.
		org.json.JSONObject upload = uploads.getJSONObject(uploads.length() - 1);
		assertEquals(picture.getName(), upload.getString("fileName"));
		List<Map<String, String>> received = push.chatMessages();
		assertEquals(1, received.size());
		String link = received.get(0).get("attachment");
		// The "{server}" placeholder is dropped, so only the path must match: a url of
		// "{server}/u/a.png" needs a link ending "/u/a.png".
		assertTrue(link, link.endsWith(upload.getString("url").replace("{server}", "")));
		AppRunner.waitForReplies(1000);
		assertEquals("sent", 1, MessageDatabase.getInstance().getMessageById(Long.parseLong(received.get(0).get("_id"))).getStatus());
	}

	/**
	 * Walks ids upward from 1 while the next one exists: with ids 1, 2 and 3 stored it checks 2,
	 * 3, 4 and returns 3. It returns 1 when only id 1 is stored or none is, and stops at the first
	 * gap.
	 */
	private static long idOfLastMessage() {
		long id = 1;
		while (MessageDatabase.getInstance().getMessageById(id + 1) != null) {
			id++;
		}
		return id;
	}
}
