/*
 * Shows every branch on a Baidu map, with a bubble for one selected branch. On resume, initData
 * requests the branch list over HTTP, or init runs straight away if a list is already loaded.
 * httpRequestDidFinish parses the reply into mBranchesInforsList and calls init. init picks
 * mShowBranchesInfors by selectposition, centres the map, moves popView onto that branch, and adds
 * an overlay with one marker per branch. selectAnnotations, called from init, works out the
 * bounding box of all branches and posts a CenterMapTask. Tapping the bubble pushes the detail
 * fragment for mShowBranchesInfors.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout4;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 网点查询地图页面
 */
public class Branches_EnquiryLayout4Fragment extends AppsRootFragment implements View.OnClickListener,HttpRequestListener, LoadingCancelListener {

	private Context mContext;
	//百度地图的key，传入mapManager
	private String mMapKey = "YOUR_BAIDU_MAP_KEY";
	private AppsEmptyView mAppsEmptyView;
	protected HttpRequest request;
	BranchesInfors mShowBranchesInfors;//当前显示的店铺实体
	protected LoadingDialog loginDialog;
	private GeoPoint point;
	private String mUrl,ServerUrL;
	
	Drawable marker;//坐标点标志
	private MKSearch mSearch;
	MapView mapView;//地图view
	MapController mMapController = null;
	View popView;// 点击坐标点时弹出的气泡View
	/**
	 * Index of the branch shown in the bubble. init falls back to index 0 when it is past the end
	 * of the list.
	 */
	int selectposition = 0;
	ArrayList mBranchesInforsList;//所有店铺列表
	BranchMarkerOverlay myOverItemT;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// The server base URL read here is the prefix of the request URL built in initData.
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		loginDialog  =new LoadingDialog(mContext,this);
		//初始化百度地图
		AppsMapApplication app = (AppsMapApplication)mContext.getApplicationContext();
		// The manager is kept on the application object, so it is created and initialised only
		// once, and later screens reuse it. This happens in onCreate, before onCreateView inflates
		// the MapView.
		if (app.mapManager == null) {
			app.mapManager= new BMapManager(mContext);
			app.mapManager.init(mMapKey,new AppsMapApplication.MyGeneralListener());
		}
		marker = (Drawable) getResources().getDrawable(R.drawable.icon_location);
		
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_tabs_branches_enquiry_layout4_view, container, false);
		
	  // initView must run first, because initPopview adds the bubble to the mapView that initView
	  // looks up.
	  initView(view);
	  initPopview();
		return view;
	}

	/**
	 * 点击popview => 跳转到详情页面
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.popview:
			// Passes the branch currently in the bubble and the tab title, under the keys
			// "mShowBranchesInfors" and "title".
			Bundle bd=new Bundle();
			bd.putSerializable("mShowBranchesInfors", mShowBranchesInfors);
			bd.putString("title", fragmentInfo.getTitle());
			Branches_Enquiry_layout4DetailFragment myFragment = new Branches_Enquiry_layout4DetailFragment(this);
			pushNext(myFragment,true);
			myFragment.setArguments(bd);
			break;
		default:
			break;
		}
	}
	
	public void init() {

		// This local marker hides the field of the same name. Its bounds are set to its own size
		// so the overlay has a drawable area to paint.
		Drawable marker = (Drawable) getResources().getDrawable(R.drawable.icon_location);
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());  
		if(mBranchesInforsList != null && mBranchesInforsList.size()>0){
		if (mBranchesInforsList.size() > 0) {
			selectAnnotations();
			// If the index is out of range, the first branch is shown; with two branches and
			// selectposition 5, index 0 is used.
			if (selectposition < mBranchesInforsList.size()) {
				mShowBranchesInfors=(BranchesInfors) mBranchesInforsList.get(selectposition);
			} else {
				mShowBranchesInfors=(BranchesInfors) mBranchesInforsList.get(0);
			}

		}
		if(mShowBranchesInfors != null){
			// Degrees are scaled to the integer micro-degrees that GeoPoint takes; a latitude of
			// 37.87 becomes 37870000.
			point = new GeoPoint((int)(CommonUtils.toFloat((Object) mShowBranchesInfors.getLatitude())*1E6), (int)(CommonUtils.toFloat((Object) mShowBranchesInfors.getLongitude())*1E6));
			mMapController.setCenter(point);
			MapView.LayoutParams params = (MapView.LayoutParams)popView.getLayoutParams();  
			point.setLatitudeE6((int) (CommonUtils.toFloat((Object) mShowBranchesInfors.getLatitude()) * 1E6));
			point.setLongitudeE6((int) (CommonUtils.toFloat((Object) mShowBranchesInfors.getLongitude()) * 1E6));
			int intrinsicWidth = marker.getIntrinsicWidth();
			TextView map_title = ((TextView)popView.findViewById(R.id.map_title));
			TextView map_bubbleText = ((TextView)popView.findViewById(R.id.map_bubbleText));
			map_title.setText(mShowBranchesInfors.getBranchName());
			if(mapView!=null){
				 // The bubble is anchored at the branch point with BOTTOM_CENTER and a y offset of
				 // minus the icon width, so it sits above the marker.
				 params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,  
                         MapView.LayoutParams.WRAP_CONTENT, point, -3,  
                         -intrinsicWidth,  
                         MapView.LayoutParams.BOTTOM_CENTER);
             mapView.updateViewLayout(popView,  
                     params);
				}
			
			map_bubbleText.setText(mShowBranchesInfors.getAddress());

			popView.setVisibility(View.VISIBLE);

			// One OverlayItem is added for each branch with parsable coordinates, all sharing the
			// same marker. After the overlay is added, refresh redraws the map.
			if (mapView != null && mapView.getOverlays() != null) {
				BranchMarkerOverlay myOverItemT = new BranchMarkerOverlay(this, marker, mapView);
				GeoPoint pt;
				for(BranchesInfors mShowBranchesInfors:(ArrayList<BranchesInfors>) mBranchesInforsList){
					// Float.valueOf throws on a null or non-numeric coordinate, so such a branch
					// is skipped, as in selectAnnotations.
					try {
						pt = new GeoPoint((int) (Float.valueOf(mShowBranchesInfors.getLatitude()) * 1E6),(int) (Float.valueOf(mShowBranchesInfors.getLongitude()) * 1E6));
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					// 用给定的地理点(pt)创建一个覆盖物项
					OverlayItem overlayItemt = new OverlayItem(pt, null, null);

					// 设置坐标点图标
					overlayItemt.setMarker(marker);
					myOverItemT.addItem(overlayItemt);
				}

				// 将myOverItemT加入到MapView中
				mapView.getOverlays().add(myOverItemT);
				mapView.refresh();
			}

		}
		}
	
	}
	
	
	
	/**
	 * 计算所有标注的范围，延时后居中显示
	 */
	private void selectAnnotations() {
            // Scans every branch to find the min and max of latitude and longitude in
            // micro-degrees.
            if (mBranchesInforsList!= null && mBranchesInforsList.size() > 0) {
					BranchesInfors BranchesInfors = (BranchesInfors) mBranchesInforsList.get(0);
					mBranchesInforsList.get(0);
					//先定大小的中心点
					int maxX = -180 * 1000000, maxY = -90 * 1000000;
					// The starting values are the opposite extremes, so the first valid coordinate
					// replaces them. If no coordinate parses, the centre works out to (0,0) and
					// each span to 360000000.
					int minX = 180 * 1000000, minY = 90 * 1000000;

					for (int i = 0; i < mBranchesInforsList.size(); i++) {
						try {
							BranchesInfors placemarksInfors = (BranchesInfors) mBranchesInforsList.get(i);
							
							Float lat = Float.valueOf(placemarksInfors.getLatitude());
							Float lon = Float.valueOf(placemarksInfors.getLongitude());
							
							int Y = (int)(lat * 1E6);
							int X = (int)(lon * 1E6);
							
							maxX = Math.max(maxX, X);
							maxY = Math.max(maxY, Y);
							minX = Math.min(minX, X);
							minY = Math.min(minY, Y);
						} catch (Exception e) {
							// A branch with a null or non-numeric coordinate is left out of the
							// bounding box.
							e.printStackTrace();
						}
					}
					final Drawable marker = getResources().getDrawable(R.drawable.icon_location);
					marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());  
					// The centre is the midpoint of the box, and each span is twice its extent.
					// Latitudes of 37.8 and 38.2 give a centre of 38.0 and span_y = 400000 × 2 =
					// 800000.
					GeoPoint center = new GeoPoint((maxY + minY) / 2, (maxX + minX) / 2);
					int span_y = (int) Math.abs(maxY - minY) * 2; // 纬度
					int span_x = (int) Math.abs(maxX - minX) * 2;
					try {
					final GeoPoint mCenterPt = new GeoPoint((int) (Float.valueOf(BranchesInfors.getLatitude()) * 1E6),
							(int) (Float.valueOf(BranchesInfors.getLongitude()) * 1E6));
					mCenterPt.setLatitudeE6((int) (Float.valueOf(BranchesInfors.getLatitude()) * 1E6));
					mCenterPt.setLongitudeE6((int) (Float.valueOf(BranchesInfors.getLongitude()) * 1E6));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 延时后居中显示所有标注
					Handler myHandler = new Handler();
					// With zero delay, the task runs on the current thread's looper after this
					// call returns, not inline.
					myHandler.postDelayed(new CenterMapTask(this, center, span_y, span_x), 0l);
	            }
	}
	
	private void initPopview(){
		// The bubble is added to the map at once but hidden, with no point. init later gives it a
		// point and makes it visible. Its click listener is this fragment, so taps reach onClick.
		popView = getActivity().getLayoutInflater().inflate(R.layout.base_branches_enquiry_may_layout1, null);
		mapView.addView(popView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,null, MapView.LayoutParams.TOP_LEFT));
		popView.setVisibility(View.GONE);
		popView.setOnClickListener(this);
	}
	
	   /**
     * 网络请求错误时
     */
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String errorMessage) {
			// A failed request closes the loading dialog and shows the empty-state view.
			onCancelLoadingDialog();
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.showEmptyContent();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String response) {

		// An empty reply only closes the dialog; the empty view and any loaded list are left
		// unchanged.
		if (TextUtils.isEmpty(response)) {
			onCancelLoadingDialog();
			return;
		}
		
				if (response != null) {
				try {
				// If parsing throws, the assignment is skipped and the list loaded before is kept.
				mBranchesInforsList = BranchesInfors.createFromJSON(MainTools.subStringToJSONArray(response));
				} catch (Exception e) {
				e.printStackTrace();
				}
				// Only a non-empty list hides the empty view and draws the markers.
				if(mBranchesInforsList != null && mBranchesInforsList.size()>0){
				mAppsEmptyView.setVisibility(View.GONE);
				init();
				}else {
					mAppsEmptyView.setVisibility(View.VISIBLE);
					mAppsEmptyView.showEmptyContent();
				}
				}
				// The dialog is closed whatever the parse result.
				onCancelLoadingDialog();
	}
    
	/**
     * 请求所有网点信息
     */
	public void initData() {
		// One HttpRequest is created lazily and reused on every later resume that needs data.
		if (request == null) {
			request = new HttpRequest(mContext);
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		param.put("jsoncallback", "apps123callback");
		// The request URL is the server base plus the fixed action path, with the tab id and a
		// callback name as parameters.
		mUrl = new StringBuffer().append(ServerUrL).append("/Apps123/tabs_getAllBranchInfo.action").toString();
		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}
		// This fragment is the listener, so the reply comes back through httpRequestDidFinish or
		// httpRequestDidFail.
		request.send(this, mUrl, param);
	}

	/**
	 * 初始化
	 * @param view
	 */
	public void initView(View view) {
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.map_emptyview_base);
		mapView = (MapView) view.findViewById(R.id.my_maps_view);
		
		mMapController = (MapController) mapView.getController();
		// Starting zoom, used until CenterMapTask re-centres the map.
		mMapController.setZoom(12.0f);
	}

	/**
	 * 关闭loading
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null)
			loginDialog.dismiss();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		// The MapView is destroyed before the superclass teardown.
		mapView.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		// The MapView is paused together with the fragment.
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mapView.onResume();
		// A list already loaded is drawn again without a new request. Otherwise the branch list is
		// requested and the loading dialog is shown.
		if(mBranchesInforsList != null && mBranchesInforsList.size()>0){
			init();
		}else{
			initData();
		}
		super.onResume();

	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

}
