package cn.tormerio.shell.tabs.message_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import cn.tormerio.base.AppsFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.AppRunner;
import stubs.PushServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageCenterTest {

	private Activity home;
	private AppsFragment tab;
	private PushServer push;

	@Before
	public void openMessageCenter() throws Exception {
		AppRunner.reset();
		home = AppRunner.startApp();
		push = AppRunner.push();
		tab = AppRunner.openTab(home, "Message-Center", "layout1");
		assertNotNull("the device signs in to the push server", push.waitForLogin(15000));
	}

	@Test
	public void pushArrivesIsListedAndNotified() throws Exception {
		assertTrue(AppRunner.texts(tab.getView()).toString(), AppRunner.texts(tab.getView()).contains("暂时没有消息"));
		assertTrue(push.push(null, "1028", "Power cut notice", "No power on Monday 9-12"));
		AppRunner.waitForReplies(2000);
		List<String> texts = AppRunner.texts(tab.getView());
		assertTrue(texts.toString(), texts.contains("Power cut notice"));
		assertTrue(texts.toString(), texts.contains("No power on Monday 9-12"));
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(notifications).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("Power cut notice", shown.get(0).tickerText);
		assertEquals("1028", shadowOf(shown.get(0).contentIntent).getSavedIntent().getStringExtra("tabID"));
	}
}
