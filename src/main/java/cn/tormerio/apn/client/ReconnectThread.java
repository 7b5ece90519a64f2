/*
 * Background loop that keeps retrying the XMPP connection, pausing longer as attempts grow, until
 * it is stopped or interrupted.
 */
package cn.tormerio.apn.client;

import android.util.Log;

public class ReconnectThread extends Thread {

	private static final String logTag = LogTagUtil.tagFor(ReconnectThread.class);

	private int attempts;
	final XmppManager xmppManager;
	private boolean stopped = false;

	ReconnectThread(final XmppManager xmppManager) {
		this.xmppManager = xmppManager;
		this.attempts = 0;
	}

	/**
	 * Attempts 0–7 wait 10s, 8–13 wait 60s, 14–20 wait 300s, and more than 20 wait 600s.
	 */
	private int getRetryDelay() {
		return attempts > 20 ? 600 : (attempts > 13 ? 300 : (attempts > 7 ? 60
				: 10));
	}

	public final void requestStop() {
		stopped = true;
	}

	@Override
	public void run() {

		// Reset on start, so a requestStop made before run begins is ignored.
		stopped = false;

		try {
			while (!isInterrupted() && (!stopped)) {
				Log.d(logTag, "Trying to reconnect in "
								+ getRetryDelay() + " seconds");
				Thread.sleep(getRetryDelay() * 1000L);
				xmppManager.connect();
				attempts++;
			}
		} catch (InterruptedException e) {
			// An interruption during the sleep posts a disconnect task to the manager's handler.
			xmppManager.getHandler().post(new XmppDisconnectTask(this, e));
		}

	}

}
