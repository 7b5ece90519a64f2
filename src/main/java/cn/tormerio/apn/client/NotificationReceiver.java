package cn.tormerio.apn.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the notification of a push message that NotificationPacketListener stored.
 */
final class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// getStringExtra gives null for a missing extra; each of the three values is passed on as
		// it is.
		new NotificationHelper(context).showNotification(intent.getStringExtra("NOTIFICATION_TITLE"),
				intent.getStringExtra("NOTIFICATION_MESSAGE"), intent.getStringExtra("tabID"));
	}
}
