/*
 * Shows shop branches on a Baidu map with a popup bubble for one selected branch, fetching the
 * branch list from the server when none is held yet. Lifecycle order matters: onCreate sets up the
 * shared map manager and marker, onCreateView inflates the map and adds the hidden bubble, and
 * onResume either redraws from the held list via init or calls initData, whose HTTP callback
 * parses the JSON and then runs init. init fits the map around all branches, centres on the
 * selected one, fills the bubble and adds a marker overlay. BranchOverlay shares the list,
 * selection, bubble and map fields, and tapping the bubble opens the detail fragment.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout1;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.tabs.maps.AppsMapApplication;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.BranchesInfors;
import cn.tormerio.shell.shanxidianli.R;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 查看门店信息中MAPVIEW
 */
public class Branches_EnquiryLayout1Fragment extends AppsRootFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {

	private MKSearch mSearch;
	
	private Context mContext;
	/**
	 * 服务器URL
	 */
	private String ServerUrL;
	/**
	 * mapView   地图 
	 */
	MapView mapView;
	/**
	 * 提示信息，如正在加载时显示
	 */
	protected LoadingDialog loginDialog;
	/**
	 * 网络请求
	 */
	protected HttpRequest request;
	/**
	 * url 地址
	 */
	private String mUrl;
	/**
	 * 没有数据和错误时的页面提示框。
	 */
	private AppsEmptyView mAppsEmptyView;


	/**
	 *  BaiduMapAPI 的API KEY
	 */
	private String mMapKey = "YOUR_BAIDU_MAP_KEY";

	MapController mMapController = null;
	BranchesInfors mShowBranchesInfors;
	/**
	 * Raw list of BranchesInfors parsed from the server reply; null until the first successful
	 * parse.
	 */
	ArrayList mBranchesInforsList;

	private GeoPoint point;
	/**
	 * 自定义图标
	 */
	Drawable marker;
	/**
	 * 气泡 
	 */
	View popView;
	/**
	 * Index into mBranchesInforsList of the branch shown in the bubble; set by BranchOverlay taps
	 * and checked against the list size in init.
	 */
	int selectposition = 0;

	BranchOverlay myOverItemT;

	/**
	 * Needs mapView, so it runs after initView in onCreateView; the bubble starts hidden with no
	 * anchor point until init or a tap places it.
	 */
	private void initPopview() {

		popView = getActivity().getLayoutInflater().inflate(R.layout.base_branches_enquiry_may_layout1, null);
		// 将浮层加入到mapView中
		mapView.addView(popView,
				new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null,
						MapView.LayoutParams.TOP_LEFT));
		popView.setVisibility(View.GONE);
		
