/*
 * Builds and posts a status bar notification, plus an optional toast, for a message, following
 * switches read from AppPreferences. Tapping the notification opens the launch activity of the
 * package named by the main_activity_name config entry, with tabID passed as an extra.
 */
package cn.tormerio.apn.client;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.util.Log;
import android.widget.Toast;

import com.common.util.AppConfig;

import java.util.Random;

/**
 * A helper class that encapsulates the building and showing of a status bar
 * notification.
 */
public class NotificationHelper {

	private static final String logTag = LogTagUtil.tagFor(NotificationHelper.class);

	private static final Random random = new Random(System.currentTimeMillis());

	private Context context;
	private NotificationManager notificationManager;

	public NotificationHelper(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Needs AppPreferences.create to have run, since getInstance would otherwise return null.
	 * Notifications are on by default and toasts are off by default.
	 */
	public final void showNotification(String title, String message, String tabID) {

		if (AppPreferences.getInstance()
				.getBoolean("SETTINGS_NOTIFICATION_ENABLED", true)) {

			if (AppPreferences.getInstance().getBoolean("SETTINGS_TOAST_ENABLED", false)) {

				Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
				toast.show();

			}

			Notification notification = new Notification();
			// A missing or non-numeric NOTIFICATION_ICON setting reads as 0.
			notification.icon = AppPreferences.getInstance().getInt("NOTIFICATION_ICON");
			notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			// Lights are always set; sound and vibration flags are added below when enabled, and
			// each is on by default.
			notification.defaults = Notification.DEFAULT_LIGHTS;

			if (AppPreferences.getInstance().getBoolean("SETTINGS_SOUND_ENABLED", true)) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}

			if (AppPreferences.getInstance().getBoolean("SETTINGS_VIBRATE_ENABLED", true)) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}

			notification.when = System.currentTimeMillis();
			notification.tickerText = title;
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			String name = AppConfig.getInstance().getProperty("main_activity_name", null);

			try {
				// A null name, or a package with no launch intent, leaves intent null. The
				// exception that follows is caught and only logged, so no notification is posted.
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(name);
				intent.putExtra("tabID", tabID);

				// A random request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT
				// does not overwrite the tabID extra of earlier notifications.
				PendingIntent contentIntent = PendingIntent.getActivity(context, random.nextInt(), intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				
				notification.contentIntent = contentIntent;
				notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
				notification.extras.putCharSequence(Notification.EXTRA_TEXT, message);

				// A random id makes each message its own notification instead of replacing the
				// previous one.
				notificationManager.notify(random.nextInt(), notification);

			} catch (Exception e) {
				Log.e("xxx", "Error to launch the main package:" + name);
			}

		}

	}
}
