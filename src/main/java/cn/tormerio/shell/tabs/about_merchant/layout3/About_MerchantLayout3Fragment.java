/*
 * Shows the merchant's contact page. It fetches the company record from the server, fills the text
 * fields, renders an HTML description and places a map marker with a popup at the company's
 * coordinates. Tapping the popup opens a full map page. onCreate reads the cache switch and server
 * address and makes sure the application-wide BMapManager exists. onCreateView builds the views
 * and the hidden popup. onResume either requests data or redraws from memory. The HTTP callbacks
 * set companyInfors from the network or, through DealCacheView, from the cache, then switch
 * between the scroll view and the empty view before processData renders. companyInfors is the one
 * shared record that the labels, call button and popup all read.
 */
package cn.tormerio.shell.tabs.about_merchant.layout3;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.tabs.maps.AppsMapApplication;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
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

/**
 * 联系我们Fragment
 * layout3
 * 
 */
public class About_MerchantLayout3Fragment extends AppsRootFragment implements HttpRequestListener, ScrollInterceptListener, LoadingCancelListener,View.OnClickListener {

	private final static String KEY_STATE_BUNDLE = "localActivityManagerState";
	private Resources resources;
	private HttpRequest request;
	/**
	 * Full request address, built by initData; it is also the cache key in ReadCacheDate and
	 * httpRequestDidFinish, so initData must run before either uses it.
	 */
	private String mUrl;
	/**
	 * Base server address read once in onCreate; initData appends the action path to it.
	 */
	private String ServerUrL;

	private Context mContext;
	private TextView mCompanyName;
	private TextView mCompanyAddress;
	private TextView mCompanyEmail;
	private TextView mCompanyPhone;
	private TextView mCompanyFox;
	private TextView mPostCode;
	/**
	 * Null until a response parses or the cache yields a record; onResume uses null to decide
	 * whether to fetch.
	 */
	private CompanyInfors companyInfors;
	private BranchesInfors showTagBranchesInfors;
	private AppsEmptyView mAppsEmptyView;
	private AppsViewPagerScrollView mScrollView;
	public WebView webView;
	/**
	 * 百度地图的mapView
	 */
	private MapView mMapView;
	/**
	 * 百度地图的mapController
	 */
	private MapController mMapController = null;
	/**
	 * Passed to BMapManager.init only when the application does not yet hold a manager.
	 */
	private String mMapKey = "YOUR_BAIDU_MAP_KEY";
	/**
	 * Default drawable handed to the overlay; processData gives each item its own freshly loaded,
	 * bounded drawable instead.
	 */
	Drawable marker;

	private Button mCallBt;
	/**
	 * 缓存开关/
	 */
	protected Boolean mOpenCache = false;
	/**
	 * 选中地图标注 的 popView
	 */
	public View popView;
	/**
	 * Overlay that holds the company marker; processData empties and refills it on every render.
	 */
	MerchantMarkerOverlay myOverItemT;

	/**
	 * Loading dialog; cancelling it calls onCancelLoadingDialog, which only dismisses it.
	 */
	protected LoadingDialog loginDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity; it serves as the context for preferences, requests, the cache and
		// the call intent.
		mContext = getActivity();
		// Cache switch from preferences, false when the entry is absent; it decides both cache
		// reads and cache writes.
		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache", false, 2);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		resources = getResources();
		// Built here with this fragment as cancel listener; initData rebuilds it if it has become
		// null.
		loginDialog = new LoadingDialog(mContext,((LoadingCancelListener)About_MerchantLayout3Fragment.this));

