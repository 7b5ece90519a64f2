/*
 * Runs once the location wait is over; if the listener has not responded, it forces a
 * zero-coordinate result on it.
 */
package cn.tormerio.apn.client;

import android.util.Log;

final class LocationTimeoutTask implements Runnable {

	final ClientSession owner;
	private final LocationCallback listener;
	
	LocationTimeoutTask(ClientSession owner, LocationCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}

	public final void run() {
		if (listener.hasResponded()) {
			return;
		} else {
			Log.d("xxx", "Have no response from locationManager....");
			listener.onLocation(0.0, 0.0);
			return;
		}
	}

}
