/*
 * Receives the results of Baidu map searches, but only the reverse geocoding result is used: its
 * address goes into the static MainTools.city, which is shared across the app. Every other search
 * callback is empty.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.text.TextUtils;

import cn.tormerio.base.utilities.MainTools;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

/**
 * Receives the plaza's reverse geocoding of the user's location: the address found becomes the
 * city that posts are sent from and shown with (MainTools.city). Other searches are not made.
 */
final class MyMKSearchListener implements MKSearchListener {
	/**
	 * Set in the constructor and not read by any callback in this class.
	 */
	final SQCircleLayout1FragmentPlaza plaza;

	MyMKSearchListener(SQCircleLayout1FragmentPlaza plaza) {
		this.plaza = plaza;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
		// A result is taken only when the error code is 0 and the address is non-empty. A failed,
		// null or blank result leaves MainTools.city as it was before.
		if (error == 0 && result != null && !TextUtils.isEmpty(result.strAddr)) {
			MainTools.city = result.strAddr;
		}
	}

	/**
	 * This and the callbacks below are required by MKSearchListener and do nothing.
	 */
	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int error) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int error) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
	}
}
