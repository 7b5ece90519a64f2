/*
 * Plain stand-in for the Baidu map SDK: moves and zooms its MapView.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.setMapCenter(point);
	}

	/**
	 * This stub jumps to the point at once; the SDK's controller animates the move.
	 */
	public void animateTo(GeoPoint point) {
		mapView.setMapCenter(point);
	}

	public float setZoom(float zoom) {
		mapView.setZoomLevel(zoom);
		return mapView.getZoomLevel();
	}

	/** Zooms so that the spans (microdegrees) fit in the view. */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		mapView.zoomToSpan(latSpanE6, lonSpanE6);
	}

	public void setZoomGesturesEnabled(boolean enabled) {
	}
}