		popView.setOnClickListener(this);
	}

	/**
	 * 选择符合所有Annotation点的最大正方形
	 * 
	 */
	private void selectAnnotations() {
		// Returns early on an empty or missing list, leaving the map where it is.
		if (mBranchesInforsList == null || mBranchesInforsList.size() <= 0) {
			return;
		}

		BranchesInfors mABranchesInforsList = (BranchesInfors) mBranchesInforsList.get(0);

		 mABranchesInforsList = (BranchesInfors) mBranchesInforsList.get(0);
		// Start values lie beyond the valid range (±90 and ±180 degrees in microdegrees) so the
		// first parsed point replaces them.
		int minLatitudeE6 = (int) (90000000);
		int maxLatitudeE6 = (int) (-90000000);
		int minLongitudeE6 = (int) (180000000);
		int maxLongitudeE6 = (int) (-180000000);
		for (int i = 0; i < mBranchesInforsList.size(); i++) {
			// 找出最大、最小的经纬度
			try {

				BranchesInfors mBranchesInfors = (BranchesInfors) mBranchesInforsList.get(i);

				// A branch whose coordinates will not parse is skipped by the catch and does not
				// widen the box.
				float mlatitude = Float.valueOf(mBranchesInfors.getLatitude());
				float mlongitude = Float.valueOf(mBranchesInfors.getLongitude());
				// 精度 转换 单位为微度
				int first = (int) (mlatitude * 1E6);
				int two = (int) (mlongitude * 1E6);
				maxLatitudeE6 = Math.max(maxLatitudeE6, first);
				minLongitudeE6 = Math.min(minLongitudeE6, two);
				minLatitudeE6 = Math.min(minLatitudeE6, first);
				maxLongitudeE6 = Math.max(maxLongitudeE6, two);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		Drawable mmarker = getResources().getDrawable(R.drawable.icon_location);
		mmarker.setBounds(0, 0, mmarker.getIntrinsicWidth(), mmarker.getIntrinsicHeight());

		// Example: latitudes 34.5 and 34.7 give 34500000 and 34700000 microdegrees, a centre of
		// 34600000 and a span of 200000 × 2 = 400000.
		GeoPoint center = new GeoPoint(((maxLatitudeE6 + minLatitudeE6) / 2),
				((minLongitudeE6 + maxLongitudeE6) / 2));
		// Doubling the span leaves a margin around the outermost branches.
		double haf = 2.0; // 调整倍数
		int spanLatitudeE6 = (int) (Math.abs(maxLatitudeE6 - minLatitudeE6) * haf);
		int spanLongitudeE6 = (int) (Math.abs(maxLongitudeE6 - minLongitudeE6) * haf);

		try {
			GeoPoint g = new GeoPoint((int) (Float.valueOf(mABranchesInforsList.getLatitude()) * 1E6),
					(int) (Float.valueOf(mABranchesInforsList.getLongitude()) * 1E6));

			g.setLatitudeE6((int) (Float.valueOf(mABranchesInforsList.getLatitude()) * 1E6));
			g.setLongitudeE6((int) (Float.valueOf(mABranchesInforsList.getLongitude()) * 1E6));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Handler handler = new Handler();
		// Posting with zero delay runs the zoom on a later pass of the main loop, after the
		// current call has returned.
		handler.postDelayed(new ZoomToSpanRunnable(this, center, spanLatitudeE6, spanLongitudeE6),
				0L);
		return;
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String result) {
		// 弹出提示框
		onCancelLoadingDialog();
		// A failed request hides the loading dialog and shows the empty view instead of a map.
		mAppsEmptyView.setVisibility(View.VISIBLE);
		mAppsEmptyView.showEmptyContent();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		// 处理数据
		if (TextUtils.isEmpty(result)) {
			// 弹出提示框
			onCancelLoadingDialog();
		} else {
			// 处理数据
			if (result != null) {
				try {
					// If parsing throws, the list keeps its previous value, so an earlier list can
					// still be drawn.
					mBranchesInforsList = BranchesInfors.createFromJSON(MainTools.subStringToJSONArray(result));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Only a non-empty list hides the empty view and draws the map.
				if (mBranchesInforsList != null && mBranchesInforsList.size() > 0) {
					mAppsEmptyView.setVisibility(View.GONE);
					init();
				} else {
					mAppsEmptyView.setVisibility(View.VISIBLE);
					mAppsEmptyView.showEmptyContent();
				}

			}
			onCancelLoadingDialog();
		}

	}

	/**
	 * Called from onResume and after a successful reply; needs popView and mMapController, so it
	 * must follow onCreateView.
	 */
	public void init() {

		// This local marker hides the field; its bounds are set to its own size so the overlay can
		// draw it.
		Drawable marker = getResources().getDrawable(R.drawable.icon_location);
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());

		if (mBranchesInforsList == null || mBranchesInforsList.size() <= 0) {
			return;
		}
		if (mBranchesInforsList.size() > 0) {
			selectAnnotations();
			// Falls back to the first branch when the stored selection no longer fits, such as
			// after a reload returns fewer branches.
			if(selectposition<mBranchesInforsList.size()){
				mShowBranchesInfors = (BranchesInfors) mBranchesInforsList.get(selectposition);
			}else{
				mShowBranchesInfors = (BranchesInfors) mBranchesInforsList.get(0);
			}
		}
		if (mShowBranchesInfors != null) {
			// CommonUtils.toFloat converts the coordinate strings; the same point centres the map
			// and anchors the bubble.
			point = new GeoPoint((int) (CommonUtils.toFloat((Object) mShowBranchesInfors.getLatitude()) * 1E6),
					(int) (CommonUtils.toFloat((Object) mShowBranchesInfors.getLongitude()) * 1E6));
			mMapController.setCenter(point); // 设置地图中心点
			// 浮层
			LayoutParams params = popView.getLayoutParams();
			point.setLatitudeE6((int) (CommonUtils.toFloat((Object) mShowBranchesInfors.getLatitude()) * 1E6));
			point.setLongitudeE6((int) (CommonUtils.toFloat((Object) mShowBranchesInfors.getLongitude()) * 1E6));
			// 更新浮层展示的内容
			int markerHeight = marker.getIntrinsicWidth();
			TextView smallTitle = (TextView) popView.findViewById(R.id.map_title);
			TextView description = (TextView) popView.findViewById(R.id.map_bubbleText);
			smallTitle.setText(mShowBranchesInfors.getBranchName());

			if (mapView != null) {// 并将layoutParam赋予将浮层
				mapView.updateViewLayout(popView,
						new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, point, -3,
								-markerHeight, MapView.LayoutParams.BOTTOM_CENTER));
			}
			description.setText(mShowBranchesInfors.getAddress());
			popView.setVisibility(View.VISIBLE);

			// 添加解释点的图标
			if (mapView != null && mapView.getOverlays() != null) {
				// A new overlay is built from the whole list on each call and appended to the
				// map's overlays.
				BranchOverlay overlay = new BranchOverlay(this, marker, mapView);
				for (BranchesInfors mBranchesInfors : (ArrayList<BranchesInfors>) mBranchesInforsList) {

					// As in selectAnnotations, a coordinate that will not parse skips that entry.
					GeoPoint mcenter;
					try {
						mcenter = new GeoPoint((int) (Float.valueOf(mBranchesInfors.getLatitude()) * 1E6),
								(int) (Float.valueOf(mBranchesInfors.getLongitude()) * 1E6));
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					OverlayItem mOverlayItem = new OverlayItem(mcenter, null, null);
					mOverlayItem.setMarker(marker);
					overlay.addItem(mOverlayItem);
				}

				mapView.getOverlays().add(overlay);
				mapView.refresh();
			}

		}

	}

	/**
	 * Reuses one HttpRequest across calls; the reply arrives in httpRequestDidFinish or
	 * httpRequestDidFail with this fragment as listener.
	 */
	public void initData() {
		if (request == null) {
			request = new HttpRequest(mContext);
		}
		Map<String, String> parameters = new HashMap<String, String>();
		// The tab id selects which tab's branches the server returns.
		parameters.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		parameters.put("jsoncallback", "apps123callback");
		// Endpoint path is appended to the server address loaded in onCreate.
		mUrl = new StringBuffer().append(ServerUrL).append("/Apps123/tabs_getAllBranchInfo.action").toString();
		
		if (loginDialog != null) {
			// The loading dialog is shown before sending so the callbacks can dismiss it.
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}
		
		request.sendRequest(this, mUrl, parameters);
	}

	public void initView(View view) {
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.map_emptyview_base);
		mapView = (MapView) view.findViewById(R.id.my_maps_view);
		// Keeps the controller for init to recentre; the map starts at zoom level 12.
		mMapController = mapView.getController();
		mMapController.setZoom(12.0F);
	}

	/**
	 * 停止显示正在加载的提示对话框
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	

	/**
	 * 页面点击绑定的事件监听方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the bubble view, whose listener is set in initPopview, opens the detail page.
		case R.id.popview:
			Bundle mBundleT = new Bundle();
			// Passes the shown branch and this tab's title to the detail fragment under these
			// keys.
			mBundleT.putSerializable("mShowBranchesInfors", mShowBranchesInfors);
			mBundleT.putString("title", fragmentInfo.getTitle());
			BranchesDetailFragment mFragment = new BranchesDetailFragment(this);
			pushNext(mFragment, true);
			mFragment.setArguments(mBundleT);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		loginDialog = new LoadingDialog(mContext, this);
		// 门店信息中MAPVIEW
		AppsMapApplication app = (AppsMapApplication) mContext.getApplicationContext();
		// The map manager lives on the application and is created once, before onCreateView
		// inflates the MapView.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(mContext);
			app.mapManager.init(mMapKey, new AppsMapApplication.MyGeneralListener());
		}
		// 图片
		marker = getResources().getDrawable(R.drawable.icon_location);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_branches_enquiry_layout1_view, container, false);
		initView(view);
		initPopview();
		return view;
	}

	@Override
	public void onDestroy() {
		// The MapView is released before the fragment's own teardown.
		mapView.destroy();
		super.onDestroy();
	}

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onPause() {
		// Pause and resume are forwarded so the map stops and restarts with the fragment.
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mapView.onResume();
		// A list already held is drawn again without a new request; otherwise it is fetched.
		if (mBranchesInforsList != null && mBranchesInforsList.size() > 0) {
			init();
		} else {
			initData();
		}

		super.onResume();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

}
