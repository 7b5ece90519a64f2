package cn.tormerio.apn.client;

import android.util.Log;

final class XmppSendTask implements Runnable {

	final XmppManager outer;
	final XmppManager service;
	final c.b.a.d.f message;

	private XmppSendTask(XmppManager xmppManager, c.b.a.d.f message) {
		this.outer = xmppManager;
		this.service = xmppManager;
		this.message = message;
	}

	XmppSendTask(XmppManager xmppManager, c.b.a.d.f message, byte unused) {
		this(xmppManager, message);
	}

	public final void run() {
		if (XmppManager.isConnected(service) && XmppManager.isLoggedIn(service)) {
			try {
				service.connection.a(message);
				long messageID = Long.parseLong((String) message.i("_id"));
				MessageDatabase.getInstance().updateStatus(messageID, 1);
			} catch (Exception e) {
				Log.e("xxx", "Error:Fail to send XMPP message");
			}
		}
		else 
		{
			Log.e("xxx", "Error:Not yet login");
		}
		service.taskFinished();
	}
}
