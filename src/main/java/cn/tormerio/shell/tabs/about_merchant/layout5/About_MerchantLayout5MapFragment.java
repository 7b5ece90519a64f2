/*
 * Shows a full-screen Baidu map for the merchant profile passed in its arguments. The merchant's
 * address appears in a bubble at its coordinates, and when a user location has been saved, a
 * driving-route search runs from that location to the merchant. onCreate prepares the shared
 * BMapManager and an MKSearch whose results go to MapSearchListener. onCreateView reads the
 * arguments and turns the merchant and saved user coordinates into GeoPoints, and onResume draws
 * the marker and bubble and starts the search. Either point stays null when its coordinates are
 * missing, and the later steps check for that.
 */
package cn.tormerio.shell.tabs.about_merchant.layout5;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.tabs.maps.AppsMapApplication;
import cn.tormerio.base.tabs.maps.AppsMapApplication.MyGeneralListener;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.vo.nh.BranchesInfors;
import cn.tormerio.base.vo.nh.CompanyInfors;
import cn.tormerio.shell.shanxidianli.R;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class About_MerchantLayout5MapFragment extends AppsNormalFragment {

	MapView mapView;
	View fullMapView;
	private TextView companyNameView;
	private String pageTitle;
	private String customizeTabId;
	private CompanyInfors companyInfors;
	private BranchesInfors userBranchInfors;
	Drawable marker;
	private Resources appResources;

	// 百度地图以及地图搜索
	private MapController mapController = null;
	private String mapKey = "YOUR_BAIDU_MAP_KEY";
	private String defaultLatitude = "37.553407";
	private String defaultLongitude = "121.387871";
	private GeoPoint companyPoint;
	private GeoPoint userPoint;
	private MKSearch search;
	Context hostContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostContext = getActivity();
		appResources = getResources();

		AppsMapApplication app = (AppsMapApplication) hostContext
				.getApplicationContext();
		// This is the same lazy check as in the profile fragment, so whichever fragment runs first
		// creates the manager.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(hostContext);
			app.mapManager.init(mapKey, new MyGeneralListener());
		}
		marker = getResources().getDrawable(
				R.drawable.icon_location);
		search = new MKSearch();
		// The search is bound to the shared manager; results of the drivingSearch started in
		// onResume are delivered to MapSearchListener.
		search.init(app.mapManager, new MapSearchListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_about_merchant_layout5_mapview, container,
				false);
		// These keys are the ones the profile fragment puts in the bundle when its bubble is
		// tapped.
		pageTitle = (String) getArguments().get("title");
		customizeTabId = (String) getArguments().get("customizetabId");
		companyInfors = (CompanyInfors) getArguments().get("companyInfors");
		
		mapView = (MapView) view.findViewById(R.id.my_maps_view);
		mapController = mapView.getController();
		try {
			// A missing or non-numeric coordinate leaves companyPoint null, so onResume draws no
			// marker, bubble or route.
			companyPoint = new GeoPoint((int) (Float.valueOf(
					companyInfors.getLatitude()).floatValue() * 1E6),
					(int) (Float
							.valueOf(companyInfors.getLongitude()).floatValue() * 1E6));
		} catch (Exception e) {
			e.printStackTrace();
		}

		String latitude = (String) PreferenceUtils.getPreference(hostContext,
				"cache.data",
				"UserLocationLatitude", "0",
				5);
		String longitude = (String) PreferenceUtils.getPreference(hostContext,
				"cache.data",
				"UserLocationLongitude", "0",
				5);
		// 只有已保存用户位置时才计算用户坐标
		if (!latitude.equals("0") && !longitude.equals("0")) {
			userBranchInfors = new BranchesInfors();
			userBranchInfors.setLatitude(latitude);
			userBranchInfors.setLongitude(longitude);
			// "0" is the default for an unsaved value. A saved pair such as "30.5" and "114.25"
			// becomes (30500000, 114250000).
			userPoint = new GeoPoint((int) (Float.parseFloat(latitude) * 1E6),
					(int) (Float.parseFloat(longitude) * 1E6));
		}

		// The merchant takes precedence as the centre. With neither point, the map keeps its
		// default centre and zoom.
		if (null != companyPoint) {
			mapController.setCenter(companyPoint);
			mapController.setZoom(12);
		} else {
			if (null != userPoint) {
				mapController.setCenter(userPoint);
				mapController.setZoom(12);
			}

		}
		mapView.setBuiltInZoomControls(true);
		mapController.setZoomGesturesEnabled(true);
		// The bubble starts hidden and unanchored; onResume places it at companyPoint.
		fullMapView = getActivity().getLayoutInflater().inflate(
				R.layout.activity_tabs_about_merchant_layout5_fullmap,
				null);
		mapView.addView(fullMapView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, null, 51));
		fullMapView.setVisibility(View.GONE);
		
		return view;
	}

	@Override
	public void onResume() {
		mapView.setVisibility(View.VISIBLE);
		mapView.onResume();
		super.onResume();
		if (null != companyInfors) {
			// The title set here is replaced by pageTitle at the end of onResume.
			setTitle(companyInfors.getName());
		}

		if (null != companyInfors) {
			marker.setBounds(0, 0, marker.getIntrinsicWidth(),
					marker.getIntrinsicHeight());

			if (null != companyInfors && null != companyPoint) {

				if (mapView != null && mapView.getOverlays() != null) {
					MerchantOverlay itemizedOverlay = new MerchantOverlay(
							About_MerchantLayout5MapFragment.this, marker, mapView);
					OverlayItem item = new OverlayItem(companyPoint, null, null);
					item.setMarker(marker);
					itemizedOverlay.addItem(item);
					mapView.getOverlays().add(itemizedOverlay);
					mapView.refresh();
				}
				ViewGroup.LayoutParams params = fullMapView.getLayoutParams();
				// Anchored at the merchant with offsets 0 and -35; this bubble shows the address
				// rather than the name.
				mapView.updateViewLayout(fullMapView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
		                ViewGroup.LayoutParams.WRAP_CONTENT, companyPoint, 0, -35,
		                81));
				companyNameView = (TextView) fullMapView
						.findViewById(R.id.full_map_company_name);
				companyNameView.setText(companyInfors.getAddress());
				fullMapView.setVisibility(View.VISIBLE);

				if (null != userPoint) {
					if (null != userPoint && companyInfors != null) {
						if (null != userPoint && companyPoint != null) {
							// The route search runs only with a saved user location, from the user
							// to the merchant, and its result arrives through MapSearchListener.
							MKPlanNode tempStartNode = new MKPlanNode();
							tempStartNode.pt = userPoint;
							MKPlanNode tempEndNode = new MKPlanNode();
							tempEndNode.pt = companyPoint;
							search.setDrivingPolicy(0);
							search.drivingSearch(null, tempStartNode, null,
									tempEndNode);
						}
					}
				}
			}
		}
		setTitle(pageTitle);
	}

	@Override
	public void onPause() {
		/**
		 * MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		 */
		if (mapView != null) {
			mapView.setVisibility(View.GONE);
			mapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		/**
		 * MapView的生命周期与Activity同步。当activity销毁时需调用MapView.destroy()
		 */
		if (mapView != null) {
			mapView.destroy();
		}
		super.onDestroy();
	}

}
