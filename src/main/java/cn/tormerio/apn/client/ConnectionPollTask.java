/*
 * Disconnects the manager's XMPP connection when connected, detaching its packet listener first,
 * and calls taskFinished in either case.
 */
package cn.tormerio.apn.client;

final class ConnectionPollTask implements Runnable {
	
	final XmppManager owner;
	final XmppManager service;

	ConnectionPollTask(XmppManager connectionService) {
		this.owner = connectionService;
		this.service = connectionService;
	}

	public final void run() {
		if (XmppManager.isConnected(service)) {
			service.getConnector().removePacketListener(service.getListener());
			service.getConnector().disconnect();
		}
		service.taskFinished();
	}

}
