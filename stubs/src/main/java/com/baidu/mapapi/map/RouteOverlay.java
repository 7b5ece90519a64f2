/*
 * Plain stand-in for the Baidu map SDK: a route drawn on the map as a line through its points.
 */
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay extends Overlay {

	final List<GeoPoint> points = new ArrayList<GeoPoint>();

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		points.clear();
		points.addAll(route.getPoints());
	}

	/** The route's span in latitude, microdegrees. */
	public int getLatSpanE6() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (GeoPoint point : points) {
			min = Math.min(min, point.getLatitudeE6());
			max = Math.max(max, point.getLatitudeE6());
		}
		return points.isEmpty() ? 0 : max - min;
	}

	/** The route's span in longitude, microdegrees. */
	public int getLonSpanE6() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (GeoPoint point : points) {
			min = Math.min(min, point.getLongitudeE6());
			max = Math.max(max, point.getLongitudeE6());
		}
		return points.isEmpty() ? 0 : max - min;
	}

	@Override
	void draw(Canvas canvas, MapView view) {
		Paint paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(4);
		for (int i = 1; i < points.size(); i++) {
			Point from = view.project(points.get(i - 1));
			Point to = view.project(points.get(i));
			canvas.drawLine(from.x, from.y, to.x, to.y, paint);
		}
	}
}
