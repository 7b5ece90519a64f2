/*
 * Contact page for a company. It shows the name, address, email, phone, fax, postcode, an HTML
 * description and a Baidu map with a location marker and pop-up. onCreate reads the cache
 * preference and server address and creates the application's map manager if none exists;
 * onCreateView wires the views and adds the hidden pop-up to the map. Each onResume requests the
 * company data until one company has loaded; after that it redraws from the companyInfo field. The
 * request callbacks parse the reply into companyInfo and cache it when enabled; a failure or an
 * empty body goes to loadCompany or the empty view. Taps either call the company phone or open a
 * map page with the company data.
 */
package cn.tormerio.shell.tabs.sq_callme.layout1;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.tabs.maps.AppsMapApplication;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsViewPagerScrollView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.ScrollInterceptListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.CompanyInfors;
import cn.tormerio.shell.shanxidianli.R;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SQ_CallMeLayout1Fragment extends AppsRootFragment  implements View.OnClickListener, HttpRequestListener, ScrollInterceptListener, LoadingCancelListener{

	/**当前上下文**/
	private Context context;
	/**联系我们信息**/
	private CompanyInfors companyInfo;
	/**项目资源**/
	private Resources resources;
	/**相关控件**/
	private TextView nameView, addressView, emailView, phoneView, faxView, postCodeView;
	public WebView companyWebView;
	/**
	 * Added to the map in onCreateView and hidden until showCompany places it at the company
	 * point; its clicks go to onClick.
	 */
	public View fullPopView;
	private ImageView callPhoneButton;
	private MapView mapView;
	private MapController mapController = null;
	
	private HttpRequest request;
	private String serverUrl, requestUrl;
	protected LoadingDialog loadingDialog;
	/**地图相关**/
	private String mapKey = "YOUR_BAIDU_MAP_KEY";
	Drawable marker;
	private AppsViewPagerScrollView pagerScrollView;
	private AppsEmptyView emptyView;
	/**
	 * Read in onCreate; it decides both whether replies are saved and whether failures read the
	 * cache.
	 */
	protected Boolean isCacheEnabled = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this.getActivity();
		isCacheEnabled = (Boolean)PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false, 2);//从配置选项中读取是否缓存
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		resources = getResources();
		loadingDialog = new LoadingDialog(context, this);
		// The manager is kept on the application object and is created and initialised only while
		// it is still null, so a manager made earlier is reused. The cast requires the application
		// class to be AppsMapApplication.
		AppsMapApplication app = (AppsMapApplication)context.getApplicationContext();
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(context);
			app.mapManager.init(mapKey,new AppsMapApplication.MyGeneralListener());
        }
		
		marker = getResources().getDrawable(R.drawable.icon_location);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_tabs_sq_callme_layout1, container, false);
		pagerScrollView = (AppsViewPagerScrollView)contentView.findViewById(R.id.sq_callme_layout5_scrollview);
		// This fragment decides, through appsViewPagerScrollViewInterceptTouchEvent, which touches
		// the scroll view takes away from the map.
		pagerScrollView.setInterceptListener(this);
		emptyView = (AppsEmptyView)contentView.findViewById(R.id.sq_callme_layout5_emptyview);
		nameView = (TextView)contentView.findViewById(R.id.company_name);
		addressView = (TextView)contentView.findViewById(R.id.company_address);
		emailView = (TextView)contentView.findViewById(R.id.company_email);
		phoneView = (TextView)contentView.findViewById(R.id.company_phone);
		faxView = (TextView)contentView.findViewById(R.id.company_fox);
		postCodeView = (TextView)contentView.findViewById(R.id.company_postCode);
		companyWebView = (WebView)contentView.findViewById(R.id.company_despretion);
		companyWebView.setBackgroundColor(0);
		callPhoneButton = (ImageView)contentView.findViewById(R.id.call_phone);
		callPhoneButton.setBackgroundResource(R.drawable.sqphone);
		callPhoneButton.setOnClickListener(this);
		mapView = (MapView)contentView.findViewById(R.id.full_maps_view);
		mapController = mapView.getController();
        mapController.setZoom(15.0F);
        mapController.setZoomGesturesEnabled(true);
        fullPopView = getActivity().getLayoutInflater().inflate(R.layout.fragment_tabs_sq_callme_layout1_fullpopview, null);
        // Added with no geo point for now; showCompany replaces these layout params with ones
        // placed at the company location.
        mapView.addView(fullPopView, new MapView.LayoutParams(DisplayUtil.dipToPx(context, 280.0F), DisplayUtil.dipToPx(context, 53.0F), null, 51));
        fullPopView.setVisibility(View.GONE);
        fullPopView.setOnClickListener(this);
		return contentView;
	}

	@Override
	public boolean appsViewPagerScrollViewInterceptTouchEvent(AppsViewPagerScrollView appsViewPagerScrollView, MotionEvent ev) {
		int mapHeight = mapView.getLayoutParams().height;//地图高度
		float heightY = ev.getY();
		if (heightY < mapHeight) {
			return false;
		}
		return true;
	}
	
	@Override
	public void onDestroy() {
		if (mapView != null) {
			// Releases the map view before the superclass handles destruction.
			mapView.destroy();
		}
        super.onDestroy();
    }
	
	@Override
    public void onPause() {
        if (mapView != null) {
        	// The map is hidden and paused on pause; onResume resumes it and shows it again.
        	mapView.setVisibility(View.GONE);
        	mapView.onPause();
		}
        super.onPause();
    }
	
	@Override
    public void onResume() {
		// Uses mapView without a null check, so onCreateView must have run before this.
		mapView.onResume();
        super.onResume();
        mapView.setVisibility(View.VISIBLE);
        // A request is sent only while no company has loaded, so later resumes redraw from memory.
        // After a failed load, every resume tries again.
        if (companyInfo == null) {
        	if (request == null){
        		request = new HttpRequest(this.context);
        	}
        	Map<String, Object> params = new HashMap<String, Object>();
			params.put("customizetabId", fragmentInfo.getCustomizeTabId());
			params.put("jsoncallback", "apps123callback");
			requestUrl = new StringBuffer().append(this.serverUrl).append("/Apps123/tabs_getAboutMerchant.action").toString();
			// Reuses the dialog made in onCreate and recreates it only if the field is null.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(context, this);
			}
			loadingDialog.showWithMessage(CommonUtils.getStringResource(this.context, R.string.str_loading));
			request.send(this, requestUrl, params);
		}
        else{
        	pagerScrollView.setVisibility(View.VISIBLE);
    		emptyView.setVisibility(View.GONE);
			showCompany();
        }
    }

	@Override
    public void onStop() {
        super.onStop();
    }
	
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch(viewId){
			// Needs a non-empty phone number. ACTION_CALL dials at once, and any exception from
			// starting it, such as a missing call permission, is caught with no message to the
			// user.
			case R.id.call_phone:
				try {
					if(companyInfo != null && !TextUtils.isEmpty(companyInfo.getPhone())) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+companyInfo.getPhone()));   
						context.startActivity(intent); // 启动意图
					}
				} catch (Exception e) {
					
				}
				break;
			// Opens the map page with the company, tab id and title as arguments; does nothing
			// before data has loaded.
			case R.id.popview:
				if(companyInfo != null){
					Bundle bundle = new Bundle();
					bundle.putSerializable("companyInfors", companyInfo);
					bundle.putString("customizetabId", fragmentInfo.getCustomizeTabId());
					bundle.putString("title", fragmentInfo.getTitle());
					SQ_CallMeLayout1MapFragment childFragment = new SQ_CallMeLayout1MapFragment();
					childFragment.setArguments(bundle);
					push(childFragment, true);
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Shows the cached company; when neither the cache nor an earlier load gave one, the empty or
	 * no-connection view shows, else what is on screen remains.
	 */
	private void loadCompany(boolean isNull){
		// Skipped entirely when caching is off and a company is already loaded. With caching on, a
		// miss and a company already loaded, the check below is false and the screen stays as it
		// is.
		if (isCacheEnabled || companyInfo == null){
			CompanyInfors cacheCompanyInfo = null;
			if (isCacheEnabled) {
				cacheCompanyInfo = AppsCacheManager.getInstance().loadCompanyInfors(context, requestUrl, fragmentInfo.getCustomizeTabId());
			}
			if (cacheCompanyInfo != null || companyInfo == null) {
				companyInfo = cacheCompanyInfo;
				if (companyInfo != null) {
					pagerScrollView.setVisibility(View.VISIBLE);
		    		emptyView.setVisibility(View.GONE);
					showCompany();
				} else {
					pagerScrollView.setVisibility(View.GONE);
		    		emptyView.setVisibility(View.VISIBLE);
					if (isNull){
						emptyView.showEmptyContent();
					}else {
						emptyView.showNoConnect();
					}
				}
			}
		} 
	}
	
	private void showCompany() {
		// An empty field shows its label with no value; for example, a missing email shows only
		// the email label.
		if (companyInfo != null){
			if (TextUtils.isEmpty(companyInfo.getName())) {
				nameView.setText("");
			}else{
				nameView.setText(companyInfo.getName());
			}
			if (TextUtils.isEmpty(companyInfo.getEmail()))
				emailView.setText(new StringBuilder().append(resources.getString(R.string.email_title)).toString());
			else
				emailView.setText(new StringBuilder().append(resources.getString(R.string.email_title)).append(companyInfo.getEmail()).toString());
			if (TextUtils.isEmpty(companyInfo.getFax()))
				faxView.setText(new StringBuilder().append(resources.getString(R.string.fax_title)).toString());
			else
				faxView.setText(new StringBuilder().append(resources.getString(R.string.fax_title)).append(companyInfo.getFax()).toString());
			//address
			if (TextUtils.isEmpty(companyInfo.getAddress()))
				addressView.setText(new StringBuilder().append(resources.getString(R.string.adress_title)).toString());
			else 
				addressView.setText(new StringBuilder().append(resources.getString(R.string.adress_title)).append(companyInfo.getAddress()).toString());
			//company_phone
			if (TextUtils.isEmpty(companyInfo.getPhone())) 
				phoneView.setText(new StringBuilder().append(resources.getString(R.string.company_phone_title)).toString());
			else
				phoneView.setText(new StringBuilder().append(resources.getString(R.string.company_phone_title)).append(companyInfo.getPhone()).toString());
			//code
			if (TextUtils.isEmpty(companyInfo.getPostCode()))
				postCodeView.setText(new StringBuilder().append(resources.getString(R.string.postcode_title)).toString());
			else
				postCodeView.setText(new StringBuilder().append(resources.getString(R.string.postcode_title)).append(companyInfo.getPostCode()).toString());
			companyWebView.loadDataWithBaseURL(null, companyInfo.getDetailDescription(), "text/html", "utf-8", null);
			// 定位图标
			Drawable mMarker_Location = getResources().getDrawable(R.drawable.icon_location);
			mMarker_Location.setBounds(0, 0, mMarker_Location.getIntrinsicWidth(), mMarker_Location.getIntrinsicHeight());
			mMarker_Location.getIntrinsicHeight(); 
			// The marker width is used for the pop-up's offset below.
			int markerwidth = mMarker_Location.getIntrinsicWidth();
			// 如果经纬度存在为空或不为数字的情况
			GeoPoint gPoint = null;
			try {
				try { 
					// Latitude and longitude strings are turned into microdegrees; for example
					// "12.5" gives 12500000. A null string throws NullPointerException and a
					// non-number throws NumberFormatException; both are only logged and leave
					// gPoint null.
					gPoint = new GeoPoint((int) (Float.valueOf(companyInfo.getLatitude()) * 1E6), (int) (Float.valueOf(companyInfo.getLongitude()) * 1E6)); 
				} catch (NumberFormatException nfe) { 
					nfe.printStackTrace(); 
				}
			} 
			catch (NullPointerException npe) { 
				npe.printStackTrace(); 
			}
			
			// Without a valid point, the map keeps its current centre.
			if (gPoint != null) {
				mapController.setCenter(gPoint);
			}
			// Each call adds another overlay with one marker item at gPoint; overlays added by
			// earlier calls stay in the list.
			if (mapView!=null&&mapView.getOverlays()!=null) {
				try {
					CallMeItemOverlay locationOverlay = new CallMeItemOverlay(this, mMarker_Location, mapView);
					OverlayItem itemLocation = new OverlayItem(gPoint, null, null);
					itemLocation.setMarker(mMarker_Location);
					locationOverlay.addItem(itemLocation);
					mapView.getOverlays().add(locationOverlay);
					mapView.refresh();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			// Places the 280 by 53 dp pop-up at the company point, with offsets of -3 and 10 minus
			// the marker width; a marker 30 px wide gives -20.
			MapView.LayoutParams layoutParam = new MapView.LayoutParams(DisplayUtil.dipToPx(context, 280.0F), DisplayUtil.dipToPx(context, 53.0F), gPoint, -3, -markerwidth + 10, 81);
			mapView.updateViewLayout(fullPopView, layoutParam);
			TextView mapTitle = (TextView)fullPopView.findViewById(R.id.map_title);
			mapTitle.setText(companyInfo.getName());
			fullPopView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void httpRequestDidFail(HttpRequest request, String message) {
		// With caching off, a failure goes straight to the no-connection view without calling
		// loadCompany.
		this.onCancelLoadingDialog();
		if (isCacheEnabled){//如果缓存开启状态则尝试从缓存中读取数据
			loadCompany(false); 
		}else{
			pagerScrollView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.showNoConnect();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String description, String jsonResult) {
		this.onCancelLoadingDialog();
		// An empty body is treated like a failure but marked as empty content. loadCompany shows
		// the cache, or the empty view when nothing was loaded yet.
		if (TextUtils.isEmpty(jsonResult)){
			loadCompany(true); 
		}else{
			if (jsonResult != null) {
				try {
					// Any exception during parsing is logged. A null object or a parse failure
					// leaves companyInfo as it was, so the empty view shows only when nothing has
					// loaded.
					JSONObject jObject = MainTools.subStringToJSONObject(jsonResult);
					if (jObject != null) {
						if (this.isCacheEnabled) {
							// The raw reply is saved under the request URL and tab id, the same
							// pair that loadCompany passes when it reads the cache.
							AppsCacheManager.getInstance().saveArticleUrlTab(context, requestUrl, fragmentInfo.getCustomizeTabId(), jsonResult);
						}
						companyInfo = CompanyInfors.createFromJSON(jObject);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (companyInfo != null){
					pagerScrollView.setVisibility(View.VISIBLE);
		    		emptyView.setVisibility(View.GONE);
					showCompany();
				}else{
					pagerScrollView.setVisibility(View.GONE);
		    		emptyView.setVisibility(View.VISIBLE);
					emptyView.showEmptyContent();
				}
			}
		}
	}
	
	/**Dismiss**/
	@Override
	public void onCancelLoadingDialog() {
		// Called by both request callbacks and on user cancel; it only closes the dialog and does
		// not stop the request.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
