package cn.tormerio.apn.client;

import android.content.Context;

/**
 * Registers the device with the app's backend: its push username, device id and location.
 */
public final class ApnRegistrar {

	/**
	 * Only asks the session for the location; this object keeps nothing.
	 */
	public ApnRegistrar(Context context) {
		ClientSession.getOrCreate(context).requestLocation();
	}
}
