/*
 * Shows one merchant's profile: it fetches it from the server, fills the name, email, fax,
 * address, phone and postcode labels, renders the HTML description in a WebView and marks the
 * merchant's coordinates on an embedded Baidu map with a title bubble. onResume drives the flow:
 * with no profile held it calls initData, whose reply arrives in httpRequestDidFinish or
 * httpRequestDidFail. The reply, or the cache read through DealCacheView, sets companyInfors, and
 * processData then draws it. When caching is on, each reply that parses to a JSON object is saved
 * under the request URL and tab id, and ReadCacheDate reads it back when a request fails or
 * returns nothing. Tapping the map bubble opens About_MerchantLayout5MapFragment with the same
 * profile, and the phone button starts a call.
 */
package cn.tormerio.shell.tabs.about_merchant.layout5;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import cn.tormerio.base.tabs.maps.AppsMapApplication.MyGeneralListener;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsViewPagerScrollView;
import cn.tormerio.base.views.ScrollInterceptListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.BranchesInfors;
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

/** ****************************** 商家简介商家简介**************************************** */
public class About_MerchantLayout5Fragment extends AppsRootFragment implements
		View.OnClickListener, HttpRequestListener, ScrollInterceptListener,LoadingCancelListener {
	private static final String KEY_STATE_BUNDLE = "localActivityManagerState";

	Drawable marker;
	private MapView mMapView;
	/*****************************
	 * fields
	 ***************************************************************************/
	private CompanyInfors companyInfors;
	private BranchesInfors showTagBranchesInfors;
	private MapController mMapController = null;
	private String mMapKey = "YOUR_BAIDU_MAP_KEY";
	private TextView mCompanyName;
	private TextView mCompanyAddress;
	private TextView mCompanyEmail;
	private TextView mCompanyPhone;
	private TextView mCompanyFox;
	private TextView mPostCode;
	public View popView;
	public WebView webView;
	private ImageView mCallBt;
	private Resources resources;
	/**
	 * Set by initData. Besides being the request address it is the cache key used both when saving
	 * a reply and in ReadCacheDate, so the cache can only be read after initData has run.
	 */
	private String mUrl;
	private Context mContext;
	private String ServerUrL;
	/**
	 * Read once in onCreate from preferences. When true, parsed replies are saved and failures
	 * fall back to the saved copy; when false, ReadCacheDate returns null.
	 */
	protected Boolean mOpenCache = false;
	private HttpRequest request;
	protected LoadingDialog loginDialog;
	private AppsEmptyView mAppsEmptyView;
	private AppsViewPagerScrollView mScrollView;

	/***************************** lifecycle methods ***************************************************************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();
		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext,
				"cache.data", "OpenCache", false,
				2);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		resources = getResources();
		loginDialog = new LoadingDialog(mContext, this);

		// The BMapManager lives on the application object and is created only by the first
		// fragment that finds it missing. The map fragment makes the same check, so both use one
		// instance.
		AppsMapApplication app = (AppsMapApplication) mContext
				.getApplicationContext();
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(mContext);
			app.mapManager.init(mMapKey, new MyGeneralListener());
		}
		marker = getResources().getDrawable(
				R.drawable.icon_location);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initPopview adds the bubble to mMapView, so initView must run before it.
		View view = inflater.inflate(R.layout.fragment_tabs_about_merchant_layout5, container, false);
		initView(view);
		initPopview();
		return view;
	}

	@Override
	public void onResume() {
		// With no profile yet it fetches one; otherwise it redraws from the held profile without a
		// network call, so returning to this page does not refetch.
		mMapView.onResume();
		super.onResume();
		mMapView.setVisibility(View.VISIBLE);
		if (companyInfors == null) {
			initData();
		} else {
			mScrollView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			processData();
		}
	}

	private void initPopview() {
		// The bubble is added with no geo point and hidden; processData later anchors it at the
		// merchant's coordinates and shows it, and taps on it reach onClick.
		popView = getActivity().getLayoutInflater().inflate(R.layout.activity_tabs_about_merchant_layout5_viewmap,
				null);
		mMapView.addView(popView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, null, 51));
		popView.setVisibility(View.GONE);
		popView.setOnClickListener(this);
	}

	@Override
	public void onPause() {
		/**
		 * MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		 */
		if (mMapView != null) {
			// The map is hidden before pausing and made visible again at the start of onResume.
			mMapView.setVisibility(View.GONE);
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		/**
		 * MapView的生命周期与Activity同步。当activity销毁时需调用MapView.destroy()
		 */
		if (mMapView != null) {
			mMapView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * 请求数据
	 */
	private void initData() {
		// The HttpRequest is reused across calls. Its reply goes to httpRequestDidFinish or
		// httpRequestDidFail on this fragment, and both of those dismiss the loading dialog.
		if (request == null) {
			request = new HttpRequest(mContext);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "apps123callback");
		// With a server string S this builds S + "/Apps123/tabs_getAboutMerchant.action". The
		// params carry the tab id and a JSONP callback name, and the reply is later passed through
		// MainTools.subStringToJSONObject.
		mUrl = new StringBuffer()
				.append(ServerUrL)
				.append("/Apps123/tabs_getAboutMerchant.action")
				.toString();
		if (loginDialog == null) {
			loginDialog = new LoadingDialog(mContext, this);
		}
		loginDialog.showWithMessage(CommonUtils.getStringResource(mContext,
				R.string.str_loading));
		request.execute(About_MerchantLayout5Fragment.this, mUrl, params);
	}

	/**
	 * 底层初始化
	 * 
	 * @param view
	 */
	public void initView(View view) {
		mScrollView = (AppsViewPagerScrollView) view.findViewById(R.id.about_merchant_layout5_scrollview);
		mScrollView.setInterceptListener(this);
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.about_merchant_layout5_emptyview);
		mCompanyName = (TextView) view.findViewById(R.id.company_name);
		mCompanyAddress = (TextView) view.findViewById(R.id.company_address);
		mCompanyEmail = (TextView) view.findViewById(R.id.company_email);
		mCompanyPhone = (TextView) view.findViewById(R.id.company_phone);
		mCompanyFox = (TextView) view.findViewById(R.id.company_fox);
		mPostCode = (TextView) view.findViewById(R.id.company_postCode);
		webView = (WebView) view.findViewById(R.id.company_despretion);
		webView.setBackgroundColor(0);// 设置背景色
		mCallBt = (ImageView) view.findViewById(R.id.call_phone);
		// The call button's image comes from the assets folder of the current home-page skin, so
		// each skin supplies its own about-btn-tel-01.png.
		String gallBgIamge = "assets/projectinfo/www/css/skin-"
				+ AppsDataInfo.getInstance(mContext).getHomePageSkin()
				+ "/images/about-btn-tel-01.png";
		Bitmap gallBg = BitmapStore.getInstance().loadCachedBitmap(mContext, gallBgIamge);
		mCallBt.setBackgroundDrawable(new BitmapDrawable(gallBg));
		mCallBt.setOnClickListener(this);
		mMapView = (MapView) view.findViewById(R.id.full_maps_view);
		mMapController = mMapView.getController();
		// Zoom 15 is for this small map; the full map fragment uses 12.
		mMapController.setZoom(15);
		mMapController.setZoomGesturesEnabled(true);
	}

	/**
	 * 初始化数据
	 */
	protected void processData() {
		// Does nothing when no profile is held. Each label gets its resource title, followed by
		// the value only when the value is non-empty; for example, an empty fax shows just the fax
		// title.
		if (null != companyInfors) {
			if(TextUtils.isEmpty(companyInfors.getName())) {
				mCompanyName.setText("");
			}else {
				mCompanyName.setText(companyInfors.getName());
			}
			// 商家电子邮件
			if (TextUtils.isEmpty(companyInfors.getEmail())) {
				mCompanyEmail.setText(resources.getString(R.string.email_title));
			} else {
				mCompanyEmail.setText(resources.getString(R.string.email_title)
						+ companyInfors.getEmail());
			}
			// 商家传真
			if (TextUtils.isEmpty(companyInfors.getFax())) {
				mCompanyFox.setText(resources.getString(R.string.fax_title));
			} else {
				mCompanyFox.setText(resources.getString(R.string.fax_title)
						+ companyInfors.getFax());

			}
			// 商家地址
			if (TextUtils.isEmpty(companyInfors.getAddress())) {
				mCompanyAddress.setText(resources.getString(R.string.adress_title));
			} else {
				mCompanyAddress.setText(resources.getString(R.string.adress_title)
						+ companyInfors.getAddress());
			}
			// 客服电话
			if (TextUtils.isEmpty(companyInfors.getPhone())) {
				mCompanyPhone.setText(resources.getString(R.string.company_phone_title));
			} else {
				mCompanyPhone.setText(resources
						.getString(R.string.company_phone_title)
						+ companyInfors.getPhone());
			}

			// 邮政编码
			if (TextUtils.isEmpty(companyInfors.getPostCode())) {
				mPostCode.setText(resources.getString(R.string.postcode_title));
			} else {
				mPostCode.setText(resources.getString(R.string.postcode_title)
						+ companyInfors.getPostCode());
			}
			// 简单说明
			webView.loadDataWithBaseURL(null, companyInfors.getDetailDescription(), "text/html", "utf-8", null);
			
			Drawable marker = getResources().getDrawable(
					R.drawable.icon_location);
			// The bounds must be set before the drawable serves as an overlay marker. Its width
			// also feeds the bubble offset below.
			marker.setBounds(0, 0, marker.getIntrinsicWidth(),
					marker.getIntrinsicHeight());
			int markeroffsetY = marker.getIntrinsicHeight();
			int markeroffsetX = marker.getIntrinsicWidth();
			GeoPoint point = null;
			// Latitude and longitude strings become microdegrees, so "30.5" gives 30500000. A
			// non-numeric or missing coordinate leaves point null, and the map is not re-centred.
			try {
				point = new GeoPoint((int) (Float.valueOf(
						companyInfors.getLatitude()).floatValue() * 1E6),
						(int) (Float.valueOf(companyInfors.getLongitude())
								.floatValue() * 1E6));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			if (null != point) {
				mMapController.setCenter(point);
			}

			// A NullPointerException while building the overlay is printed and passed over, so the
			// bubble is still placed below.
			if (mMapView != null && mMapView.getOverlays() != null) {
				try {
					CompanyItemOverlay itemizedOverlay = new CompanyItemOverlay(
							About_MerchantLayout5Fragment.this, marker, mMapView);
					OverlayItem item = new OverlayItem(point, null, null);
					item.setMarker(marker);
					itemizedOverlay.addItem(item);
					mMapView.getOverlays().add(itemizedOverlay);
					mMapView.refresh();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

			}
			// The bubble is anchored at point with offsets -3 and 10 minus the marker's width; a
			// 40-pixel marker gives -30.
			mMapView.updateViewLayout(popView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT, point, -3, -markeroffsetX+10,
	                81));
			((TextView) popView.findViewById(R.id.map_title)).setText(companyInfors.getName());
			popView.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call_phone:
			try {
				if (companyInfors != null) {
					// No call is placed without a profile and a non-empty phone. Any exception
					// from starting the call, such as a denied call permission, is ignored.
					if (!TextUtils.isEmpty(companyInfors.getPhone())) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + companyInfors.getPhone()));
						mContext.startActivity(intent);
					}
				}
			} catch (Exception e) {

			}
			break;
		case R.id.popview:
			if (null != companyInfors) {
				// The keys companyInfors, customizetabId and title must match the ones
				// About_MerchantLayout5MapFragment reads in onCreateView.
				Bundle arguments = new Bundle();
				arguments.putSerializable("companyInfors", companyInfors);
				arguments.putString("customizetabId", fragmentInfo.getCustomizeTabId());
				arguments.putString("title", fragmentInfo.getTitle());
				About_MerchantLayout5MapFragment mapFragment = new About_MerchantLayout5MapFragment();
				mapFragment.setArguments(arguments);
				push(mapFragment, true);
			}
			break;

		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String urlStr,
			String result) {
		// The dialog is dismissed before any outcome is handled.
		onCancelLoadingDialog();
		// An empty reply falls back to the cache; with no cached data and nothing shown yet,
		// DealCacheView shows the empty view.
		if(TextUtils.isEmpty(result)){
			DealCacheView(true);
		}else if (result != null) {
			try {
				// When the reply yields no JSON object, or parsing throws, companyInfors keeps
				// what it held before, so an earlier profile stays on screen.
				JSONObject jsonObject = MainTools.subStringToJSONObject(result);
				if (jsonObject != null) {

					// Only replies that parsed to a JSON object are cached, keyed by mUrl and the
					// tab id.
					if (mOpenCache) {
						AppsCacheManager.getInstance().saveArticleUrlTab(
								mContext,
								mUrl,
								fragmentInfo.getCustomizeTabId(),
								result);
					}
					companyInfors = CompanyInfors.createFromJSON(jsonObject);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			if (null != companyInfors) {
				mScrollView.setVisibility(View.VISIBLE);
				mAppsEmptyView.setVisibility(View.GONE);
				processData();
			} else {
				mScrollView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.showEmptyContent();
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String error) {
		onCancelLoadingDialog();
		if (mOpenCache) {
			DealCacheView(false);
		} else {
			// Without the cache, the no-connection view replaces the content even if a profile was
			// shown before.
			mScrollView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.showNoConnect();
		}
	}

	@Override
	public boolean appsViewPagerScrollViewInterceptTouchEvent(
			AppsViewPagerScrollView view, MotionEvent ev) {
		// Touches whose y is below the map's layout height are not intercepted, so the map keeps
		// its gestures. With a 300-pixel map, y 120 returns false and y 450 returns true.
		int height = mMapView.getLayoutParams().height;
		if (ev.getY() < height) {
			return false;
		} else
			return true;
	}
	
	/**
	 * 处理缓存数据
	 */
	public void DealCacheView(boolean isError) {
		// When the cache holds nothing and nothing is shown yet, the empty or no-connection view is
		// shown.
		if (mOpenCache || null == companyInfors) {
			CompanyInfors cacheInfors = ReadCacheDate();
			// With caching on and a profile already shown, a missing cached copy leaves the
			// current profile untouched. With caching off and no profile, ReadCacheDate returns
			// null and the empty or no-connection view appears.
			if (null != cacheInfors || null == companyInfors) {
				companyInfors = cacheInfors;
				// This inner check fails only when neither the cache nor an earlier load gave
				// data.
				if (null != companyInfors) {
					mScrollView.setVisibility(View.VISIBLE);
					mAppsEmptyView.setVisibility(View.GONE);
					processData();
				} else {
					mScrollView.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					// isError is true for an empty reply and false for a failed request.
					if(isError){
						mAppsEmptyView.showEmptyContent();
					}else{
						mAppsEmptyView.showNoConnect();
					}
				}
			}
		}
	}

	/**
	 * 读取缓存数据
	 */
	public CompanyInfors ReadCacheDate() {
		CompanyInfors companyInfors = null;
		// Returns null whenever caching is off, without touching the cache.
		if (mOpenCache) {
			companyInfors = AppsCacheManager.getInstance().loadCompanyInfors(
					mContext, mUrl, fragmentInfo.getCustomizeTabId());
		}
		return companyInfors;
	}
	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

	}

}
