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
			service.getConnector().a(service.getUsername(), service.getPassword(),
					"Apps123_apn_client");
			if (service.getConnectionListener() != null) {
				service.getConnector().a(service.getConnectionListener());
			}
			c.b.a.c.a_2 filter = new c.b.a.c.a_2(new c.b.a.c.e(c.b.a.d.f.class), new c.b.a.c.b_2("apps123_operator"));
            c.b.a.n listener = service.getListener();
            owner.connection.a(listener, filter);
            service.taskFinished();
		} catch (c.b.a.aj xmppException) {
			Log.e(XmppManager.logTag, "LoginTask.run()... xmpp error");
			Log.e(XmppManager.logTag, "Failed to login to xmpp server. Caused by: " + xmppException.getMessage());
			String errMsg = xmppException.getMessage();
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
