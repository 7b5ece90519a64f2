package cn.tormerio.apn.client;

import android.util.Log;

final class RegisterResultListener implements c.b.a.n {
	final XmppRegisterTask task;

	private final String username;
	private final String password;

	RegisterResultListener(XmppRegisterTask xmppRegisterTask, String username,
			String password) {
		this.task = xmppRegisterTask;
		this.username = username;
		this.password = password;
	}

	public final void a(c.b.a.d.j packet) {
		if (!(packet instanceof c.b.a.d.d))
			return;
		c.b.a.d.d accountRegistrationResultIQ = (c.b.a.d.d) packet;
		if (accountRegistrationResultIQ.e() == c.b.a.d.e.d) {
			if (!accountRegistrationResultIQ.j().toString().contains("409")) {
				Log.e(XmppManager.logTag,
						"Unknown error while registering XMPP account! "
						+ accountRegistrationResultIQ.j().a());
			}
		} else if (accountRegistrationResultIQ.e() == c.b.a.d.e.c) {
			task.service.setUsername(username);
			task.service.setPassword(password);
			AppPreferences.getInstance().putValue("XMPP_USERNAME", username);
			AppPreferences.getInstance().putValue("XMPP_PASSWORD", password);
			Log.i(XmppManager.logTag, "Account registered successfully");
			task.service.taskFinished();
		}
	}
}
