/*
 * Binder stub that answers remote calls by passing status checks and push start and stop to what
 * service.getInstance() returns, and returns the service's intent.
 */
package cn.tormerio.apn.client;

import android.content.Intent;

final class ServiceBridge extends RemoteNotificationServiceStub {

    final NotificationService service;

    ServiceBridge(NotificationService service) {
        this.service = service;
    }

    @Override
    public final boolean isActive() {
        return service.getInstance().isStarted();
    }

    @Override
    public final void startPushing() {
        service.getInstance().connect();
    }

    @Override
    public final void stopPushing() {
        service.getInstance().disconnect();
    }

    @Override
    public final Intent getIntent() {
        return service.getIntent();
    }
}
