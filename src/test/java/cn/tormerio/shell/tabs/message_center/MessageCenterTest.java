/*
 * Robolectric tests of the message center tab fed by a local push server. Before each test the app
 * starts, the tab opens, and the test waits up to 15 s for the device's push login, whose user
 * name addresses every push; services are stopped afterwards. Tests push messages, wait for
 * replies, then check the list, notifications, deletion, the detail view, opening from a
 * notification, and downloading and opening an attachment. Messages are read back from
 * MessageDatabase by id.
 */
package cn.tormerio.shell.tabs.message_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.apn.client.AppPreferences;
import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.AppRunner;
import stubs.PushServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageCenterTest {

	private Activity home;
	private AppsFragment tab;
	private PushServer push;
	private String user;

	@Before
	public void openMessageCenter() throws Exception {
		// The order matters: the push server is taken after the app starts, and the login wait
		// comes after the tab opens.
		AppRunner.reset();
		home = AppRunner.startApp();
		push = AppRunner.push();
		tab = AppRunner.openTab(home, "Message-Center", "layout1");
		user = push.waitForLogin(15000);
		assertNotNull("the device signs in to the push server", user);
	}

	@After
	public void stop() {
		// Stops the app's background services so no push connection outlives the test.
		AppRunner.stopServices();
	}

	@Test
	public void pushArrivesIsListedAndNotified() throws Exception {
		assertTrue(AppRunner.texts(tab.getView()).contains("暂时没有消息"));
		// the device told the backend its push name (after waiting 10 s for a location)
		AppRunner.idle(10500);
		AppRunner.waitForReplies(1000);
		// Counts backend device entries whose token equals the push user, ignoring case; exactly
		// one means a single registration.
		JSONArray devices = AppRunner.backend().getContent().getJSONArray("push_devices");
		int registered = 0;
		for (int i = 0; i < devices.length(); i++) {
			registered += devices.getJSONObject(i).getString("token").equalsIgnoreCase(user) ? 1 : 0;
		}
		assertEquals(1, registered);

		// push returns whether the server delivered the message.
		assertTrue(push.push(user, "1028", "Power cut notice", "No power on Monday 9-12"));
		AppRunner.waitForReplies(2000);
		List<String> texts = AppRunner.texts(tab.getView());
		assertTrue(texts.toString(), texts.contains("Power cut notice"));
		assertTrue(texts.toString(), texts.contains("No power on Monday 9-12"));
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(notifications).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("Power cut notice", shown.get(0).tickerText);
		// The notification's intent carries the message's tab id 1028.
		assertEquals("1028", shadowOf(shown.get(0).contentIntent).getSavedIntent().getStringExtra("tabID"));
	}

	@Test
	public void aPushIsListedButNotNotifiedWhenNotificationsAreTurnedOff() throws Exception {
		// The setting is stored as the string "false".
		AppPreferences.getInstance().putValue("SETTINGS_NOTIFICATION_ENABLED", "false");
		assertTrue(push.push(user, "1028", "Quiet notice", "Listed only"));
		AppRunner.waitForReplies(2000);
		assertTrue(AppRunner.texts(tab.getView()).contains("Quiet notice"));
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
	}

	@Test
	public void deleteFromTheListAndFromTheDetail() throws Exception {
		push.push(user, "1028", "First", "one");
		AppRunner.waitForReplies(1000);
		push.push(user, "1028", "Second", "two");
		AppRunner.waitForReplies(1500);
		ListView list = (ListView) tab.getView().findViewById(R.id.messageCenterMainListView);
		// The later push is in row 0.
		assertEquals("newest first", "Second", ((TextView) list.getChildAt(0).findViewById(R.id.titleLabel)).getText().toString());

		// Calls the long-click listener directly for row 0, then confirms the dialog's "确定"
		// button.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		tap(ShadowDialog.getLatestDialog(), "确定");
		AppRunner.idle(1000);
		List<String> texts = AppRunner.texts(tab.getView());
		assertFalse(texts.toString(), texts.contains("Second"));
		assertTrue(texts.toString(), texts.contains("First"));

		// Row 0 is now "First", whose detail is opened and then deleted.
		shadowOf(list).performItemClick(0);
		AppRunner.idle(1500);
		View detail = ((AppsFragmentActivity) home).GetCurrentFragment().getView();
		assertTrue(AppRunner.texts(detail).contains("one"));
		detail.findViewById(R.id.deleteButton).performClick();
		tap(ShadowDialog.getLatestDialog(), "确定");
		AppRunner.idle(1500);
		// After deleting from the detail, the current fragment is the list again, now empty.
		View list2 = ((AppsFragmentActivity) home).GetCurrentFragment().getView();
		assertTrue(AppRunner.texts(list2).toString(), AppRunner.texts(list2).contains("暂时没有消息"));
	}

	@Test
	public void aPushWithoutSenderShowsTheAppNameAsSender() throws Exception {
		// the push server's messages name no sender
		assertTrue(push.push(user, "1028", "Meter reading", "Reading due on Friday"));
		AppRunner.waitForReplies(2000);
		ListView list = (ListView) tab.getView().findViewById(R.id.messageCenterMainListView);
		shadowOf(list).performItemClick(0);
		AppRunner.idle(1500);
		View detail = ((AppsFragmentActivity) home).GetCurrentFragment().getView();
		assertEquals(home.getString(R.string.app_name), ((TextView) detail.findViewById(R.id.msg_detailview_sender)).getText().toString());
	}

	@Test
	public void tappingTheNotificationOpensTheAppOnItsTab() throws Exception {
		assertTrue(push.push(user, "1029", "Operator", "We are on it"));
		AppRunner.waitForReplies(2000);
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		android.content.Intent tapped = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
		// The tapped intent starts the splash; after 1200 ms, the activity the splash started is
		// launched.
		Activity splash = AppRunner.start(tapped);
		AppRunner.idle(1200);
		Activity opened = AppRunner.start(shadowOf(splash).getNextStartedActivity());
		AppRunner.idle(1500);
		AppsFragment shown = ((AppsFragmentActivity) opened).GetCurrentFragment();
		// Tab id 1029 opens a tab whose system name is Online-Chat.
		assertEquals("Online-Chat", shown.fragmentInfo.getSysTabName());
		assertEquals("1029", shown.fragmentInfo.getCustomizeTabId());
	}

	@Test
	public void attachmentIsDownloadedThenOpened() throws Exception {
		// The attachment is served by the test backend on the local address and AppRunner.PORT.
		String link = "http://127.0.0.1:" + AppRunner.PORT + "/images/advert_pic1.png";
		assertTrue(push.push(user, "1028", "Outage map", "See the map", link));
		AppRunner.waitForReplies(2000);
		ListView list = (ListView) tab.getView().findViewById(R.id.messageCenterMainListView);
		View download = list.getChildAt(0).findViewById(R.id.downloadFileButton);
		assertEquals(View.VISIBLE, download.getVisibility());
		download.performClick();
		AppRunner.waitForReplies(2000);
		cn.tormerio.apn.client.Message2 stored = cn.tormerio.apn.client.MessageDatabase.getInstance().getMessageById(idOf("Outage map"));
		// Status 1 marks a downloaded attachment, which has a local path.
		assertEquals("downloaded", 1, stored.getStatus());
		assertNotNull(stored.getAttachmentLocalLink());
		View open = list.getChildAt(0).findViewById(R.id.openFileButton);
		assertEquals(View.VISIBLE, open.getVisibility());
		open.performClick();
		android.content.Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cn.tormerio.base.utilities.OpenPhotoActivity.class.getName(), viewer.getComponent().getClassName());
		// The photo viewer is started with the local file's path as its data.
		assertEquals(stored.getAttachmentLocalLink(), viewer.getDataString());
		Activity photo = AppRunner.start(viewer);
		AppRunner.waitForReplies(1500);
		assertNotNull("the picture shows", ((android.widget.ImageView) photo.findViewById(R.id.openfile_view)).getDrawable());
	}

	private static long idOf(String title) {
		// Scans ids 1 to 999 and returns the first message with this title, or -1 if none matches.
		for (long id = 1; id < 1000; id++) {
			cn.tormerio.apn.client.Message2 message = cn.tormerio.apn.client.MessageDatabase.getInstance().getMessageById(id);
			if (message != null && title.equals(message.getTitle())) {
				return id;
			}
		}
		return -1;
	}

	private static void tap(Dialog dialog, String label) {
		// Fails with the label in the message when the dialog has no such visible button.
		View button = find(dialog.getWindow().getDecorView(), label);
		assertNotNull("button " + label, button);
		button.performClick();
	}

	private static View find(View view, String label) {
		// A view that is not visible is skipped with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Depth-first in child order with an exact text match, so the first matching view found is
		// returned.
		if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
