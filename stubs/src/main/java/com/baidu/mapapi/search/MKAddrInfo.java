/*
 * Plain stand-in for the Baidu map SDK (map search): the result of a reverse geocoding: the point asked for.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {

	public GeoPoint geoPt;
	/** The address found; null when none is known. */
	public String strAddr;
}
