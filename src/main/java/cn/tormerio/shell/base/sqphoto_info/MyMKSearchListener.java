/*
 * Listens for map search results and acts on only one kind. When an address lookup returns error
 * code 0 with a non-null result and a non-empty address, it writes that address into the owning
 * comment fragment's address field, where the fragment can read it later. Every other search
 * callback is empty, so bus line, route, place and suggestion results are dropped.
 */
package cn.tormerio.shell.base.sqphoto_info;

import android.text.TextUtils;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

/**
 * Reverse geocoding of the user's location: its address is sent with the comments.
 */
final class MyMKSearchListener implements MKSearchListener {
	/**
	 * The fragment whose address field receives each good lookup result; it is set once, in the
	 * constructor.
	 */
	final SQPhoto_Info_Tab_Level1LayoutBaseCommentFragment fragment;

	MyMKSearchListener(SQPhoto_Info_Tab_Level1LayoutBaseCommentFragment commentFragment) {
		fragment = commentFragment;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
		// A non-zero error, a null result or an empty string skips the write, so the last good
		// address stays in place.
		if (error == 0 && result != null && !TextUtils.isEmpty(result.strAddr)) {
			fragment.address = result.strAddr;
		}
	}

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
