/*
 * Sends one chat message only when the manager is connected and logged in, then marks its database
 * row with status 1. taskFinished runs whatever happened.
 */
package cn.tormerio.apn.client;

import android.util.Log;

final class XmppSendTask implements Runnable {

	final XmppManager outer;
	final XmppManager service;
	final org.jivesoftware.smack.packet.Message message;

	private XmppSendTask(XmppManager xmppManager, org.jivesoftware.smack.packet.Message message) {
		this.outer = xmppManager;
		this.service = xmppManager;
		this.message = message;
	}

	XmppSendTask(XmppManager xmppManager, org.jivesoftware.smack.packet.Message message, byte unused) {
		this(xmppManager, message);
	}

	public final void run() {
		if (XmppManager.isConnected(service) && XmppManager.isLoggedIn(service)) {
			try {
				service.connection.sendPacket(message);
				// The message's _id property must be a numeric string. A missing or non-numeric
				// value throws, which is logged and leaves the status unchanged even though the
				// packet was already sent.
				long messageID = Long.parseLong((String) message.getProperty("_id"));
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
