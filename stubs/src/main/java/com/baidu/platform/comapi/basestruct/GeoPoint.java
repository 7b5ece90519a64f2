/*
 * Plain stand-in for the Baidu map SDK (no map rendering): a point on the map.
 */
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {

	/** Latitude and longitude in microdegrees (degrees times 1E6). */
	private int latitudeE6;
	private int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public void setLatitudeE6(int latitudeE6) {
		this.latitudeE6 = latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}

	public void setLongitudeE6(int longitudeE6) {
		this.longitudeE6 = longitudeE6;
	}

	@Override
	public String toString() {
		return latitudeE6 / 1E6 + "," + longitudeE6 / 1E6;
	}
}
