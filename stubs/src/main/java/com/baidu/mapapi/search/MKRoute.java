/*
 * Plain stand-in for the Baidu map SDK (map search): a route, the points from its start to its end.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MKRoute {

	private final List<GeoPoint> points;

	MKRoute(List<GeoPoint> points) {
		this.points = new ArrayList<GeoPoint>(points);
	}

	public GeoPoint getStart() {
		return points.get(0);
	}

	public GeoPoint getEnd() {
		return points.get(points.size() - 1);
	}

	public List<GeoPoint> getPoints() {
		return points;
	}
}
