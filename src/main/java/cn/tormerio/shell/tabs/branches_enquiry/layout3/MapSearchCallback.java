/*
 * Receives map search results for route queries and draws the first returned route on the hosting
 * fragment's map. Driving, transit and walking results each either show a short fixed toast when
 * the status is non-zero or the result is null, or remove every overlay already on the map and add
 * one route overlay. The other search callbacks are left empty, so those results are dropped.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout3;

import android.widget.Toast;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

final class MapSearchCallback implements MKSearchListener {
	final Branches_EnquiryLayout3Fragment fragment;

	MapSearchCallback(Branches_EnquiryLayout3Fragment fragment) {
		this.fragment = fragment;
	}

	public final void onGetPoiResult(MKPoiResult mkpoiresult, int i, int j) {
	}

	public final void onGetPoiDetailSearchResult(int i, int j) {
	}

	public final void onGetBusDetailResult(MKBusLineResult mkbuslineresult, int i) {
	}

	public final void onGetDrivingRouteResult(MKDrivingRouteResult mkdrivingrouteresult, int i) {
		switch (i) {
		// Status 4 ends here with no toast and no drawing; every other status goes to the check
		// below.
		case 4:
			break;
		default:
			// Only status 0 together with a non-null result counts as success.
			if (i != 0 || mkdrivingrouteresult == null) {
				Toast.makeText(fragment.mContext, "\u62B1\u6B49\uFF0C\u672A\u627E\u5230\u7ED3\u679C", Toast.LENGTH_SHORT).show();
			} else {
				RouteOverlay routeoverlay = new RouteOverlay(
						fragment.getActivity(), fragment.mapView);
				// Only the first plan's first route is drawn; any further plans or routes are
				// ignored.
				routeoverlay.setData(mkdrivingrouteresult.getPlan(0).getRoute(0));
				// Clearing before adding makes the new route replace the previous one and anything
				// else that was on the map.
				fragment.mapView.getOverlays().clear();
				fragment.mapView.getOverlays().add(routeoverlay);
				fragment.mapView.refresh();
				// Zooms so the route's latitude and longitude extents fit on screen, then centres
				// on the destination.
				fragment.mapView.getController().zoomToSpan(
						routeoverlay.getLatSpanE6(),
						routeoverlay.getLonSpanE6());
				fragment.mapView.getController().animateTo(
						mkdrivingrouteresult.getEnd().pt);
			}
			break;
		}
	}

	public final void onGetTransitRouteResult(MKTransitRouteResult mktransitrouteresult, int i) {
		if (i != 0 || mktransitrouteresult == null) {
			Toast.makeText(fragment.mContext, "\u62B1\u6B49\uFF0C\u672A\u627E\u5230\u7ED3\u679C", Toast.LENGTH_SHORT).show();
		} else {
			TransitOverlay transitoverlay = new TransitOverlay(
					fragment.getActivity(), fragment.mapView);
			// Transit uses the whole first plan, redraws with invalidate rather than refresh, and
			// centres on the start without zooming to fit.
			transitoverlay.setData(mktransitrouteresult.getPlan(0));
			fragment.mapView.getOverlays().clear();
			fragment.mapView.getOverlays().add(transitoverlay);
			fragment.mapView.invalidate();
			fragment.mapView.getController().animateTo(
					mktransitrouteresult.getStart().pt);
		}
	}

	public final void onGetWalkingRouteResult(MKWalkingRouteResult mkwalkingrouteresult, int i) {
		if (i != 0 || mkwalkingrouteresult == null) {
			Toast.makeText(fragment.mContext,"\u62B1\u6B49\uFF0C\u672A\u627E\u5230\u7ED3\u679C", Toast.LENGTH_SHORT).show();
		} else {
			RouteOverlay routeoverlay = new RouteOverlay(
					fragment.getActivity(), fragment.mapView);
			// Walking is drawn like driving but centres on the start point instead of the end.
			routeoverlay.setData(mkwalkingrouteresult.getPlan(0).getRoute(0));
			fragment.mapView.getOverlays().clear();
			fragment.mapView.getOverlays().add(routeoverlay);
			fragment.mapView.refresh();
			fragment.mapView.getController().zoomToSpan(
					routeoverlay.getLatSpanE6(), routeoverlay.getLonSpanE6());
			fragment.mapView.getController().animateTo(
					mkwalkingrouteresult.getStart().pt);
		}
	}

	public final void onGetAddrResult(MKAddrInfo mkaddrinfo, int i) {
	}

	public final void onGetSuggestionResult(MKSuggestionResult mksuggestionresult, int i) {
	}
}
