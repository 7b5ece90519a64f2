/*
 * Receives MKSearch results for SQ_CallMeLayout1MapFragment and draws route results on that
 * fragment's map, while the address, bus line, POI, POI detail and suggestion callbacks are empty.
 * Each route callback takes the first plan and builds a route or transit overlay from it. It then
 * replaces every overlay on the fragment's mapView with that overlay and moves the view. When the
 * search failed, it shows a short toast through the fragment's context instead.
 */
package cn.tormerio.shell.tabs.sq_callme.layout1;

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

final class MapSearchListener implements MKSearchListener {
	
	final SQ_CallMeLayout1MapFragment fragment;
	
	MapSearchListener(SQ_CallMeLayout1MapFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onGetAddrResult(MKAddrInfo result, int error) {

	}

	@Override
	public final void onGetBusDetailResult(MKBusLineResult result, int error) {

	}

	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult result,
			int error) {
		// error code 4 shows no message
		if (error != 4) {
			// Codes other than 0 and 4, or a null result, fall to the toast; code 4 ends the
			// method silently.
			if (error == 0 && result != null) {
				/**
				 * <p>To avoid NPE when calling `mapView.getOverlays()`.<p>
				 */
				try {
					if (fragment.mapView != null) {
						if (fragment.mapView.getOverlays() != null) {
							RouteOverlay routeOverlay = new RouteOverlay(fragment.getActivity(), fragment.mapView);
							// 此处仅展示一个方案作为示例
							routeOverlay.setData(result.getPlan(0).getRoute(0));
							// Clearing first also drops the company marker overlay the fragment
							// added in onResume, so only the route stays on the map.
							fragment.mapView.getOverlays().clear();
							fragment.mapView.getOverlays().add(routeOverlay);
							// The zoom and pan that follow frame the whole route and finish on its
							// end point, which the fragment set to the company.
							fragment.mapView.refresh();

							// 使用zoomToSpan()绽放地图，使路线能完全显示在地图上
							fragment.mapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(),
									routeOverlay.getLonSpanE6());
							// 移动到某经纬度
							fragment.mapView.getController().animateTo(result.getEnd().pt);
						}
					}
				} catch (NullPointerException e) {
					// A NullPointerException raised anywhere in the drawing, for instance from a
					// null plan or route, is only logged and no toast is shown.
					e.printStackTrace();
				}
			} else {
				Toast.makeText(fragment.context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public final void onGetPoiDetailSearchResult(int type, int iError) {

	}

	@Override
	public final void onGetPoiResult(MKPoiResult res, int type, int error) {
	}

	@Override
	public final void onGetSuggestionResult(MKSuggestionResult res, int arg1) {

	}

	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult res, int error) {

		// Here every nonzero code, 4 included, shows the toast, unlike in the driving callback.
		if (error == 0 && res != null) {
			TransitOverlay transitOverlay = new TransitOverlay(fragment.getActivity(), fragment.mapView);
			// 此处仅展示一个方案作为示例
			transitOverlay.setData(res.getPlan(0));
			fragment.mapView.getOverlays().clear();
			fragment.mapView.getOverlays().add(transitOverlay);
			// Uses invalidate rather than refresh and skips zoomToSpan, so the zoom level stays
			// and the view only pans to the trip's start point.
			fragment.mapView.invalidate();

			fragment.mapView.getController().animateTo(res.getStart().pt);
		} else {
			Toast.makeText(fragment.context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
	
	}

	@Override
	public final void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		
		if (error == 0 && res != null) {
			RouteOverlay walkingRouteOverlay = new RouteOverlay(fragment.getActivity(), fragment.mapView);
			// 此处仅展示一个方案作为示例
			walkingRouteOverlay.setData(res.getPlan(0).getRoute(0));
			fragment.mapView.getOverlays().clear();
			fragment.mapView.getOverlays().add(walkingRouteOverlay);
			// Same drawing steps as the driving case, except that the view pans to the start point
			// rather than the end.
			fragment.mapView.refresh();

			// 使用zoomToSpan()绽放地图，使路线能完全显示在地图上
			fragment.mapView.getController().zoomToSpan(walkingRouteOverlay.getLatSpanE6(),
					walkingRouteOverlay.getLonSpanE6());
			// 移动到某经纬度
			fragment.mapView.getController().animateTo(res.getStart().pt);
		} else {
			Toast.makeText(fragment.context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	

}
