/*
 * Plain stand-in for the Baidu map SDK: something a MapView holds and draws above the map.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {

	/** Draws the overlay on the stand-in map (plain shapes at the projected points). */
	void draw(Canvas canvas, MapView mapView) {
	}
}
