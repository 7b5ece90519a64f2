/*
 * Logs the manager's account into the open XMPP connection with a fixed resource name, then
 * attaches the connection listener and a packet listener for incoming messages. When already
 * logged in, it calls onAlreadyLoggedIn instead. On failure, an XMPP error mentioning 401 goes to
 * handleAuthFailure, while any other error finishes the task and schedules a reconnect.
 */
package cn.tormerio.apn.client;

import android.util.Log;

final class XmppLoginTask implements Runnable {

	final XmppManager owner;
	final XmppManager service;

	private XmppLoginTask(XmppManager xmppManager) {
		this.owner = xmppManager;
		this.service = xmppManager;
	}

	XmppLoginTask(XmppManager xmppManager, byte unused) {
		this(xmppManager);
	}

	public final void run() {
		if (XmppManager.isLoggedIn(service)) {
			service.onAlreadyLoggedIn();
			service.taskFinished();
			return;
		}
		
		try {
			service.getConnector().login(service.getUsername(), service.getPassword(),
					"Apps123_apn_client");
			// The connection listener is optional; a null one is not added.
			if (service.getConnectionListener() != null) {
				service.getConnector().addConnectionListener(service.getConnectionListener());
			}
			// Only Message packets whose sender address contains apps123_operator reach the
			// manager's listener.
			org.jivesoftware.smack.filter.AndFilter filter = new org.jivesoftware.smack.filter.AndFilter(new org.jivesoftware.smack.filter.PacketTypeFilter(org.jivesoftware.smack.packet.Message.class), new org.jivesoftware.smack.filter.FromContainsFilter("apps123_operator"));
            org.jivesoftware.smack.PacketListener listener = service.getListener();
            owner.connection.addPacketListener(listener, filter);
            service.taskFinished();
		} catch (org.jivesoftware.smack.XMPPException xmppException) {
			Log.e(XmppManager.logTag, "LoginTask.run()... xmpp error");
			Log.e(XmppManager.logTag, "Failed to login to xmpp server. Caused by: " + xmppException.getMessage());
			String errMsg = xmppException.getMessage();
			// A 401 in the message means the credentials were rejected, so instead of retrying
			// with them the failure goes to handleAuthFailure.
			if (errMsg != null && errMsg.contains("401")) {
				service.handleAuthFailure();
			} else {
				service.taskFinished();
				service.scheduleReconnect();
			}
		} catch (Exception e) {
			Log.e(XmppManager.logTag, "LoginTask.run()... other error");
			Log.e(XmppManager.logTag, "Failed to login to xmpp server. Caused by: " + e.getMessage());
			service.taskFinished();
			service.scheduleReconnect();
		}
	}

}
