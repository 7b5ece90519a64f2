package cn.tormerio.apn.client;

import android.util.Log;

import c.b.a.g_2;
import c.b.a.h_2;

final class XmppConnectTask implements Runnable {

	final XmppManager owner;
	final XmppManager service;

	private XmppConnectTask(XmppManager xmppManager) {
		this.owner = xmppManager;
		this.service = xmppManager;
	}

	XmppConnectTask(XmppManager xmppManager, byte unused) {
		this(xmppManager);
	}

	public final void run() {
		if (XmppManager.isConnected(this.service)) {
			Log.d(XmppManager.logTag, "XMPP connected already");
			service.taskFinished();
			return;
		}
		g_2 config = new g_2(owner.host, owner.port);
		try {
			config = new g_2(owner.host, owner.port);
		} catch (Exception e) {
			Log.d("xxx", "Error -- unable to obtain XMPP connection");
		}
		config.a(h_2.required);
		config.u();
		config.s();
		c.b.a.ai connection = new c.b.a.ai(config);
		service.setConnection(connection);
		try {
			connection.u();
			c.b.a.e.c_2.a().a("notification", "androidpn:iq:notification", new NotificationIQProvider());
			service.taskFinished();
		} catch (c.b.a.aj xmppException) {
			Log.d("LOGTAG", "XMPP connection failed");
			service.taskFinished();
		}
	}

}
