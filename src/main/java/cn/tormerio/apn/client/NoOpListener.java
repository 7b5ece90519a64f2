/*
 * A TaskCallback whose onFinished does nothing; it only holds the NotificationService passed in.
 */
package cn.tormerio.apn.client;

/**
 * Common event sink
 */
final class NoOpListener implements TaskCallback {

    final NotificationService service;

    NoOpListener(NotificationService service) {
        this.service = service;
    }

    @Override
    public final void onFinished() {
    }

}
