/*
 * Handles Baidu map search callbacks for the merchant map fragment. It draws route results onto
 * that fragment's mapView and reports failures with a short toast. Only the driving, transit and
 * walking callbacks do anything; the address, bus line, POI, POI detail and suggestion callbacks
 * are empty. Each route handler takes the first plan of the result, replaces every overlay on the
 * map with it and then moves the camera, so the latest result hides earlier routes and markers.
 */
package cn.tormerio.shell.tabs.about_merchant.layout5;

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
	final About_MerchantLayout5MapFragment  fragment;

	MapSearchListener(About_MerchantLayout5MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGetAddrResult(MKAddrInfo arg0, int arg1) {

	}

	@Override
	public final void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {


	}

	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		// An error code of 4 returns quietly, with no toast and no change to the map.
		if(error == 4)
		{

			return;
		}
		// Any other nonzero code, or a null result, is reported as no route found.
		if (error != 0 ||res == null) {

			Toast.makeText(fragment.hostContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;

		}

			RouteOverlay routeOverlay = null;
			try{



				// If the map or its overlay list is missing, nothing is drawn and no message
				// appears.
				if(fragment.mapView != null && fragment.mapView.getOverlays()!=null){
					routeOverlay = new RouteOverlay(fragment.getActivity(), fragment.mapView);
					// Only route 0 of plan 0 is shown; any other plans in the result are ignored.
					routeOverlay.setData(res.getPlan(0).getRoute(0));
					// Clearing first removes earlier routes and merchant markers, so only this
					// route remains on the map.
					fragment.mapView.getOverlays().clear();
					fragment.mapView.getOverlays().add(routeOverlay);
					fragment.mapView.refresh();
					//使用zoomToSpan()绽放地图，使路线完全显示在地图上
					fragment.mapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
					//移动到终点位置
					fragment.mapView.getController().animateTo(res.getEnd().pt);
				}
			}catch(NullPointerException e){
				// A null met while reading the result ends up here and is only logged; if it
				// happens after the clear, the map is left with no overlays.
				e.printStackTrace();
			}

	}


	@Override
	public final void onGetPoiDetailSearchResult(int arg0, int arg1) {

	}

	@Override
	public final void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {

	}



	@Override
	public final void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {

	}

	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		// 错误号可参考MKEvent中的定义
		if (error == 0 && res != null)
		{
			TransitOverlay transitOverlay = new TransitOverlay(fragment.getActivity(), fragment.mapView);
			// Transit overlays take the whole plan rather than a single route, and no zoom to the
			// route span follows, so the map only pans to the start point.
			transitOverlay.setData(res.getPlan(0));


			fragment.mapView.getOverlays().clear();
			fragment.mapView.getOverlays().add(transitOverlay);
			fragment.mapView.invalidate();
			fragment.mapView.getController().animateTo(res.getStart().pt);


		}
		else
		{

			Toast.makeText(fragment.hostContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public final void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		if(error!=0||res == null){

			Toast.makeText(fragment.hostContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}else{

			RouteOverlay routeOverlay = new RouteOverlay(fragment.getActivity(), fragment.mapView);
			// Same drawing steps as the driving handler, but the camera finishes on the start
			// point instead of the end point.
			routeOverlay.setData(res.getPlan(0).getRoute(0));
			fragment.mapView.getOverlays().clear();
			fragment.mapView.getOverlays().add(routeOverlay);
			fragment.mapView.refresh();
			fragment.mapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
			//移动到起点位置
			fragment.mapView.getController().animateTo(res.getStart().pt);
		}

	}


}
