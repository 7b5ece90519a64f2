package cn.tormerio.apn.client;

import android.util.Log;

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
		
		String newUsername = AppPreferences.getInstance().getValueOrDefault("XMPP_USERNAME", null);
		String newPassword = XmppManager.generatePassword();
		
		c.b.a.d.o accountRegistrationIQ = new c.b.a.d.o();
		c.b.a.c.a_2 getFilter = new c.b.a.c.a_2(
				new c.b.a.c.d(accountRegistrationIQ.g()),
				new c.b.a.c.e(c.b.a.d.d.class));
		RegisterResultListener listener = new RegisterResultListener(this, 
				newUsername, 
				newPassword);
		owner.connection.a(listener, getFilter);

		accountRegistrationIQ.a(c.b.a.d.e.b);
		accountRegistrationIQ.a("username", newUsername);
		accountRegistrationIQ.a("password", newPassword);

		if (XmppManager.isConnected(this.service)) {
			owner.connection.a(accountRegistrationIQ);
		} else {
			service.taskFinished();
		}
		
	}

}