		// 初始化地图控件
		AppsMapApplication app = (AppsMapApplication) mContext.getApplicationContext();
		// The manager lives on the application, so this page and About_MerchantLayout3MapFragment
		// share one instance; it is made here in onCreate, before onCreateView inflates the
		// MapView.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(mContext);
			app.mapManager.init(mMapKey, new AppsMapApplication.MyGeneralListener());
		}
		marker = getResources().getDrawable(R.drawable.icon_location);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_tabs_about_merchant_layout3, container,false);
		// initView must run first: initPopview adds the popup to mMapView, which initView assigns.
		initView(view);
		initPopview();
		return view;
	}

	@Override
	public boolean appsViewPagerScrollViewInterceptTouchEvent(AppsViewPagerScrollView view, MotionEvent e) {
		// Touches above the map's layout height are left to the map so it can be dragged. With a
		// height of 400, y = 250 returns false and y = 500 returns true, so the scroll view takes
		// it. A negative constant such as MATCH_PARENT (-1) makes every touch return true.
		int mapViewHeight = mMapView.getLayoutParams().height;
		if (e.getY() < mapViewHeight) {
			return false;
		}
		return true;
	}

	@Override
	public void onCancelLoadingDialog() {
		if (null != loginDialog) loginDialog.dismiss();
	}

	@Override
	public void onDestroy() {
		// The map view is released before the fragment's own teardown in super.onDestroy.
		if (mMapView != null)
			mMapView.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		// mMapView is assigned in initView, so this relies on onCreateView having run.
		mMapView.onResume();
		super.onResume();
		// The first resume fetches data; later resumes, such as returning from the pushed map
		// page, re-render the held record without a new request.
		if (companyInfors == null) {
			initData();
		} else {
			mScrollView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			processData();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void initData() {
		// One HttpRequest is created lazily and reused for every later fetch.
		if(request == null){
			request = new HttpRequest(mContext);
		}

		Map<String, String> params = new HashMap<String, String>();
		// The tab id selects which tab's content the server returns; fragmentInfo comes from the
		// base fragment.
		params.put("customizetabId", fragmentInfo.getCustomizeTabId());
		// Names a callback wrapper for the reply; httpRequestDidFinish passes the raw text to
		// MainTools.subStringToJSONObject instead of building a JSONObject directly.
		params.put("jsoncallback", "apps123callback");
		StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer.append(ServerUrL).append("/Apps123/tabs_getAboutMerchant.action");
		mUrl = mStringBuffer.toString();
		
		if(null == loginDialog)loginDialog = new LoadingDialog(mContext,((LoadingCancelListener)About_MerchantLayout3Fragment.this));		
		// The dialog shows before the request is sent; both the success and failure callbacks
		// dismiss it first.
		loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		
		request.sendRequest(this, mUrl, params);
	}

	private void initPopview() {
		// Inflated without a parent and added at top-left with no geo point; it stays hidden until
		// processData anchors it to the company location.
		popView = getActivity().getLayoutInflater().inflate(R.layout.activity_tabs_about_merchant_layout3_viewmap, null);
		mMapView.addView(popView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.TOP_LEFT));

		popView.setVisibility(View.GONE);
		// onClick opens the map page only for a view whose id is R.id.popview.
		popView.setOnClickListener(this);
	}

	public void initView(View view) {
		mScrollView = (AppsViewPagerScrollView) view
				.findViewById(R.id.about_merchant_layout3_scrollview);
		// Makes the scroll view consult appsViewPagerScrollViewInterceptTouchEvent before taking a
		// touch.
		mScrollView.setInterceptListener(this);
		mAppsEmptyView = (AppsEmptyView) view
				.findViewById(R.id.about_merchant_layout3_emptyview);
		mCompanyName = (TextView) view.findViewById(R.id.company_name);
		mCompanyAddress = (TextView) view.findViewById(R.id.company_address);
		mCompanyEmail = (TextView) view.findViewById(R.id.company_email);
		mCompanyPhone = (TextView) view.findViewById(R.id.company_phone);
		mCompanyFox = (TextView) view.findViewById(R.id.company_fox);
		mPostCode = (TextView) view.findViewById(R.id.company_postCode);
		this.webView = ((WebView) view.findViewById(R.id.company_despretion));
		// Colour 0 is fully transparent, so the page background shows behind the description.
		webView.setBackgroundColor(0);

		this.mCallBt = (Button) view.findViewById(R.id.call_phone);
		// The button image path depends on the home page skin reported by AppsDataInfo; the bitmap
		// comes through BitmapStore's cache.
		String mBtnPic = "assets/projectinfo/www/css/skin-"
				+ AppsDataInfo.getInstance(mContext).getHomePageSkin()
				+ "/images/about-btn-tel-01.png";
		Bitmap bitmap = BitmapStore.getInstance().loadCachedBitmap(mContext,
				mBtnPic);
		mCallBt.setBackgroundDrawable(new BitmapDrawable(bitmap));
		mCallBt.setOnClickListener(this);
		// 获取地图控件引用
		this.mMapView = (MapView) view.findViewById(R.id.full_maps_view);
		/*
		 * 获取地图控制
		 */
		mMapController = mMapView.getController();
		// 设置地图缩放级别
		mMapController.setZoom(15.0F);

		// marker must already be loaded, which onCreate does before onCreateView.
		myOverItemT = new MerchantMarkerOverlay(this, marker, mMapView);
		mMapView.getOverlays().add(myOverItemT);
	}

	/**
	 * Falls back to cached company data when the network gives nothing usable; when neither the
	 * cache nor an earlier load gave data, the empty or no-connection view shows.
	 */
	public void DealCacheView(boolean isResponseEmpty) {
		// Entered when caching is on or nothing has loaded yet. With caching off and no data,
		// ReadCacheDate returns null, so the empty view shows. With caching on, a cache miss and
		// data already shown, the inner test fails and the current content stays.
		if (mOpenCache || companyInfors == null) {
			CompanyInfors cacheCompanyInfors = ReadCacheDate();
			if (cacheCompanyInfors != null || companyInfors == null) {
				companyInfors = cacheCompanyInfors;
				// This is false only when neither the cache nor an earlier load gave data; the
				// empty view below then shows.
				if (null != companyInfors) {
					mScrollView.setVisibility(View.VISIBLE);
					mAppsEmptyView.setVisibility(View.GONE);

					processData();
				} else {
					mScrollView.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					if (isResponseEmpty)
						mAppsEmptyView.showEmptyContent();
					else {
						mAppsEmptyView.showNoConnect();
					}
				}
			}
		}
	}

	/**
	 * Returns null whenever caching is off, so callers cannot tell that apart from a cache miss;
	 * the lookup is keyed by mUrl and the tab id.
	 */
	public CompanyInfors ReadCacheDate() {
		CompanyInfors companyInfors = null;
		if (mOpenCache) {
			companyInfors = AppsCacheManager.getInstance().loadCompanyInfors(mContext, mUrl,
					fragmentInfo.getCustomizeTabId());
		}
		return companyInfors;
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String errorMsg) {
		onCancelLoadingDialog();
		// With caching off, a failure always shows the no-connection view, even if an earlier load
		// is on screen.
		if (mOpenCache) {
			// With caching on and no cached copy, DealCacheView shows the no-connection view unless
			// an earlier load is on screen; the loading dialog has already been dismissed.
			DealCacheView(false);
		} else {
			mScrollView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.showNoConnect();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url,
			String response) {
		onCancelLoadingDialog();
		if (TextUtils.isEmpty(response)) {
			// A null or empty body passes true, so the empty-content view shows instead of
			// no-connection when no data is available.
			DealCacheView(true);
		} else if (response != null) {
			try {
				JSONObject jObject = MainTools.subStringToJSONObject(response);
				if (jObject != null) {
					// The raw reply is stored only after it yields a JSON object, and before
					// CompanyInfors.createFromJSON runs on it.
					if (mOpenCache) {
						AppsCacheManager.getInstance().saveArticleUrlTab(mContext, mUrl,
								fragmentInfo.getCustomizeTabId(), response);
					}
					companyInfors = CompanyInfors.createFromJSON(jObject);
				}
			} catch (Exception e) {
				// Parse errors are swallowed and companyInfors keeps its previous value, so a bad
				// reply after a good one still renders the old record.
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

	protected void processData() {
		if (companyInfors != null) {
			// Each label shows only its title when its field is empty; for example, a postcode
			// "710000" renders as the postcode title followed by "710000".
			if (TextUtils.isEmpty(companyInfors.getName())) {
				mCompanyName.setText("");
			} else {
				mCompanyName.setText(companyInfors.getName());
			}

			if (TextUtils.isEmpty(companyInfors.getEmail()))
				mCompanyEmail.setText(new StringBuilder(
						resources.getString(R.string.email_title)).toString());
			else
				mCompanyEmail.setText(new StringBuilder(
						resources.getString(R.string.email_title))
						.append(companyInfors.getEmail()).toString());

			if (TextUtils.isEmpty(companyInfors.getFax()))
				mCompanyFox.setText(new StringBuilder(
						resources.getString(R.string.fax_title)).toString());
			else
				mCompanyFox.setText(new StringBuilder(resources
						.getString(R.string.fax_title)).append(
						companyInfors.getFax()).toString());

			if (TextUtils.isEmpty(companyInfors.getAddress()))
				mCompanyAddress.setText(new StringBuilder(
						resources.getString(R.string.adress_title)).toString());
			else
				mCompanyAddress.setText(new StringBuilder(resources
						.getString(R.string.adress_title)).append(
						companyInfors.getAddress()).toString());

			if (TextUtils.isEmpty(companyInfors.getPhone()))
				mCompanyPhone.setText(new StringBuilder(resources
						.getString(R.string.company_phone_title)).toString());
			else
				mCompanyPhone.setText(new StringBuilder(resources
						.getString(R.string.company_phone_title)).append(
						companyInfors.getPhone()).toString());
			if (TextUtils.isEmpty(companyInfors.getPostCode()))
				mPostCode.setText(new StringBuilder(resources
						.getString(R.string.postcode_title)).toString());
			else
				mPostCode.setText(new StringBuilder(resources
						.getString(R.string.postcode_title)).append(
						companyInfors.getPostCode()).toString());

			String commonHTML = companyInfors.getDetailDescription();
			// With a null base URL, relative links in the description have nothing to resolve
			// against.
			this.webView.loadDataWithBaseURL(null, commonHTML, "text/html",
					"utf-8", null);

			Drawable mDrawable = getResources().getDrawable(
					R.drawable.icon_location);
			// Bounds are set to the drawable's intrinsic size so the marker draws at its natural
			// size.
			mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(),
					mDrawable.getIntrinsicHeight());
			final int markerHeight = mDrawable.getIntrinsicHeight();
			final int markerWidth = mDrawable.getIntrinsicWidth();
			GeoPoint iPlaceHolderP = null;
			try {
				/*
				 * 创建一个点的地理坐标
				 */
				iPlaceHolderP = new GeoPoint((int) (Float.valueOf(
						companyInfors.getLatitude()).floatValue() * 1e6),
						(int) (Float.valueOf(companyInfors.getLongitude())
								.floatValue() * 1e6));

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			if (iPlaceHolderP != null) {
				mMapController.setCenter(iPlaceHolderP);
				/*
				 * 更新地图对应的刷新
				 */
				if (mMapView != null) {
					// The overlay is cleared first so repeated resumes never stack duplicate
					// markers.
					myOverItemT.removeAll();

					OverlayItem item = new OverlayItem(iPlaceHolderP, null,
							null);

					item.setMarker(mDrawable);

					myOverItemT.addItem(item);
					mMapView.refresh();
				}

				// The popup is re-anchored at the company point, bottom-centred, with x offset -3
				// and y offset -markerWidth + 10; for a 40-pixel-wide marker, the y offset is -30.
				mMapView.updateViewLayout(
						popView,
						new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
								MapView.LayoutParams.WRAP_CONTENT, iPlaceHolderP,
								-3, -markerWidth + 10,
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
				TextView mapTitle = (TextView) popView
						.findViewById(R.id.map_title);
				mapTitle.setText(companyInfors.getName());
				popView.setVisibility(View.VISIBLE);

			}

		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {

		// The call button dials with ACTION_CALL only when a phone number is known. Any exception,
		// such as a SecurityException when calling is not permitted, is silently dropped.
		switch (view.getId()) {
		case R.id.call_phone:
			try {
				if (companyInfors != null
						&& !TextUtils.isEmpty(companyInfors.getPhone())) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + companyInfors.getPhone()));
					mContext.startActivity(intent);
				}
			} catch (Exception e) {
			}
			break;
		case R.id.popview:
			if (companyInfors != null) {
				Bundle args = new Bundle();
				// The map page reads exactly these three keys in its onCreateView, so the names
				// must stay in step on both sides.
				args.putSerializable("companyInfors", companyInfors);
				args.putString("customizetabId", fragmentInfo.getCustomizeTabId());
				args.putString("title", fragmentInfo.getTitle());
				About_MerchantLayout3MapFragment fragment = new About_MerchantLayout3MapFragment();
				fragment.setArguments(args);
				push(fragment, true);
			}
			break;
		}
	}
}
