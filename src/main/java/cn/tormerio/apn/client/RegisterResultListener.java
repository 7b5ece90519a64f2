/*
 * Handles the server's reply to an account-registration IQ and ignores packets that are not IQs.
 * An error whose text does not contain 409 is logged. A result stores the new username and
 * password in the manager and in AppPreferences, then finishes the task.
 */
package cn.tormerio.apn.client;

import android.util.Log;

final class RegisterResultListener implements org.jivesoftware.smack.PacketListener {
	final XmppRegisterTask task;

	private final String username;
	private final String password;

	RegisterResultListener(XmppRegisterTask xmppRegisterTask, String username,
			String password) {
		this.task = xmppRegisterTask;
		this.username = username;
		this.password = password;
	}

	public final void processPacket(org.jivesoftware.smack.packet.Packet packet) {
		if (!(packet instanceof org.jivesoftware.smack.packet.IQ))
			return;
		org.jivesoftware.smack.packet.IQ accountRegistrationResultIQ = (org.jivesoftware.smack.packet.IQ) packet;
		if (accountRegistrationResultIQ.getType() == org.jivesoftware.smack.packet.IQ.Type.ERROR) {
			// Errors whose text contains 409 mean the account already exists, and they are passed
			// over without logging.
			if (!accountRegistrationResultIQ.getError().toString().contains("409")) {
				Log.e(XmppManager.logTag,
						"Unknown error while registering XMPP account! "
						+ accountRegistrationResultIQ.getError().getCondition());
			}
		} else if (accountRegistrationResultIQ.getType() == org.jivesoftware.smack.packet.IQ.Type.RESULT) {
			task.service.setUsername(username);
			task.service.setPassword(password);
			// Persisting both values alongside the in-memory copies lets the credentials outlive
			// this process.
			AppPreferences.getInstance().putValue("XMPP_USERNAME", username);
			AppPreferences.getInstance().putValue("XMPP_PASSWORD", password);
			Log.i(XmppManager.logTag, "Account registered successfully");
			task.service.taskFinished();
		}
	}
}
