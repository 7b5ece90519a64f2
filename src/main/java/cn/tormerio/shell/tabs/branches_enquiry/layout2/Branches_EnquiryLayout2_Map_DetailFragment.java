/*
 * Shows one branch on a Baidu map. The branch arrives in the arguments, and its latitude and
 * longitude strings become a GeoPoint. That point centres the map, carries a marker overlay and
 * anchors a bubble showing name and address. The map engine is created once on the application
 * object in onCreate, before any MapView is inflated. Tapping the bubble pushes the detail
 * fragment with the same branch and title, and MapView pause, resume and destroy calls follow the
 * fragment lifecycle.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.tabs.maps.AppsMapApplication;
import cn.tormerio.base.vo.nh.BranchesInfors;
import cn.tormerio.shell.shanxidianli.R;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

@SuppressLint("ValidFragment") 
public class Branches_EnquiryLayout2_Map_DetailFragment extends AppsNormalFragment implements View.OnClickListener{

	View bubbleView;
	private MapView mapView;
	Drawable locationIcon;
	private Context context;
	private BranchesInfors branch;
	/**
	 * Key passed to BMapManager.init the first time the shared manager is built.
	 */
	private String apiKey = "YOUR_BAIDU_MAP_KEY";
	private MapController mapController = null;
	private GeoPoint point;
	private String title;

	public Branches_EnquiryLayout2_Map_DetailFragment() {
	}

	@SuppressLint("ValidFragment")
public Branches_EnquiryLayout2_Map_DetailFragment(AppsRootFragment navigation) {
		super(navigation, 0);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// 首次使用地图SDK，需要引擎初始化
		AppsMapApplication app = (AppsMapApplication) context.getApplicationContext();
		// The manager lives on the application object, so only the first map fragment creates and
		// initialises it; later ones reuse it and skip init.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(context);
			app.mapManager.init(this.apiKey, new AppsMapApplication.MyGeneralListener());
		}
		locationIcon = getResources().getDrawable(R.drawable.icon_location);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View re = inflater.inflate(R.layout.fragment_tabs_branches_enquiry_layout2_view, container, false);
		branch = (BranchesInfors) getArguments().get("showTagBranchesInfors");
		title = (String) getArguments().get("title");
		mapView = (MapView) re.findViewById(R.id.my_maps_view);
		mapController = mapView.getController();
		mapController.setZoom(12.0f);
		bubbleView = getActivity().getLayoutInflater().inflate(R.layout.base_branches_enquiry_may_layout1, null);
		// The bubble is added hidden with no geo point. It is repositioned and shown below only
		// when a branch is present.
		mapView.addView(bubbleView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null, 51));
		bubbleView.setVisibility(View.GONE);
		bubbleView.setOnClickListener(this);
		if (branch != null) {
			Drawable marker = getResources().getDrawable(R.drawable.icon_location); // 得到需要标在地图上的资源
			marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight()); // 为maker定义位置和边界
			BranchesInfors info = branch;
			if (info != null) {
				// Coordinates are strings parsed as float and scaled to microdegrees: "34.25"
				// becomes 34250000. A null or non-numeric value throws here.
				point = new GeoPoint((int) (Float.valueOf(info.getLatitude()).floatValue() * 1e6), (int) (Float.valueOf(info.getLongitude()).floatValue() * 1e6));
			}
			mapController.setCenter(point);
			bubbleView.getLayoutParams();
			point.setLatitudeE6((int) (Float.valueOf(info.getLatitude()).floatValue() * 1e6));
			point.setLongitudeE6((int) (Float.valueOf(info.getLongitude()).floatValue() * 1e6));
			// 按标注宽度向左偏移悬浮窗
			int x = marker.getIntrinsicWidth();
			// Anchors the bubble to the branch point, passing -3 and minus the marker's intrinsic
			// width as the offsets.
			mapView.updateViewLayout(bubbleView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
					MapView.LayoutParams.WRAP_CONTENT, point, -3, -x, 81));
			// 设置悬浮窗内容并显示
			TextView tv_title = (TextView) bubbleView.findViewById(R.id.map_title);
			TextView tv_bubbleText = (TextView) bubbleView.findViewById(R.id.map_bubbleText);
			tv_title.setText(info.getBranchName());
			tv_bubbleText.setText(info.getAddress());
			bubbleView.setVisibility(View.VISIBLE);
			if (mapView != null) {
				if (mapView.getOverlays() != null) {
					Branches_EnquiryLayout2_Overlay itemOverlay = new Branches_EnquiryLayout2_Overlay(Branches_EnquiryLayout2_Map_DetailFragment.this, marker, mapView); // 创建覆盖物对象itemOverlay
	
					mapView.getOverlays().add(itemOverlay); // 这个对象实际是ItemizedOverlay的子类，所以在此处将这个对象添加给mapView
					GeoPoint q = new GeoPoint((int) (Float.valueOf(info.getLatitude()).floatValue() * 1e6), (int) (Float.valueOf(info.getLongitude()).floatValue() * 1e6)); // 用给定的经纬度构造一个GeoPoint，单位是微度
	
					OverlayItem overlayitem = new OverlayItem(q, null, null); // 创建一个OverlayItem对象，q为空间位置引用
					overlayitem.setMarker(marker);
	
					itemOverlay.addItem(overlayitem); // 把这个东西（overlayitem）放到“items”中
					mapView.refresh(); // 在mapView中添加itemOverlay显示
				}
			}
		}
		return re;
	}

	@Override
	public void onDestroy() {
		// Releases the MapView before the base fragment tears down; onPause and onResume likewise
		// forward the lifecycle to it before calling super.
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only a view with the popview id reacts. It hands over the branch under the key the
		// detail fragment reads, along with the page title.
		case R.id.popview:
			Bundle bundle = new Bundle();
			bundle.putSerializable("mShowBranchesInfors", branch);
			bundle.putString("title", title);
			Branches_EnquiryLayout2_Detail_Fragment detail_Fragment = new Branches_EnquiryLayout2_Detail_Fragment(navigationFragment);
			// The arguments Bundle is set after pushNext; the detail fragment reads it in
			// onCreateView.
			navigationFragment.pushNext(detail_Fragment, true);
			detail_Fragment.setArguments(bundle);
			break;

		default:
			break;
		}
	}
}
