/*
 * Plain stand-in for the Baidu map SDK (map search): one plan of a transit result.
 */
package com.baidu.mapapi.search;

public class MKTransitRoutePlan {

	private final MKRoute route;

	MKTransitRoutePlan(MKRoute route) {
		this.route = route;
	}

	public MKRoute getRoute() {
		return route;
	}
}
