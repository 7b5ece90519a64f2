/*
 * Shows the company's location on a map. onCreate creates and initialises the map manager once, on
 * the application object, so later instances reuse it. onCreateView reads the arguments, turns the
 * latitude and longitude strings into a GeoPoint in microdegrees, and centres the map there at
 * zoom 14, with the address shown below. The MapView follows the fragment's lifecycle: resume,
 * pause and destroy are passed on to it.
 */
package cn.tormerio.shell.home_page.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.tabs.maps.AppsMapApplication;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.shell.shanxidianli.R;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Map of the company's location, opened by the map button of the home pages. The arguments hold
 * the home page data ("mHomePageinfor", which may be null while it is loading) and
 * "customizetabId".
 */
public class Home_PageLayoutBaseMapFragment extends AppsNormalFragment {
	private String mapKey = "YOUR_BAIDU_MAP_KEY";
	MapView mapView;
	private MapController mapController;
	private HomePageinfor mHomePageinfor;
	private String customizeTabId;
	/**
	 * Null when the home page data or its coordinates are missing; the map then keeps its default
	 * view.
	 */
	GeoPoint companyPoint;
	private TextView addressView;
	Context context;

	public Home_PageLayoutBaseMapFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		AppsMapApplication app = (AppsMapApplication) context.getApplicationContext();
		// Only the first instance creates and initialises the manager; it stays on the application
		// object after this fragment is gone.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(context);
			app.mapManager.init(mapKey, new AppsMapApplication.MyGeneralListener());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_page_layout_base_map, container, false);
		Bundle args = getArguments();
		mHomePageinfor = (HomePageinfor) args.getSerializable("mHomePageinfor");
		customizeTabId = args.getString("customizetabId");

		mapView = (MapView) view.findViewById(R.id.home_page_base_map_view);
		mapController = mapView.getController();
		addressView = (TextView) view.findViewById(R.id.home_page_base_map_address);
		if (mHomePageinfor != null) {
			try {
				// Each value is degrees times 1e6, truncated to int, so a latitude of 37.87
				// becomes about 37870000; the float parse can change the last digits. A null or
				// unparsable value throws, and the catch leaves companyPoint null while the
				// address is still shown.
				companyPoint = new GeoPoint((int) (Float.valueOf(mHomePageinfor.getLatitude()).floatValue() * 1e6),
						(int) (Float.valueOf(mHomePageinfor.getLongitude()).floatValue() * 1e6));
			} catch (Exception e) {
				e.printStackTrace();
			}
			addressView.setText(mHomePageinfor.getAddress());
		}
		// Without a point, the map keeps its default centre and zoom.
		if (companyPoint != null) {
			mapController.setCenter(companyPoint);
			mapController.setZoom(14F);
		}
		mapView.setBuiltInZoomControls(false);
		return view;
	}

	@Override
	public void onResume() {
		// mapView is set in onCreateView, so this relies on the view having been created first.
		mapView.onResume();
		super.onResume();
		showNavigationBar(true);
		if (mHomePageinfor != null) {
			setTitle(mHomePageinfor.getCompanyName());
		}
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// The null check covers an onDestroy that runs without onCreateView ever having set
		// mapView.
		if (mapView != null) {
			mapView.destroy();
		}
		super.onDestroy();
	}
}
