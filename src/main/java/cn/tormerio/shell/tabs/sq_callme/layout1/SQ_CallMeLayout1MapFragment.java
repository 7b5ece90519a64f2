/*
 * Shows a company's position on a Baidu map and, when a user position is cached, asks for a
 * driving route from the user to the company. onCreate creates the application-wide BMapManager if
 * needed, plus an MKSearch that reports to MapSearchListener. onCreateView reads the arguments,
 * turns both coordinate pairs into microdegree GeoPoints, centres the map and adds a hidden popup
 * view. onResume then adds the marker overlay, anchors the popup with the company address above it
 * and starts the search, whose result the listener draws on the same mapView.
 */
package cn.tormerio.shell.tabs.sq_callme.layout1;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.tabs.maps.AppsMapApplication;
import cn.tormerio.base.utilities.MainTools;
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

public class SQ_CallMeLayout1MapFragment extends AppsNormalFragment {
	/**
	 * Set to the activity in onCreate; MapSearchListener uses it for its toasts.
	 */
	Context context;
	/**
	 * Package-visible so MapSearchListener can swap its overlays for a route.
	 */
	MapView mapView;
	Drawable markerIcon;
	View popView;

	// The MapController
	private MapController mapController = null;
	private MKSearch search;

	/**
	 * Stays null when companyInfors is missing or its coordinates do not parse, and onResume then
	 * skips the marker, popup and route search.
	 */
	private GeoPoint companyGeoPoint;
	/**
	 * Set only when both cached coordinates differ from "0".
	 */
	private GeoPoint userPoint;
	private BranchesInfors userBranch;

	private String title;
	private String tabId;

	private TextView companyNameView;

	private Resources resources;

	private String apiKey = "YOUR_BAIDU_MAP_API_KEY";

	private String defaultLatitude = "37.553407";
	private String defaultLongitude = "121.387871";

	private CompanyInfors companyInfors;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		resources = getResources();

		/**
		 * The shared BMapManager is created and initialized only once.
		 */
		AppsMapApplication app = (AppsMapApplication) context.getApplicationContext();
		// This has to happen before search.init below, which takes app.mapManager.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(context);
			app.mapManager.init(apiKey, new AppsMapApplication.MyGeneralListener());
		}

		markerIcon = getResources().getDrawable(R.drawable.icon_location);

		search = new MKSearch();
		search.init(app.mapManager, new MapSearchListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_sq_callme_layout1_mapview,
				container, false);

		title = (String) getArguments().get("title");
		tabId = (String) getArguments().get("customizetabId");
		companyInfors = (CompanyInfors) getArguments().get("companyInfors");

		mapView = (MapView) view.findViewById(R.id.my_maps_view);
		mapController = mapView.getController();

		try {
			// Degrees are scaled by 1E6 and truncated to int, so a latitude of "37.5" becomes
			// 37500000.
			companyGeoPoint = new GeoPoint(
					(int) (Float.valueOf(companyInfors.getLatitude()) * 1E6),
					(int) (Float.valueOf(companyInfors.getLongitude()) * 1E6));
		} catch (Exception e) {
			// The failure is logged and leaves companyGeoPoint null rather than stopping view
			// creation.
			e.printStackTrace();
		}

		/**
		 * Read the cached user location.
		 */
		String uLat = (String) PreferenceUtils.getPreference(context, "cache.data", "UserLocationLatitude", "0", 5);
		// Both reads default to "0", which the check below treats as no cached location, so a real
		// coordinate of exactly 0 on either axis is ignored too.
		String uLon = (String) PreferenceUtils.getPreference(context, "cache.data", "UserLocationLongitude", "0", 5);
		
		if (!uLat.equals("0") && !uLon.equals("0")) {
			userBranch = new BranchesInfors();
			userBranch.setLatitude(uLat);
			userBranch.setLongitude(uLon);

			userPoint = new GeoPoint((int) (Float.parseFloat(uLat) * 1E6),
					(int) (Float.parseFloat(uLon) * 1E6));
		}

		// The company takes priority as centre; with neither point set, the map keeps its own
		// default centre and zoom.
		if (companyGeoPoint != null) {
			mapController.setCenter(companyGeoPoint);
			mapController.setZoom(12);
		} else if (userPoint != null) {
			mapController.setCenter(userPoint);
			mapController.setZoom(12);
		}
		
		mapView.setBuiltInZoomControls(true);
		mapController.setZoomGesturesEnabled(true);
		MainTools.AddViewInCustomViewAbove(context, mapView);

		// 弹出框图层
		popView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_tabs_sq_callme_layout1_popview, null);
		// Added with no geo point at the top left and then hidden; onResume re-anchors it to the
		// company point before showing it.
		mapView.addView(popView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,
				Gravity.LEFT | Gravity.TOP));
		popView.setVisibility(View.GONE);

		return view;
	}

	@Override
	public void onDestroy() {
		/**
		 * <p>Release all resources related to the map view.</p>
		 */
		if (mapView != null) {
			mapView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (mapView != null) {
			mapView.setVisibility(View.GONE);
			mapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		mapView.setVisibility(View.VISIBLE);
		mapView.onResume();
		super.onResume();
		if (companyInfors != null) {
			setTitle(companyInfors.getName());
		}
		if (companyInfors != null) {
			markerIcon.setBounds(0, 0, markerIcon.getIntrinsicWidth(),
					markerIcon.getIntrinsicHeight());
			if (companyInfors != null && companyGeoPoint != null) {
				if (mapView != null) {
					// add the company marker
					if (mapView.getOverlays() != null) {
						// A new marker overlay is added on every resume, and a successful driving
						// result later clears all overlays, this one included.
						CallMeMarkerOverlay itemizedocverlay = new CallMeMarkerOverlay(
								this, markerIcon, mapView);

						OverlayItem item = new OverlayItem(companyGeoPoint,
								null, null);
						item.setMarker(markerIcon);
						itemizedocverlay.addItem(item);

						mapView.getOverlays().add(itemizedocverlay);
						mapView.refresh();
					}
				}
				popView.getLayoutParams();
				// Ties the popup to companyGeoPoint with bottom-centre alignment and a y offset of
				// -35, which places it above the marker.
				mapView.updateViewLayout(popView, new MapView.LayoutParams(
						MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
						companyGeoPoint, 0, -35, Gravity.BOTTOM
								| Gravity.CENTER_HORIZONTAL));

				companyNameView = (TextView) popView
						.findViewById(R.id.full_map_company_name);
				companyNameView.setText(companyInfors.getAddress());

				popView.setVisibility(View.VISIBLE);
				if (userPoint != null && companyGeoPoint != null) {
					if (userPoint != null && companyGeoPoint != null) {
						// start point
						MKPlanNode nodeFrom = new MKPlanNode();
						nodeFrom.pt = userPoint;
						// end point
						MKPlanNode nodeTo = new MKPlanNode();
						nodeTo.pt = companyGeoPoint;

						search.setDrivingPolicy(0);
						// The result arrives in MapSearchListener.onGetDrivingRouteResult, which
						// replaces the overlays with the route.
						search.drivingSearch(null, nodeFrom, null, nodeTo);
					}
				}
			}
		}
		// Runs last, so the title argument replaces the company name set at the top of this
		// method.
		setTitle(title);
	}
}
