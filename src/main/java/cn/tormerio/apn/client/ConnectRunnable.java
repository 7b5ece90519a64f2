/*
 * Runnable that calls connect on the NotificationService's XMPP manager when it is executed.
 */
package cn.tormerio.apn.client;

final class ConnectRunnable implements Runnable {

    final NotificationService service;

    ConnectRunnable(NotificationService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.getXmppManager().connect();
    }

}
