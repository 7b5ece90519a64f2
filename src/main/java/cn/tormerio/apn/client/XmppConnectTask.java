/*
 * Opens the XMPP connection for XmppManager; if it is already connected, it just finishes.
 * Otherwise it builds a configuration from the manager's host and port and stores a new
 * XMPPConnection in the manager. It then connects and registers the notification IQ provider.
 * taskFinished is called after success and after an XMPP failure alike.
 */
package cn.tormerio.apn.client;

import android.util.Log;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;

final class XmppConnectTask implements Runnable {

	final XmppManager owner;
	final XmppManager service;

	private XmppConnectTask(XmppManager xmppManager) {
		this.owner = xmppManager;
		this.service = xmppManager;
	}

	/**
	 * The byte parameter only separates this package-visible constructor from the private one; its
	 * value is never read.
	 */
	XmppConnectTask(XmppManager xmppManager, byte unused) {
		this(xmppManager);
	}

	public final void run() {
		if (XmppManager.isConnected(this.service)) {
			Log.d(XmppManager.logTag, "XMPP connected already");
			service.taskFinished();
			return;
		}
		ConnectionConfiguration config = new ConnectionConfiguration(owner.host, owner.port);
		try {
			config = new ConnectionConfiguration(owner.host, owner.port);
		} catch (Exception e) {
			Log.d("xxx", "Error -- unable to obtain XMPP connection");
		}
		// TLS is required, while SASL authentication and stream compression are turned off.
		config.setSecurityMode(SecurityMode.required);
		config.setSASLAuthenticationEnabled(false);
		config.setCompressionEnabled(false);
		org.jivesoftware.smack.XMPPConnection connection = new org.jivesoftware.smack.XMPPConnection(config);
		// The connection is handed to the manager before connecting, so the manager holds it even
		// if connect fails.
		service.setConnection(connection);
		try {
			connection.connect();
			// Registered after a successful connect, so incoming IQs in this element and namespace
			// are parsed by NotificationIQProvider.
			org.jivesoftware.smack.provider.ProviderManager.getInstance().addIQProvider("notification", "androidpn:iq:notification", new NotificationIQProvider());
			service.taskFinished();
		} catch (org.jivesoftware.smack.XMPPException xmppException) {
			Log.d("LOGTAG", "XMPP connection failed");
			service.taskFinished();
		}
	}

}
