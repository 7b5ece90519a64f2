/*
 * Location listener that can also take coordinates directly and says whether it has answered.
 */
package cn.tormerio.apn.client;

import android.location.LocationListener;

public interface LocationCallback extends LocationListener {

	public boolean hasResponded();

	public void onLocation(double x, double y);
	
}
