/*
 * Receives network location callbacks for one request and turns the first outcome into a
 * device-info submission. A real fix passes latitude and longitude, while a disabled provider or
 * any status other than 2 passes zeros. Each path goes through onLocation, which unregisters the
 * listener and sets the flag that LocationTimeoutTask checks.
 */
package cn.tormerio.apn.client;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.app.imageloader.AppClient;

final class LocationUpdateListener implements LocationCallback {

	/**
	 * Set by onLocation and read through hasResponded; once it is true the timeout task skips its
	 * zero report.
	 */
	boolean responded;
	final ClientSession owner;
	private final LocationManager locationManager;
	private final String username;
	private final String androidId;
	private final String appId;
	
	LocationUpdateListener(
			ClientSession owner,
			LocationManager locationManager,
			String username,
			String androidId,
			String appId) {
		
		this.owner = owner;
		this.locationManager = locationManager;
		this.username = username;
		this.androidId = androidId;
		this.appId = appId;
		
		this.responded = false;
	}

	/**
	 * When called from onLocationChanged, x is latitude and y is longitude. Both are sent as
	 * strings, so 0.0 becomes "0.0".
	 */
	public final void onLocation(double x, double y) {
		locationManager.removeUpdates(this);
		responded = true;
		AppClient.getInstance().submitDeviceInfoAsync(this.username, androidId,
				"NOTDEFINED", this.appId, "1.0",
				"3", x + "", y + "", owner.context.getApplicationContext());
	}

	public final void onLocationChanged(Location location) {
		Log.d("location", "x:" + location.getLatitude() + "   y:" + location.getLongitude());
		onLocation(location.getLatitude(), location.getLongitude());
	}

	public final void onProviderDisabled(String s) {
		Log.d("xxx", "LBS not abailable");
		onLocation(0.0, 0.0);
	}

	public final void onProviderEnabled(String s) {
	}

	public final void onStatusChanged(String s, int i, Bundle bundle) {
		Log.d("xxx", "status change:" + i);
		// Status 2 is LocationProvider.AVAILABLE, so only a change to out-of-service or
		// temporarily unavailable triggers a zero report.
		if (i == 2) {
			return;
		} else {
			Log.d("xxx", "LBS not abailable");
			onLocation(0.0, 0.0);
		}
	}

	public final boolean hasResponded() {
		return responded;
	}

}
