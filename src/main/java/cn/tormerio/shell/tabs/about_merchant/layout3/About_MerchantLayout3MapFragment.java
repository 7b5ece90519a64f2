/*
 * Full-screen map for the merchant, built from the company record and tab details that
 * About_MerchantLayout3Fragment passes as arguments. onCreate makes sure the shared BMapManager
 * exists and binds an MKSearch whose results go to RouteSearchListener. onCreateView parses the
 * company point and the stored user location and centres the map. onResume then draws the marker
 * and an address label and, when both points exist, starts a driving-route search from user to
 * company. companyPoint and userPoint carry state between these steps, and either may stay null.
 */
package cn.tormerio.shell.tabs.about_merchant.layout3;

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

public class About_MerchantLayout3MapFragment extends AppsNormalFragment {
	Drawable marker;
	private MapController mapController = null;
	/**
	 * Used only if the application holds no map manager yet.
	 */
	private String mapKey = "YOUR_BAIDU_MAP_KEY";
	MerchantMarkerOverlay2 overlay;
	MapView mapView;
	/**
	 * 全屏地图信息的fullMapView
	 */
	View fullMapView;
	/**
	 * 路线规划
	 */
	private MKSearch mapSearch;

	Context context;

	/**
	 * 区域坐标
	 */
	private String defaultLatitude = "37.553407";
	private String defaultLongitude = "121.387871";
	/**
	 * companyPoint is null when the coordinates fail to parse; userPoint is null when no user
	 * location is stored.
	 */
	private GeoPoint companyPoint, userPoint;
	private CompanyInfors companyInfors;
	private BranchesInfors branchesInfors;
	private String title;
	private String customizeTabId;
	private TextView companyNameView;
	private Resources resources;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		resources = getResources();
		AppsMapApplication app = (AppsMapApplication) context
				.getApplicationContext();
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(context);
			app.mapManager.init(mapKey, new AppsMapApplication.MyGeneralListener());
		}
		marker = getResources().getDrawable(R.drawable.icon_location);

		mapSearch = new MKSearch();
		// The search is bound to the shared manager, so it must follow the manager setup above;
		// route results go to RouteSearchListener with this fragment.
		mapSearch.init(app.mapManager, new RouteSearchListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_about_merchant_layout3_mapview, container, false);

		// Precondition: the fragment must be created with arguments holding these keys, as
		// About_MerchantLayout3Fragment.onClick does.
		Bundle args = getArguments();

		title = (String) args.get("title");
		customizeTabId = (String) args.get("customizetabId");
		companyInfors = (CompanyInfors) args.get("companyInfors");

		mapView = (MapView) view.findViewById(R.id.my_maps_view);

		overlay = new MerchantMarkerOverlay2(this, marker, mapView);

		mapView.getOverlays().add(overlay);
		/*
		 * 获取地图控制
		 */
		mapController = mapView.getController();

		// Any failure, including missing coordinates or a missing record, leaves companyPoint
		// null.
		try {
			/*
			 * 创建一个点的地理坐标
			 */
			companyPoint = new GeoPoint((int) (Float.valueOf(
					companyInfors.getLatitude()).floatValue() * 1e6),
					(int) (Float.valueOf(companyInfors.getLongitude())
							.floatValue() * 1e6));

		} catch (Exception e) {
			e.printStackTrace();
		}

		// "0" marks an unset location, and both values must be non-"0" to build userPoint;
		// latitude "34.2" with longitude "0" yields no user point.
		String currentlatitude = (String) PreferenceUtils.getPreference(
				context, "cache.data",
				"UserLocationLatitude", "0",
				5);
		String currentlongitude = (String) PreferenceUtils.getPreference(
				context, "cache.data",
				"UserLocationLongitude", "0",
				5);

		if (!currentlatitude.equals("0") && !currentlongitude.equals("0")) {
			branchesInfors = new BranchesInfors();
			branchesInfors.setLatitude(currentlatitude);
			branchesInfors.setLongitude(currentlongitude);
			userPoint = new GeoPoint(
					(int) (Float.parseFloat(currentlatitude) * 1e6),
					(int) (Float.parseFloat(currentlongitude) * 1e6));
		}

		// The map centres on the company and falls back to the user; with neither, the map keeps
		// its own default centre. Zoom 12 is wider than the contact page's 15.
		if (companyPoint != null) {
			mapController.setCenter(companyPoint);
			mapController.setZoom(12F);// 12
		} else if (userPoint != null) {
			mapController.setCenter(userPoint);
			mapController.setZoom(12F);// 12
		}

		mapView.setBuiltInZoomControls(false);

		// The label starts hidden at top-left with no geo point; onResume anchors it to
		// companyPoint.
		fullMapView = getActivity().getLayoutInflater().inflate(
				R.layout.activity_tabs_about_merchant_layout3_fullmap, null);
		mapView.addView(
				fullMapView,
				new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
						MapView.LayoutParams.WRAP_CONTENT, null,
						MapView.LayoutParams.TOP_LEFT));

		fullMapView.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onDestroy() {
		if (mapView != null)
			mapView.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (mapView != null) {
			mapView.onPause();
		}
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
		if (companyInfors != null)
			setTitle(companyInfors.getName());
		if (companyInfors != null) {
			// Bounds are reset on the shared marker drawable on every resume before it is reused
			// as the item marker.
			marker.setBounds(0, 0, marker.getIntrinsicWidth(),
					marker.getIntrinsicHeight());
			if (companyInfors != null && companyPoint != null) {

				/*
				 * 更新地图对应的刷新
				 */
				if (mapView != null) {
					// The overlay is emptied first, so each resume leaves exactly one company
					// marker.
					overlay.removeAll();
					// companyPoint is null when the coordinates failed to parse in onCreateView,
					// and then no marker is drawn.
					OverlayItem item = new OverlayItem(companyPoint, null, null);
					item.setMarker(marker);
					overlay.addItem(item);
					mapView.refresh();
				}

				fullMapView.getLayoutParams();

				// The label is anchored bottom-centred at the company point with a fixed y offset
				// of -35.
				mapView.updateViewLayout(
						fullMapView,
						new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
								MapView.LayoutParams.WRAP_CONTENT, companyPoint, 0,
								-35, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
				companyNameView = (TextView) fullMapView
						.findViewById(R.id.full_map_company_name);
				// The label shows the address, while the title bar shows the name.
				companyNameView.setText(companyInfors.getAddress());

				fullMapView.setVisibility(View.VISIBLE);

				if (userPoint != null && userPoint != null
						&& companyPoint != null) {
					// Each resume starts a fresh driving search from the user point to the company
					// point; the route is delivered to the RouteSearchListener set in onCreate.
					MKPlanNode start = new MKPlanNode();
					start.pt = userPoint;
					MKPlanNode end = new MKPlanNode();
					end.pt = companyPoint;
					mapSearch.setDrivingPolicy(0);
					mapSearch.drivingSearch(null, start, null, end);

				}

			}
		}
	}
}
