/*
 * Plain stand-in for the Baidu map SDK (no map rendering): moves its map view's centre and zoom.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	GeoPoint center;
	float zoom = 12F;

	public void setCenter(GeoPoint point) {
		center = point;
	}

	public float setZoom(float level) {
		zoom = level;
		return zoom;
	}
}
