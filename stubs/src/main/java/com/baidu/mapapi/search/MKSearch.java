/*
 * Plain stand-in for the Baidu map SDK (map search). There is no map service here: a route search
 * answers, through the listener on the main thread, with a route built from the request, from the
 * start node's point to the end node's point; a node without a point answers "not found".
 * A reverse geocoding answers with the point it was asked about.
 */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Arrays;

public class MKSearch {

	/** Driving policy: the fastest route. */
	public static final int ECAR_TIME_FIRST = 0;
	/** Error code of a search that finds nothing. */
	public static final int ERROR_RESULT_NOT_FOUND = 100;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;
	private int drivingPolicy = ECAR_TIME_FIRST;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return listener != null;
	}

	/**
	 * The policy is only stored: this stub builds the same route for every policy, unlike the
	 * SDK's search.
	 */
	public int setDrivingPolicy(int policy) {
		drivingPolicy = policy;
		return 0;
	}

	public int getDrivingPolicy() {
		return drivingPolicy;
	}

	/** Asks for a driving route; the cities may be null. Returns 0 when the request is taken. */
	public int drivingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
		if (listener == null) {
			return -1;
		}
		final MKRoute route = route(start, end);
		handler.post(new Runnable() {
			public void run() {
				if (route == null) {
					listener.onGetDrivingRouteResult(null, ERROR_RESULT_NOT_FOUND);
				} else {
					listener.onGetDrivingRouteResult(new MKDrivingRouteResult(start, end, new MKRoutePlan(route)), 0);
				}
			}
		});
		return 0;
	}

	/** Asks for the address of a point. Returns 0 when the request is taken. */
	public int reverseGeocode(final GeoPoint point) {
		if (listener == null) {
			return -1;
		}
		handler.post(new Runnable() {
			public void run() {
				if (point == null) {
					listener.onGetAddrResult(null, ERROR_RESULT_NOT_FOUND);
				} else {
					MKAddrInfo info = new MKAddrInfo();
					info.geoPt = point;
					listener.onGetAddrResult(info, 0);
				}
			}
		});
		return 0;
	}

	/** A route from the start to the end along a meridian and then a parallel; null without both points. */
	private static MKRoute route(MKPlanNode start, MKPlanNode end) {
		if (start == null || end == null || start.pt == null || end.pt == null) {
			return null;
		}
		GeoPoint corner = new GeoPoint(end.pt.getLatitudeE6(), start.pt.getLongitudeE6());
		return new MKRoute(Arrays.asList(start.pt, corner, end.pt));
	}
}
