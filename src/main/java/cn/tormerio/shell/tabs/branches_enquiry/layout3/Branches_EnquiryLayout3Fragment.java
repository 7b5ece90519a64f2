/*
 * Shows an app's branches as markers on a map with a popup bubble over one chosen branch. On
 * resume the fragment either redraws the branches already in infos or requests them from the
 * server, by area when callbackArceID is set, and the HTTP callbacks parse the JSON into infos
 * before calling showView. showView rebuilds the overlay with one item per branch plus an optional
 * user-location marker, then selectAnnotations places the bubble and posts a runnable for the map.
 * onCreate must run before onCreateView, which must run before onResume, because each uses fields
 * the previous one sets up.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.tabs.maps.AppsMapApplication;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

/**
 * 门店查询（地图模式）
 **/
@SuppressLint("ValidFragment")
public class Branches_EnquiryLayout3Fragment extends AppsRootFragment implements OnClickListener,HttpRequestListener,LoadingCancelListener{

	/**
	 * Created in onCreate; the request methods show it and onCancelLoadingDialog dismisses it,
	 * which both HTTP callbacks do first.
	 */
	protected LoadingDialog loginDialog;
	
	/**
	 * Created on the first request and then reused for every later request.
	 */
	protected HttpRequest request;
 	
 	/** 当前ArceID */
 	public static String callbackArceID = null;
	
	/** 网络连接异常View */
	private AppsEmptyView mAppsEmptyView;
	
	MapView mapView;
	
	/**
	 * Replaced on every onResume; selectFirstOneAnnotation empties and refills it.
	 */
	BranchMarkerOverlay myOverItemT;
	
	private String clearArea = "clearArea";
	
	/**
	 * Passed to the map manager's init only when the application has no manager yet.
	 */
	private String mMapKey = "YOUR_BAIDU_MAP_KEY";
	
	private LinearLayout mContLinear;

	/** 定义Url地址 */
	private String mUrl;
	
	/**
	 * Server base read in onCreate; both request URLs are built by appending an action path to it.
	 */
	private String ServerUrL;
	
	MapController mMapController = null;      
	
	/** 门店list */
	private ArrayList mBranchesInforsList;

	/** 地图Point */
	private GeoPoint point;
	
	/** 是否是从查区域过来的  true 是  false 不是 */
	private boolean isGetAreaData = false;
	
	Context mContext;
	
	/** 根据选中的点显示一个 */
	BranchesInfors mShowBranchesInfors;

	/**
	 * Index into infos of the branch shown in the bubble; onClick reads it to open the detail,
	 * after checking it against infos.size() because infos can be refilled with fewer items.
	 */
	int selectposition;
	
	/** 用户当前位置的 经纬度 */
	private BranchesInfors userLocationBranchesInfo;

