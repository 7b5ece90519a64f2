package cn.tormerio.apn.client;

import android.content.Context;

import com.common.util.AppConfig;

/**
 * Sets up the push client for the app: its preferences, the notification icon and the settings
 * that the chat reads from the preferences.
 */
public final class ApnClient {

	static ApnClient instance;

	private ApnClient(Context context) {
		AppPreferences preferences = AppPreferences.create(context);
		preferences.putValue("NOTIFICATION_ICON", String.valueOf(ResourceIds.notificationIcon));
		for (String key : new String[] { "kickAction", "appID", "upload_image_uri" }) {
			preferences.putValue(key, AppConfig.getInstance().getProperty(key, null));
		}
	}

	/**
	 * Returns null until create has run once; unlike create it neither takes the lock nor builds
	 * the client.
	 */
	public static ApnClient getInstance() {
		return instance;
	}

	/**
	 * Builds the client only on the first call; later calls ignore their context and return the
	 * same instance.
	 */
	public static synchronized ApnClient create(Context context) {
		if (instance == null) {
			instance = new ApnClient(context);
		}
		return instance;
	}
}
