/*
 * Gives the straight-line distance in meters between two points via Location.distanceBetween,
 * which writes its result into res[0].
 */
package cn.tormerio.shell.tabs.lbs_coupon.layout1;

import android.location.Location;

/**
 * 签到距离差
 */
public final class DistanceUtils {

	/**
	 * 计算两点之间的距离（米），坐标取整为0时返回0
	 */
	public static double distanceInMeters(double lat1, double lng1, double lat2, double lng2) {
		float[] res = new float[1];
		// Example: an lat1 of 0.8 truncates to 0, so the result is 0.
		if ((int) lat1 != 0 && (int) lng1 != 0 && (int) lat1 != 0 && (int) lng2 != 0) {
			Location.distanceBetween(lat1, lng1, lat2, lng2, res);
			return res[0];
		}
		else {
			res[0] = 0;
		}
		return res[0];
	}
}
