/*
 * Plain stand-in for the Baidu map SDK (no map rendering): the listener of the map manager's
 * network and key checks.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
