/*
 * Smack connection callbacks for one XmppManager. Only a close on error starts a reconnect. A
 * normal close and a failed reconnection are just logged, and the other callbacks do nothing.
 */
package cn.tormerio.apn.client;

import android.util.Log;

import org.jivesoftware.smack.ConnectionListener;

/**
 * Reconnects when the push server's connection breaks.
 */
final class XmppConnectionListener implements ConnectionListener {

	private final XmppManager xmppManager;

	XmppConnectionListener(XmppManager xmppManager) {
		this.xmppManager = xmppManager;
	}

	public void connectionClosed() {
		Log.d(XmppManager.logTag, "connection closed");
	}

	public void connectionClosedOnError(Exception e) {
		Log.d(XmppManager.logTag, "connection closed on error: " + e);
		// scheduleReconnect starts a thread only if none is alive, so repeated errors do not stack
		// threads.
		xmppManager.scheduleReconnect();
	}

	public void reconnectingIn(int seconds) {
	}

	public void reconnectionFailed(Exception e) {
		Log.d(XmppManager.logTag, "reconnection stopped: " + e);
	}

	public void reconnectionSuccessful() {
	}
}
