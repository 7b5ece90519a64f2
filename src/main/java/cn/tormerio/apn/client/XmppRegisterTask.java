/*
 * Registers a new XMPP account when the manager is not yet registered. The username comes from
 * AppPreferences and the password from generatePassword. A RegisterResultListener, filtered on the
 * IQ's packet ID, is attached before the registration IQ is sent; on a result it stores the
 * credentials and finishes the task.
 */
package cn.tormerio.apn.client;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

final class XmppRegisterTask implements Runnable {

	final XmppManager owner;
	final XmppManager service;

	private XmppRegisterTask(XmppManager xmppManager) {
		this.owner = xmppManager;
		this.service = xmppManager;
	}

	XmppRegisterTask(XmppManager xmppManager, byte unused) {
		this(xmppManager);
	}

	public final void run() {
		Log.d(XmppManager.logTag, "RegisterTask.run()...");
		if (XmppManager.isRegistered()) {
			service.taskFinished(); 
			return;
		}
		
		// Relies on a name already saved under XMPP_USERNAME, for example by
		// ClientSession.getXmppUsername; otherwise the null default is used.
		String newUsername = AppPreferences.getInstance().getValueOrDefault("XMPP_USERNAME", null);
		String newPassword = XmppManager.generatePassword();
		
		org.jivesoftware.smack.packet.Registration accountRegistrationIQ = new org.jivesoftware.smack.packet.Registration();
		// Matching this IQ's packet ID means the listener sees only the reply to this request.
		org.jivesoftware.smack.filter.AndFilter getFilter = new org.jivesoftware.smack.filter.AndFilter(
				new org.jivesoftware.smack.filter.PacketIDFilter(accountRegistrationIQ.getPacketID()),
				new org.jivesoftware.smack.filter.PacketTypeFilter(org.jivesoftware.smack.packet.IQ.class));
		RegisterResultListener listener = new RegisterResultListener(this, 
				newUsername, 
				newPassword);
		// Attached before sending, so a fast reply cannot arrive unobserved.
		owner.connection.addPacketListener(listener, getFilter);

		accountRegistrationIQ.setType(org.jivesoftware.smack.packet.IQ.Type.SET);
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("username", newUsername);
		attributes.put("password", newPassword);
		accountRegistrationIQ.setAttributes(attributes);

		if (XmppManager.isConnected(this.service)) {
			// After sending, this task does not call taskFinished itself; RegisterResultListener
			// calls it when a result arrives.
			owner.connection.sendPacket(accountRegistrationIQ);
		} else {
			service.taskFinished();
		}
		
	}

}
