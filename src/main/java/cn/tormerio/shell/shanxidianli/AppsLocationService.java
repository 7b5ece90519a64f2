package cn.tormerio.shell.shanxidianli;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import cn.tormerio.base.utilities.PreferenceUtils;

/**
 * The app's background location service; signing out stops it. It keeps the user's latest
 * location from Android's location service in the preferences that the map and coupon tabs read
 * (cache.data: UserLocationLatitude, UserLocationLongitude).
 */
public class AppsLocationService extends Service implements LocationListener {

	private LocationManager locationManager;

	@Override
	public void onCreate() {
		super.onCreate();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Network is tried before GPS, so when both have a last fix, the GPS one is written last
		// and stays.
		for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
			try {
				Location last = locationManager.getLastKnownLocation(provider);
				if (last != null) {
					onLocationChanged(last);
				}
				// Asks for fixes no more often than every 60000 ms and only after 50 m of
				// movement.
				locationManager.requestLocationUpdates(provider, 60000, 50, this);
			} catch (RuntimeException e) {
				// this provider is not on the device
			}
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters this listener from every provider at once, so no fix arrives after the
		// service is gone.
		locationManager.removeUpdates(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Stored as strings, so readers must parse them back to numbers.
		PreferenceUtils.putPreference(this, "cache.data", "UserLocationLatitude", String.valueOf(location.getLatitude()), PreferenceUtils.PREFERENCE_TYPE_STRING);
		PreferenceUtils.putPreference(this, "cache.data", "UserLocationLongitude", String.valueOf(location.getLongitude()), PreferenceUtils.PREFERENCE_TYPE_STRING);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
