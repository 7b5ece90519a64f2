/*
 * Binder interface for a push service: it exposes the service intent, reports whether the service
 * is active, and starts or stops pushing.
 */
package cn.tormerio.apn.client;

import android.content.Intent;
import android.os.IInterface;

public interface RemoteNotificationService extends IInterface {

	public Intent getIntent();

	public boolean isActive();

	public void startPushing();

	public void stopPushing();

}
