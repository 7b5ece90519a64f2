/*
 * Reports a failed reconnection to the manager's connection listener, passing along the
 * InterruptedException this task was built with.
 */
package cn.tormerio.apn.client;

final class XmppDisconnectTask implements Runnable {

	XmppDisconnectTask(ReconnectThread owner, InterruptedException exception) {
		this.owner = owner;
		this.exception = exception;
	}

	final ReconnectThread owner;
	private final InterruptedException exception;

	public final void run() {
		org.jivesoftware.smack.ConnectionListener connectionListener = owner.xmppManager.getConnectionListener();
		connectionListener.reconnectionFailed(exception);
	}

}
