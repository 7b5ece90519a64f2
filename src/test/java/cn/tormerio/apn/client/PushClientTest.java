/*
 * Drives the push client against a stub push server. Each test starts the app fresh, and all but
 * the first open the message center tab, which must bring one login and one registration. Each
 * then restarts the service, makes the server forget its accounts, or drops the connections, and
 * checks the user that signs in, the registration count, or that a push shows up in the tab.
 */
package cn.tormerio.apn.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.tormerio.base.tabs.message_center.Message_CenterLayoutBaseFragment;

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
public class PushClientTest {

	/**
	 * Set only by openMessageCenter, which must run before restartService.
	 */
	private Message_CenterLayoutBaseFragment tab;
	private PushServer push;
	private String user;

	private Activity home;

	@Before
	public void start() throws Exception {
		AppRunner.reset();
		home = AppRunner.startApp();
		push = AppRunner.push();
	}

	private void openMessageCenter() throws Exception {
		tab = (Message_CenterLayoutBaseFragment) AppRunner.openTab(home, "Message-Center", "layout1");
		// Waits up to 15000 ms; a null result means no login arrived.
		user = push.waitForLogin(15000);
		assertNotNull(user);
		assertEquals(1, push.registrations());
	}

	@After
	public void stop() {
		AppRunner.stopServices();
	}

	/** The push service ends with the app's process; the tab's kick starts it again. */
	private String restartService() throws Exception {
		AppRunner.stopServices();
		push.dropConnections();
		tab.kickStartNotificationService();
		AppRunner.idle(500);
		AppRunner.startServices();
		return push.waitForLogin(15000);
	}

	@Test
	public void aServiceTheNetworkStartedFirstSignsIn() throws Exception {
		// a fresh install: the network broadcast starts the push service before the message center opened
		new NotificationStarter().onReceive(home, new android.content.Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		AppRunner.startServices();
		String first = push.waitForLogin(15000);
		assertNotNull(first);
		openMessageCenter();
		// Opening the tab afterwards signs in as the same user, and openMessageCenter has also
		// checked that there is still only one registration.
		assertEquals(first, user);
	}

	@Test
	public void theAccountIsRegisteredOnlyOnce() throws Exception {
		openMessageCenter();
		assertEquals(user, restartService());
		// The restart signs in with the stored account without registering again.
		assertEquals(1, push.registrations());
	}

	@Test
	public void aLoginTheServerRefusesRegistersAgain() throws Exception {
		openMessageCenter();
		push.forgetAccounts();
		assertEquals(user, restartService());
		// Once the server has forgotten the account, the login leads to a second registration, and
		// the server knows the user again.
		assertEquals(2, push.registrations());
		assertTrue(push.hasAccount(user));
	}

	@Test
	public void aDroppedConnectionIsMadeAgainAndPushesArrive() throws Exception {
		openMessageCenter();
		push.dropConnections();
		// No restart is triggered here, so the client must reconnect by itself within 30000 ms.
		assertEquals(user, push.waitForLogin(30000));
		assertTrue(push.push(user, "1028", "Back online", "Pushes arrive again"));
		AppRunner.waitForReplies(2000);
		// The pushed body text must appear among the message center's views.
		assertTrue(AppRunner.texts(tab.getView()).contains("Pushes arrive again"));
	}
}