	/**
	 * Default branch icon loaded in onCreate; used for every branch item, and its width offsets
	 * the bubble.
	 */
	Drawable marker;
	private MKSearch mSearch;
	/**
	 * While true, the next selectAnnotations recomputes the view (fit all branches or nearest
	 * branch); onClick clears it before opening a detail, so on return the bubble stays on the
	 * same branch.
	 */
	private boolean isFist = true;
	/**
	 * Renders the drawable at its intrinsic size into a new bitmap, using ARGB_8888 when it is not
	 * opaque so alpha is kept, and RGB_565 otherwise.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(width,height,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// draw() paints into the drawable's bounds, so the bounds must cover the whole bitmap
		// first.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
	
	View popView;
	
	
	/**
	 * Needs mapView from initView; the bubble starts hidden and selectAnnotations later moves it
	 * with updateViewLayout and shows it.
	 */
	private void initPopview() {
	    
	    popView = getActivity().getLayoutInflater().inflate(R.layout.base_branches_enquiry_may_layout2, null);
	    mapView.addView(popView,
	            new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
	            		MapView.LayoutParams.WRAP_CONTENT, null,Gravity.TOP | Gravity.LEFT));
	    popView.setVisibility(View.GONE);
	    popView.setOnClickListener(this);
	}
	
	/**
	 * Scales by target over intrinsic size on each axis; e.g. a 40x40 drawable asked for 80x60
	 * gets factors 2.0 and 1.5.
	 */
	private Drawable zoomDrawable(Drawable drawable, int w, int h) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap oldbmp = drawableToBitmap(drawable);
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) w / width);
		float scaleHeight = ((float) h / height);
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix,true);
		return new BitmapDrawable(null, newbmp);
	}
	
	/**
	 * 根据城市ID，获取该城市的门店数据信息
	 */
	public void InAreanData(){
		// Same as Indata except for the action path, so a single area's branches are requested.
		if (request == null) {
			request = new HttpRequest(mContext);
		}
		
		// 设置参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		if (!TextUtils.isEmpty(callbackArceID)) {
			map.put("area", callbackArceID);
		}
		// The reply is not parsed directly; httpRequestDidFinish passes it through
		// MainTools.subStringToJSONArray first.
		map.put("jsoncallback", "apps123callback");

		mUrl = new StringBuffer().append(ServerUrL).append("/Apps123/tabs_getAllBranchInfoByArea.action").toString();
		
		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}
		// Asynchronous; the outcome arrives in httpRequestDidFinish or httpRequestDidFail on this
		// fragment.
		request.send(this, mUrl, map);
	}

	/**
	 * 获取该APP中的所有门店信息
	 */
	public void Indata(){
		// Loads every branch of this tab, adding the area filter too when one is set.
		if (request == null) {
			request = new HttpRequest(mContext);
		}
		
		// 设置参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		if (!TextUtils.isEmpty(callbackArceID)) {
			map.put("area", callbackArceID);
		}
		
		map.put("jsoncallback", "apps123callback");

		mUrl = new StringBuffer().append(ServerUrL).append("/Apps123/tabs_getAllBranchInfo.action").toString();
		
		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}
		request.send(this, mUrl, map);
	}
	
	/**
	 * Hides the map container and shows the no-connection view; infos is left as it was.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String error) {
		onCancelLoadingDialog();
		mContLinear.setVisibility(View.GONE);
		mAppsEmptyView.setVisibility(View.VISIBLE);
		mAppsEmptyView.showNoConnect();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String finishUrl,
			String result) {
		onCancelLoadingDialog();
		
		// An empty reply only dismisses the dialog and leaves the views unchanged.
		if (!TextUtils.isEmpty(result) && result != null) {
			// 封装返回数据
			try {
				JSONArray jsonArray = MainTools.subStringToJSONArray(result);
				// Cleared before parsing, so if parsing throws, infos stays empty and the
				// empty-content view is shown below.
				infos.clear();
				ArrayList branchesList = BranchesInfors.createFromJSON(jsonArray);
				infos.addAll(branchesList);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// infos is replaced with the parsed list on each successful reply.
			if (infos != null && infos.size() > 0) {
				/** 显示的是门店列表的时候，先找出离用户最近的分店显示 */
				mContLinear.setVisibility(View.VISIBLE);
				mAppsEmptyView.setVisibility(View.GONE);
				showView();
			} else {
				mContLinear.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.showEmptyContent();
			}
		}
	}
	
	/**
	 * 初始化View
	 */
	public void initView(View view) {
		// Finds the empty view, the map, and the container that is toggled against the empty view;
		// the map starts at zoom 12.
		mAppsEmptyView  = (AppsEmptyView) view.findViewById(R.id.branches_enquiry_layout3_emptyview_base);
		mapView=(MapView)view.findViewById(R.id.branches_enquiry_layout3_full_maps_view);
		mMapController = mapView.getController();
		 
		mMapController.setZoom(12);
		
		// 获取门店信息
		mContLinear = (LinearLayout) view.findViewById(R.id.branches_enquiry_layout3_scrollView);
		
		// 获取所有城市
		view.findViewById(R.id.branches_enquiry_layout3_button_arce).setOnClickListener(this);
	}
	
	/**
	 * Called by both HTTP callbacks as well as by the loading dialog.
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	/**
	 * The area button opens a ProFragment; the bubble opens a detail fragment for the branch at
	 * selectposition.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.branches_enquiry_layout3_button_arce: // 切换城市
			Bundle mPassByBundle = new Bundle();
			mPassByBundle.putSerializable("fragmentInfo", fragmentInfo);
			ProFragment pFragment = new ProFragment(this);
			pushNext(pFragment, true);
			pFragment.setArguments(mPassByBundle);
			break;
			
		case R.id.popview:
			// Guard against a stale index after infos has been refilled.
			if (infos == null || selectposition>=infos.size()) {
			    return;
			}
			isFist = false;
			Bundle mPassByBundle1 = new Bundle();
			//点地图泡泡，传出点击的门店信息
			mPassByBundle1.putSerializable("mShowBranchesInfors", (Serializable) infos.get(selectposition));
			mPassByBundle1.putString("title", fragmentInfo.getTitle());
			
			Branches_layout3_DetailFragment mBranches_EnquiryDetailFragment = new Branches_layout3_DetailFragment(this);
			pushNext(mBranches_EnquiryDetailFragment, true);
			mBranches_EnquiryDetailFragment.setArguments(mPassByBundle1);
			break;
		default:
			break;
		}
	}

	/**
	 * u says whether the user location is known; it is forced to false when an area is selected,
	 * so area results are fitted as a whole rather than by nearest branch.
	 */
	private void selectAnnotations(boolean u){
	    if(!CommonUtils.isNullOrEmpty(callbackArceID)){
	        u = false;
	    }
	    
	    // First pass: build a bounding box in microdegrees, i.e. degrees times 1E6, e.g. 34.26
	    // becomes 34260000.
	    if(isFist && infos!=null && infos.size()>0){
	        selectposition = 0;
    	    BranchesInfors bi = (BranchesInfors) infos.get(0);
    	    // lx ends as the highest latitude, hx as the lowest, ly as the lowest longitude and hy
    	    // as the highest; each starts at the opposite extreme.
    	    int lx = -90000000;
    	    int ly = 180000000;
    	    int hx = 90000000;
    	    int hy = -180000000;
    	    int minr = -1;
    	    BranchesInfors minInfo = (BranchesInfors) infos.get(0);
    	    for (int i = 0; i < infos.size(); i++) {
                // Branches whose coordinates fail to parse are skipped and do not widen the box.
                try {
                    BranchesInfors info = (BranchesInfors) infos.get(i);
                    
                    float y = Float.valueOf(info.getLatitude());
                    float x = Float.valueOf(info.getLongitude());
                    
                    int ey = (int) (y*1E6);
                    int ex = (int) (x*1E6);
                    lx = Math.max(lx, ey); 
                    ly = Math.min(ly, ex); 
                    hx = Math.min(hx, ey); 
                    hy = Math.max(hy, ex); 
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
            }
    	    
    	    Drawable marker = getResources().getDrawable(R.drawable.icon_location);
    	    marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
    	    
    	    if(!u){
    	        // Centre is the box midpoint; e.g. latitudes 34.20 and 34.30 give lx 34300000 and
    	        // hx 34200000, so the centre latitude is 34250000 and aw is 200000, twice the
    	        // span.
    	        GeoPoint cp = new GeoPoint((lx+hx)/2, (ly+hy)/2);
    	        
    	        int aw = (int) (Math.abs(lx-hx)*2);
                int ah = (int) (Math.abs(ly-hy)*2);
                
                // In this case the bubble is anchored on the first branch, matching selectposition
                // 0.
                GeoPoint p = new GeoPoint((int)(Float.valueOf(bi.getLatitude())*1E6), (int)(Float.valueOf(bi.getLongitude())*1E6));
                p.setLatitudeE6((int)(Float.valueOf(bi.getLatitude())*1E6));
                p.setLongitudeE6((int)(Float.valueOf(bi.getLongitude())*1E6));
                
                int w = marker.getIntrinsicWidth();
                // Anchored at the point with offsets of -3 horizontally and minus the marker width
                // vertically.
                mapView.updateViewLayout(popView, new MapView.LayoutParams(
                        MapView.LayoutParams.WRAP_CONTENT,
                        MapView.LayoutParams.WRAP_CONTENT, p, -3,-w,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                ((TextView)popView.findViewById(R.id.map_title)).setText(bi.getBranchName());
                ((TextView)popView.findViewById(R.id.map_bubbleText)).setText(bi.getAddress());
                popView.setVisibility(View.VISIBLE);
                
                Handler h = new Handler();
                // A delay of 0 runs the runnable on a later pass of this thread's message loop,
                // after the current work finishes.
                h.postDelayed(new AnnotationShowRunnable(this, cp, aw, ah), 0);
                
                
    	    }else{
                // Second case: find the branch nearest the user; distanceBetween writes the
                // distance in metres to r[0] and the initial bearing to r[1].
                for (int i = 0; i < infos.size(); i++) {
                	
                	BranchesInfors info;
                	try {
                		info = (BranchesInfors) infos.get(i);
                		float[] r = new float[2];
                		Location.distanceBetween(CommonUtils.toDouble(userLocationBranchesInfo.getLatitude()), CommonUtils.toDouble(userLocationBranchesInfo.getLongitude()), CommonUtils.toDouble(info.getLatitude()), CommonUtils.toDouble(info.getLongitude()), r);
                		Log.e("r = ", r[0]+":"+r[1]);
                		
                		// minr of -1 marks that nothing has been measured yet; distances are
                		// truncated to whole metres, and the strict comparison keeps the earlier
                		// index on ties.
                		if(minr == -1){
                			minInfo = info;
                			minr = (int) Math.abs(r[0]);
                			selectposition = i;
                		}else if(minr>Math.abs(r[0])){
                			minInfo = info;
                			minr = (int) Math.abs(r[0]);
                			selectposition = i;
                		}
                		
                	} catch (Exception e) {
                		e.printStackTrace();
                	}	
                }
    	        
                // If every distance fails, minInfo and selectposition stay on the first branch.
                Log.e("minInfo", minInfo.getLatitude()+" : "+minInfo.getLongitude()+" = "+ userLocationBranchesInfo.getLatitude()+":"+userLocationBranchesInfo.getLongitude());
                GeoPoint ucp = new GeoPoint((int)(CommonUtils.toDouble(minInfo.getLatitude())*1E6), (int)(CommonUtils.toDouble(minInfo.getLongitude())*1E6));
                ucp.setLatitudeE6((int)(CommonUtils.toDouble(minInfo.getLatitude())*1E6));
                ucp.setLongitudeE6((int)(CommonUtils.toDouble(minInfo.getLongitude())*1E6));
                int w = marker.getIntrinsicWidth();
                mapView.updateViewLayout(popView, new MapView.LayoutParams(
                        MapView.LayoutParams.WRAP_CONTENT,
                        MapView.LayoutParams.WRAP_CONTENT, ucp, -3,-w,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                ((TextView)popView.findViewById(R.id.map_title)).setText(minInfo.getBranchName());
                ((TextView)popView.findViewById(R.id.map_bubbleText)).setText(minInfo.getAddress());
                popView.setVisibility(View.VISIBLE);
                
                // The map runnable gets the user's point, not the nearest branch.
                GeoPoint p = new GeoPoint((int)(Float.parseFloat(userLocationBranchesInfo.getLatitude())*1E6), (int)(Float.parseFloat(userLocationBranchesInfo.getLongitude())*1E6));
    			Handler h = new Handler();
    			h.postDelayed(new UserLocationShowRunnable(this, p), 0);
    	    }
	    }else if(infos != null && infos.size()>0 && selectposition<infos.size()){
	    	// Returning from a detail: show the bubble again on the same branch, and re-arm isFist
	    	// so that the next refresh recomputes.
	    	isFist = true;
	    	BranchesInfors selected = (BranchesInfors) infos.get(selectposition);
            GeoPoint a = new GeoPoint((int)(CommonUtils.toDouble(selected.getLatitude())*1E6), (int)(CommonUtils.toDouble(selected.getLongitude())*1E6));
            a.setLatitudeE6((int)(CommonUtils.toDouble(selected.getLatitude())*1E6));
            a.setLongitudeE6((int)(CommonUtils.toDouble(selected.getLongitude())*1E6));
            int w = marker.getIntrinsicWidth();
            mapView.updateViewLayout(popView, new MapView.LayoutParams(
                    MapView.LayoutParams.WRAP_CONTENT,
                    MapView.LayoutParams.WRAP_CONTENT, a, -3,-w,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            ((TextView)popView.findViewById(R.id.map_title)).setText(selected.getBranchName());
            ((TextView)popView.findViewById(R.id.map_bubbleText)).setText(selected.getAddress());
            popView.setVisibility(View.VISIBLE);
            
            Handler h = new Handler();
            h.postDelayed(new MarkerCenterRunnable(this, a), 0);
	    }
	        
	}
	
	/**
	 * callbackArceID is static, so it is reset here to stop an area choice from a previous
	 * instance from carrying over.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = getActivity();
		callbackArceID = null;
		// 获取Server
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		loginDialog = new LoadingDialog(mContext,this);
		
		infos = new ArrayList();
		
		// One map manager is shared at application level and created only once; the search object
		// is then bound to it.
		AppsMapApplication app = (AppsMapApplication)this.getActivity().getApplicationContext();
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(this.getActivity());
	        app.mapManager.init(mMapKey, new AppsMapApplication.MyGeneralListener());
		}
        
		marker = getResources().getDrawable(R.drawable.icon_location);
		
		mSearch = new MKSearch();
		mSearch.init(app.mapManager,new MapSearchCallback(this));
	}

	/**
	 * Reads a pending area choice and the cached user location before building the bubble.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_tabs_branches_enquiry_layout3_view, container, false);
		initView(layout);
		
		// The area id is consumed once: copied, cleared at its source, and flagged so onResume
		// reloads by area.
		if (!TextUtils.isEmpty(DisFragment.selectedDisId)) {
			callbackArceID = DisFragment.selectedDisId;
			DisFragment.selectedDisId = null;
			isGetAreaData = true;
		}
		
		// point lives on the fragment, so a recreated view re-centres on the last known point.
		if(point != null) {
			mMapController.setCenter(point);
			mMapController.setZoom(12);
		}
		
		
		// A stored value of "0" means no location; if either coordinate is "0",
		// userLocationBranchesInfo stays null and no user marker or nearest-branch search happens.
		String lat = (String) PreferenceUtils.getPreference(mContext, "cache.data", "UserLocationLatitude", "0", 5);
		String lon = (String) PreferenceUtils.getPreference(mContext, "cache.data", "UserLocationLongitude", "0", 5);
		if (lat.equals("0") || lon.equals("0")) {
		}else {
			userLocationBranchesInfo = new BranchesInfors();
			userLocationBranchesInfo.setLatitude(lat);
			userLocationBranchesInfo.setLongitude(lon);
			GeoPoint g  = new GeoPoint((int)(Float.parseFloat(lat)* 1E6), (int)(Float.parseFloat(lon)* 1E6));
			point = g;
			if (g != null) {
				mMapController.setCenter(g);
			}
		}
		
		// Must follow initView because the bubble is added to mapView.
		initPopview();
		
		return layout;
	}

	/**
	 * Holds BranchesInfors items; created empty in onCreate and refilled by httpRequestDidFinish.
	 */
	ArrayList infos;
	@Override
	public void onDestroy() {
		mapView.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}
	
	/**
	 * Rebuilds a fresh, empty branch overlay before any data is drawn; a NullPointerException here
	 * is logged and onResume continues.
	 */
	@Override
	public void onResume() {
		mapView.onResume();
		try {
			mapView.onResume();
			mapView.getOverlays().clear();
			mapView.refresh();
			myOverItemT = new BranchMarkerOverlay(this, marker, mapView);
			mapView.getOverlays().add(myOverItemT);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		
		super.onResume();
		
		/** 点城市商店查询，如果城市为空，获取所有门店*/ // 如果单个城市，获取单个城市门店
		if (infos != null && infos.size() > 0 && !isGetAreaData) {
			// Cached branches are redrawn unless an area reload is pending; otherwise all branches
			// or the area's branches are requested, and isFist is re-armed so the new area result
			// is fitted.
			showView();
		}else {
			if (TextUtils.isEmpty(callbackArceID)) {
				Indata();	
			}else {
				InAreanData();
				isGetAreaData = false;
				isFist = true;
			}
		}		
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Picks the branch at selectposition, or the first branch if the index is out of range, mainly
	 * as a gate for the redraw below.
	 */
	public void selectFirstOneAnnotation(){
		if (infos.size() > 0) { 
			if(selectposition<infos.size()){
				mShowBranchesInfors = (BranchesInfors) infos.get(selectposition);
			}else{
				mShowBranchesInfors = (BranchesInfors) infos.get(0);
			}
			
		}
		
		// Empties the overlay, then adds one item per branch; a branch whose coordinates fail as
		// numbers is skipped.
		if (mShowBranchesInfors != null) {
    		if (mapView != null && mapView.getOverlays() != null) {
    			myOverItemT.removeAll(); 
    			mapView.refresh();
    			
    			BranchesInfors bi;
        		Iterator<BranchesInfors> iterator = infos.iterator();
        		while(iterator.hasNext()){
        			bi = iterator.next();
					
					try {
						GeoPoint p = new GeoPoint((int)(Float.valueOf(bi.getLatitude())*1E6), (int)(Float.valueOf(bi.getLongitude())*1E6));
						OverlayItem item = new OverlayItem(p, null, null);
						item.setMarker(marker);
						
						myOverItemT.addItem(item);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
        		}
				mapView.refresh();
    		}
    		
    		/** 将用户位置换成一个bitmap  */
    		if (userLocationBranchesInfo != null) {
    			/** 获取上次的小人 */
    			BitmapStore.getInstance();
    			// Prefers a cached user icon at this asset path and falls back to the bundled
    			// drawable.
    			Bitmap bitmap = BitmapStore.loadCachedBitmap(mContext,
    					"assets/projectinfo/www/css/icon-character.png");
    			Drawable marker = null;
    			if (bitmap != null) {
    				BitmapDrawable bd = new BitmapDrawable(bitmap);
    				marker = bd;
    			}else {
    				marker = getResources().getDrawable(R.drawable.icon_character);	
    			}
    			// Scaled to the cached bitmap's pixel size when there is one, otherwise to the
    			// drawable's own intrinsic size.
    			marker = zoomDrawable(marker,
    					bitmap != null ? bitmap.getWidth() : marker.getIntrinsicWidth(),
    					bitmap != null ? bitmap.getHeight() : marker.getIntrinsicHeight());
    			marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
    			
    			/** 当userLocationBranchesInfo != null ,显示用户位置小人*/
				if (userLocationBranchesInfo != null) {
					// The user marker is added to the same overlay as the branches.
					GeoPoint p = new GeoPoint((int)(Float.valueOf(userLocationBranchesInfo.getLatitude())*1E6), (int)(Float.valueOf(userLocationBranchesInfo.getLongitude())*1E6));
					OverlayItem item = new OverlayItem(p, null, null);
					item.setMarker(marker);
					myOverItemT.addItem(item);
				}
    		}
    		
    		// Passes whether the user location is known, which selects between fitting all
    		// branches and finding the nearest one.
    		selectAnnotations(userLocationBranchesInfo != null);
		}
	}
	
	/**
	 * 刷新界面
	 */
	public void showView() {
		// With no branches nothing is redrawn and the map keeps its previous markers.
		if (infos != null && infos.size() > 0) {
			selectFirstOneAnnotation();
		}
	}
	
}
