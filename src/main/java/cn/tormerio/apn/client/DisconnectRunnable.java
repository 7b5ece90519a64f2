/*
 * Runnable that calls disconnect on the NotificationService's XMPP manager when it is executed.
 */
package cn.tormerio.apn.client;

final class DisconnectRunnable implements Runnable {

    final NotificationService service;

    DisconnectRunnable(NotificationService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.getXmppManager().disconnect();
    }

}
