/*
 * Shows a merchant's name, an HTML description and its first picture in one tab. The data is
 * fetched from the server, and a cache is used as a fallback. onCreateView binds the views, reads
 * the cache switch and the server address, and builds the loading dialog. onResume then either
 * starts a request through initData or redraws data already held. The reply lands in
 * httpRequestDidFinish or httpRequestDidFail, which parse it or fall back to DealCacheView, set
 * companyInfors, and call processData to fill the views. Once companyInfors is non-null, later
 * resumes skip the network.
 */
package cn.tormerio.shell.tabs.about_merchant.layout1;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.CompanyInfors;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class About_MerchantLayout1Fragment extends AppsRootFragment implements HttpRequestListener,
		LoadingCancelListener {

	public WebView webView;
	private LoadingDialog loginDialog;

	private TextView mCompanyName; // 公司名称
	private TextView mPostCode;

	/**
	 * Server base address, read in onCreateView; initData appends the action path to it, so
	 * onCreateView must have run before the first request.
	 */
	private String ServerUrL;
	private Context mContext;
	/**
	 * Assigned only in initData and passed to AppsCacheManager for both the cache load and the
	 * cache save, so it is null until the first request is built.
	 */
	private String mUrl; // 请求URL

	private HttpRequest request;
	private CompanyInfors companyInfors;
	private Resources resources;
	/**
	 * When false, the cache is neither read nor written, and a failed request goes straight to the
	 * no-connection view.
	 */
	protected Boolean mOpenCache = false; // 控制是否开启缓存

	private ScrollView mScrollView;
	private AppsEmptyView mAppsEmptyView;

	/**
	 * 下载Bitmap存取的容器
	 */
	private HashMap imageMap = new HashMap();

	private AppsImageView mImageViewIcon; // 公司图标

	public View popView;

	public int mChooseTab = 2;

	/**
	 * Sends the tab id and a JSONP callback name, with the loading dialog shown first; the reply
	 * returns to this fragment as the HttpRequestListener. The HttpRequest is created once and
	 * reused by later calls.
	 */
	private void initData() {
		if (request == null) {
			request = new HttpRequest(this.getActivity());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "apps123callback");
		StringBuffer buffer = new StringBuffer();
		buffer.append(ServerUrL).append("/Apps123/tabs_getAboutMerchant.action");
		mUrl = buffer.toString();
		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}
		request.sendRequest(this, mUrl, params);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_about_merchant_layout1, container, false);
		mContext = getActivity();
		// Cache
		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache", false, 2);

		mCompanyName = (TextView) view.findViewById(R.id.company_name);
		webView = (WebView) view.findViewById(R.id.company_despretion);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.about_merchant_layout1_emptyview);

		mScrollView = (ScrollView) view.findViewById(R.id.about_merchant_layout1_scrollview);

		// 加载框
		loginDialog = new LoadingDialog(mContext, this);
		mImageViewIcon = (AppsImageView) view.findViewById(R.id.company_imageView);
		// 设置图片高度
		int imageHeight = CommonUtils.getScreenWidthDp(this.getActivity(), 2.1333334f);

		// Sets the icon height in pixels, derived from the screen width, before layout, so the
		// picture area has that height whatever image loads into it.
		mImageViewIcon.getLayoutParams().height = imageHeight;

		resources = mContext.getResources();

		return view;

	}

	public String getTabId() {
		return fragmentInfo.getCustomizeTabId();
	}

	/**
	 * 缓存处理
	 * 
	 * @param isNet
	 *            网络状态
	 */
	public void DealCacheView(boolean isNet) {
		if (mOpenCache) {
			CompanyInfors cached = ReadCacheDate();
			// A cached entry replaces the current data. With no cached entry, data already held is
			// kept and the views are left untouched. Only when nothing is cached and nothing is
			// held does the empty view appear, for example after a failed first load with an empty
			// cache.
			if (cached != null || companyInfors == null) {
				companyInfors = cached;
				if (companyInfors != null) {
					// 图片
					if (companyInfors.getPicArry() != null && companyInfors.getPicArry().size() > 0) {
						final String imageUrl = (String) companyInfors.getPicArry().get(0);
						mImageViewIcon.loadMappedImageNoIndex(imageUrl, imageMap);
					}
					mScrollView.setVisibility(View.VISIBLE);
					mAppsEmptyView.setVisibility(View.GONE);
					processData();

				} else {
					mScrollView.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					if (isNet) {
						mAppsEmptyView.showEmptyContent();
					} else {
						mAppsEmptyView.showNoConnect();
					}
				}
			}
		}
	}

	/**
	 * 读取缓存
	 * 
	 * @return CompanyInfors对象
	 */
	public CompanyInfors ReadCacheDate() {
		// Returns null when caching is off, so callers treat that the same as an empty cache.
		if (mOpenCache) {
			return AppsCacheManager.getInstance().loadCompanyInfors(mContext, mUrl, fragmentInfo.getCustomizeTabId());
		}
		return null;
	}

	@Override
	public void onResume() {
		// Fetches only while no data is held; once data has loaded, returning to the fragment
		// redraws from memory without a new request.
		if (companyInfors == null) {
			initData();
		} else {
			mScrollView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			processData();
		}
		super.onResume();
	}

	protected void processData() {
		// With no data, only a fresh loading dialog is built and the views are left unchanged.
		if (companyInfors == null) {
			loginDialog = new LoadingDialog(mContext, this);
		}
		if (companyInfors != null) {
			if (TextUtils.isEmpty(companyInfors.getName())) {
				mCompanyName.setText("");
			} else {
				mCompanyName.setText(companyInfors.getName());
			}

			// 公司简介
			webView.loadDataWithBaseURL(null, companyInfors.getDetailDescription(), "text/html", "utf-8", null);

			// 图片
			if (companyInfors != null && companyInfors.getPicArry() != null && companyInfors.getPicArry().size() > 0) {
				final String imageUrl = (String) companyInfors.getPicArry().get(0);
				mImageViewIcon.loadMappedImageNoIndex(imageUrl, imageMap);
			}

		}

	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url, String response) {
		// The dialog is dismissed first on every outcome.
		onCancelLoadingDialog();

		// An empty or null reply is not treated as an error; it falls back to the cache, and the
		// empty view shows the empty-content message.
		if (TextUtils.isEmpty(response)) {
			DealCacheView(true);
		} else {
			if (response != null) {
				try {
					// The raw reply is saved to the cache once it parses to a JSON object, before
					// conversion. Any exception is caught below and leaves companyInfors as it
					// was.
					JSONObject jsonData = MainTools.subStringToJSONObject(response);
					if (jsonData != null) {
						if (mOpenCache) {
							AppsCacheManager.getInstance().saveArticleUrlTab(mContext, mUrl,
									fragmentInfo.getCustomizeTabId(), response);
						}
						companyInfors = CompanyInfors.createFromJSON(jsonData);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// If parsing failed but earlier data is still held, that earlier data is shown
				// again.
				if (companyInfors != null) {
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

	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String error) {
		onCancelLoadingDialog();
		if (mOpenCache) {
			// false selects the "no connection" message, which DealCacheView shows when the
			// cache holds no entry.
			DealCacheView(false);
		} else {
			mScrollView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.showNoConnect();
		}

	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
