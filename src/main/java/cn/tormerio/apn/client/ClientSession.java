/*
 * Holds a process-wide session that gives the device a persistent XMPP username and reports its
 * location. getXmppUsername reads the saved name from AppPreferences. On first use it builds one
 * from the telephony device ID plus a random UUID and stores it. requestLocation uses that name to
 * register a LocationUpdateListener for network-provider fixes. It also schedules a
 * LocationTimeoutTask ten seconds later, so a device-info report still goes out when no fix
 * arrives.
 */
package cn.tormerio.apn.client;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.common.util.AppConfig;
import com.app.imageloader.AppClient;

import java.util.Random;
import java.util.UUID;

public final class ClientSession {

	/**
	 * Singleton implementation
	 */
	static ClientSession instance;
	Context context;

	private ClientSession(Context context) {
		this.context = context;
	}

	public static ClientSession getInstance() {
		return instance;
	}

	/**
	 * Only the first call creates the instance. Later calls ignore their Context and return the
	 * stored one, and getInstance returns null until this has run.
	 */
	public static ClientSession getOrCreate(Context context) {
		if (instance == null) {
			instance = new ClientSession(context);
		}
		return instance;
	}

	/**
	 * Obtains the XMPP username, generating and storing a new one if none is saved.
	 * 
	 * @return the username, or null if none could be generated
	 */
	public final String getXmppUsername() {

		final AppPreferences localAppPreferences = AppPreferences.getInstance() != null ? AppPreferences
				.getInstance() : AppPreferences.create(context);
		String username = localAppPreferences.getValue("XMPP_USERNAME");
		if (username == null) {
			TelephonyManager telManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = telManager.getDeviceId();
			long timestamp = System.currentTimeMillis();
			// A missing or blank device ID is replaced by a random long seeded with the current
			// time, so the name still has a per-device part.
			if (deviceId == null || deviceId.trim().length() <= 0) {
				deviceId = new Random(timestamp).nextLong() + "";
			}
			// Every hyphen in the whole string is removed, including the UUID's dashes and the
			// minus sign of a negative random long.
			username = ("APPS123" + deviceId + UUID.randomUUID().toString()).replaceAll("-", "");
			if (username == null || username.trim().length() <= 0) {
				return null;
			} else {
				AppConfig.getInstance().getProperty("appID",null);
				// Saving the name here means later calls return it instead of generating a new
				// one.
				localAppPreferences.putValue("XMPP_USERNAME", username);
			}
		}
		return username;
	}

	public final void requestLocation() {
		String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
		String appID = AppConfig.getInstance().getProperty("appID",null);
		String username = getXmppUsername();
		if (username != null && username.trim().length() > 0) {
			LocationManager lm = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			LocationUpdateListener locationListener = new LocationUpdateListener(this, lm, username, androidId, appID);
			try {
				// A minimum time and distance of zero ask for every update; the listener
				// unregisters itself when it first reports.
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
				Log.d("xxx", "register the  locationManager");
				Handler handler = new Handler();
				// new Handler() binds to the calling thread's Looper and throws on a thread
				// without one, which lands in the catch below. After 10000 ms the task sends a
				// zero-coordinate report if the listener has not yet responded.
				handler.postDelayed(new LocationTimeoutTask(this, locationListener), 10000L);
			} catch (Exception e) {
				Log.d("xxx", "Exception found in locationManager");
				// If registering for updates fails, the report is sent at once with coordinates
				// "0.0" instead of waiting for a fix.
				AppClient.getInstance().submitDeviceInfoAsync(username, androidId,
						"NOTDEFINED", appID, "1.0",
						"3", "0.0", "0.0", context.getApplicationContext());
			}
		}
	}

}
