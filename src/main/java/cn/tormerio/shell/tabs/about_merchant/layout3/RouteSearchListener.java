/*
 * Receives Baidu route search callbacks for the fragment and acts only on driving, transit and
 * walking results; every other callback does nothing. Each handled result follows the same path: a
 * failure code or null result shows a not-found toast through the fragment's context. Otherwise an
 * overlay is built from the first plan, replaces every overlay on the fragment's mapView, and the
 * map is redrawn and moved to the route. The listener holds no state of its own beyond the
 * fragment whose mapView and context it uses.
 */
package cn.tormerio.shell.tabs.about_merchant.layout3;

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

final class RouteSearchListener implements MKSearchListener {
	final About_MerchantLayout3MapFragment	fragment;

	RouteSearchListener(About_MerchantLayout3MapFragment fragment) {
		this.fragment = fragment;
	}

	public final void onGetAddrResult(MKAddrInfo mkAddrInfo, int i) {
	}

	public final void onGetBusDetailResult(MKBusLineResult mkBusLineResult,
			int i) {
	}

	public final void onGetDrivingRouteResult(
			MKDrivingRouteResult mkDrivingRouteResult, int i) {
		// A code of 4 returns silently with no toast, while any other nonzero code or a null
		// result takes the not-found path below.
		if (i != 4) {
			if (i != 0 || mkDrivingRouteResult == null) {
				Toast.makeText(this.fragment.context, "抱歉，未找到结果",
						Toast.LENGTH_SHORT).show();
				return;
			}
			RouteOverlay routeOverlay = new RouteOverlay(
					this.fragment.getActivity(), this.fragment.mapView);
			// Only the first route of the first plan is drawn; other plans and routes are ignored.
			routeOverlay.setData(mkDrivingRouteResult.getPlan(0).getRoute(0));
			try {
				// Clearing removes all overlays, including any markers, so the route is the only
				// thing left on the map.
				this.fragment.mapView.getOverlays().clear();
				this.fragment.mapView.getOverlays().add(routeOverlay);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			if (this.fragment.mapView != null) {
				try {
					this.fragment.mapView.refresh();
					// Zooms so the route's latitude and longitude spans, in millionths of a
					// degree, fit on screen.
					this.fragment.mapView.getController().zoomToSpan(
							routeOverlay.getLatSpanE6(),
							routeOverlay.getLonSpanE6());
					// The driving view centres on the route's end point, while the walking and
					// transit handlers centre on the start.
					this.fragment.mapView.getController().animateTo(
							mkDrivingRouteResult.getEnd().pt);
				} catch (NullPointerException e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	public final void onGetPoiDetailSearchResult(int i, int i2) {
	}

	public final void onGetPoiResult(MKPoiResult mkPoiResult, int i, int i2) {
	}

	public final void onGetSuggestionResult(MKSuggestionResult mkSuggestionResult,
			int i) {
	}

	public final void onGetTransitRouteResult(
			MKTransitRouteResult mkTransitRouteResult, int i) {
		if (i != 0 || mkTransitRouteResult == null) {
			Toast.makeText(this.fragment.context, "抱歉，未找到结果", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		TransitOverlay transitOverlay = new TransitOverlay(
				this.fragment.getActivity(), this.fragment.mapView);
		// Transit draws the whole first plan rather than a single route.
		transitOverlay.setData(mkTransitRouteResult.getPlan(0));
		this.fragment.mapView.getOverlays().clear();
		this.fragment.mapView.getOverlays().add(transitOverlay);
		// Transit redraws with invalidate and does not zoom to the route span, unlike the driving
		// and walking handlers.
		this.fragment.mapView.invalidate();
		this.fragment.mapView.getController().animateTo(
				mkTransitRouteResult.getStart().pt);
	}

	public final void onGetWalkingRouteResult(
			MKWalkingRouteResult mkWalkingRouteResult, int i) {
		if (i != 0 || mkWalkingRouteResult == null) {
			Toast.makeText(this.fragment.context, "抱歉，未找到结果", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		RouteOverlay routeOverlay = new RouteOverlay(
				this.fragment.getActivity(), this.fragment.mapView);
		routeOverlay.setData(mkWalkingRouteResult.getPlan(0).getRoute(0));
		this.fragment.mapView.getOverlays().clear();
		this.fragment.mapView.getOverlays().add(routeOverlay);
		this.fragment.mapView.refresh();
		this.fragment.mapView.getController().zoomToSpan(
				routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
		this.fragment.mapView.getController().animateTo(
				mkWalkingRouteResult.getStart().pt);
	}
}
