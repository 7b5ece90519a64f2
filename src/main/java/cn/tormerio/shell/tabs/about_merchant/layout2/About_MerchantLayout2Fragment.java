/*
 * Shows a merchant's contact card, with a dial button for its phone number. The card holds the
 * name, address, email, phone, fax, postcode, an HTML description and the first picture.
 * onCreateView binds the views, reads the cache switch, server address and skin, and styles the
 * dial button. onResume fetches through initData while companyInfors is null. The HTTP callbacks,
 * or the cache fallback in DealCacheView, set companyInfors and then call processData to fill
 * every view. onClick reads the same companyInfors, so the dial button does nothing until data has
 * loaded.
 */
package cn.tormerio.shell.tabs.about_merchant.layout2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.BitmapStore;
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

public class About_MerchantLayout2Fragment extends AppsRootFragment implements OnClickListener, HttpRequestListener,
		LoadingCancelListener {

	public WebView webView;
	private LoadingDialog loginDialog;

	private TextView mCompanyName; // 公司名称
	private TextView mCompanyAddress; // 公司地址
	private TextView mCompanyEmail; // 公司Email
	private TextView mCompanyPhone; // 公司电话
	private TextView mCompanyFox; // 公司传真
	private TextView mPostCode; // 公司邮编
	private Button mCallBt; // 拨打电话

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
	 * comes back to this fragment's listener methods. The HttpRequest is created once and reused
	 * by later calls.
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
		View view = inflater.inflate(R.layout.fragment_tabs_about_merchant_layout2, container, false);
		mContext = getActivity();
		// Cache
		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache", false, 2);
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.about_merchant_emptyview);

		mScrollView = (ScrollView) view.findViewById(R.id.about_merchant_scrollview);

		mCompanyName = (TextView) view.findViewById(R.id.company_name);
		mCompanyAddress = (TextView) view.findViewById(R.id.company_address);
		mCompanyEmail = (TextView) view.findViewById(R.id.company_email);
		mCompanyPhone = (TextView) view.findViewById(R.id.company_phone);
		mCompanyFox = (TextView) view.findViewById(R.id.company_fox);
		mPostCode = (TextView) view.findViewById(R.id.company_postCode);
		webView = (WebView) view.findViewById(R.id.company_despretion);

		// 加载框
		loginDialog = new LoadingDialog(mContext, this);

		mImageViewIcon = (AppsImageView) view.findViewById(R.id.company_imageView);
		// 设置图片高度
		int imageHeight = CommonUtils.getScreenWidthDp(this.getActivity(), 2.1333334f);

		// Sets the icon height in pixels, derived from the screen width, before layout, so the
		// picture area keeps that height whatever image loads into it.
		mImageViewIcon.getLayoutParams().height = imageHeight;

		// Read here and used by initData, so onCreateView must run before onResume starts the
		// first request.
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		mCallBt = (Button) view.findViewById(R.id.call_phone);

		String skinName = AppsDataInfo.getInstance(mContext).getHomePageSkin();

		// The dial button image comes from the bundled assets folder of the current home-page
		// skin, so the path differs for each skin name.
		String imageUrl = "assets/projectinfo/www/css/skin-" + skinName + "/images/about-btn-tel-01.png";

		Bitmap calllBg = BitmapStore.getInstance().loadCachedBitmap(mContext, imageUrl);
		mCallBt.setBackgroundDrawable(new BitmapDrawable(calllBg));

		mCallBt.setOnClickListener(this);
		resources = mContext.getResources();

		return view;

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
			// kept and the views are left untouched. Only when both are missing does the empty
			// view appear, with empty-content shown if isNet is true and no-connection otherwise.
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
		// Fetches only while no data is held; after a successful load, returning to the fragment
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
		if (companyInfors != null) {
			// 公司名称
			if (TextUtils.isEmpty(companyInfors.getName())) {
				mCompanyName.setText("");
			} else {
				mCompanyName.setText(companyInfors.getName());
			}

			// Email
			if (TextUtils.isEmpty(companyInfors.getEmail())) {
				// Each contact line is its label string followed by the value; an empty or null
				// value leaves only the label. The same pattern repeats for fax, address, phone
				// and postcode.
				mCompanyEmail.setText(resources.getString(R.string.email_title) + "");
			} else {
				mCompanyEmail.setText(resources.getString(R.string.email_title) + companyInfors.getEmail());
			}

			if (TextUtils.isEmpty(companyInfors.getFax())) {
				mCompanyFox.setText(resources.getString(R.string.fax_title) + "");
			} else {
				mCompanyFox.setText(resources.getString(R.string.fax_title) + companyInfors.getFax());
			}

			if (TextUtils.isEmpty(companyInfors.getAddress())) {
				mCompanyAddress.setText(resources.getString(R.string.adress_title) + "");
			} else {
				mCompanyAddress.setText(resources.getString(R.string.adress_title) + companyInfors.getAddress());
			}

			if (TextUtils.isEmpty(companyInfors.getPhone())) {
				mCompanyPhone.setText(resources.getString(R.string.company_phone_title) + "");
			} else {
				mCompanyPhone.setText(resources.getString(R.string.company_phone_title) + companyInfors.getPhone());
			}

			if (TextUtils.isEmpty(companyInfors.getPostCode())) {
				mPostCode.setText(resources.getString(R.string.postcode_title) + "");
			} else {
				mPostCode.setText(resources.getString(R.string.postcode_title) + companyInfors.getPostCode());
			}

			// 公司简介
			webView.loadDataWithBaseURL(null, companyInfors.getDetailDescription(), "text/html", "utf-8", null);

			// 图片
			if (companyInfors != null && companyInfors.getPicArry() != null && companyInfors.getPicArry().size() > 0) {
				// Only the first picture in the list is shown; an empty or missing list leaves the
				// icon as it was.
				final String imageUrl = (String) companyInfors.getPicArry().get(0);
				mImageViewIcon.loadMappedImageNoIndex(imageUrl, imageMap);
			}

		}

	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url, String response) {
		// The dialog is dismissed first on every outcome.
		onCancelLoadingDialog();

		if (TextUtils.isEmpty(response)) {
			// An empty or null reply is not treated as an error; it falls back to the cache, and
			// the empty view shows the empty-content message.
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
				// again rather than the empty view.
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
			// With the cache on, a failure shows cached or held data. If neither exists, passing
			// true makes the empty view show the empty-content message rather than no-connection.
			DealCacheView(true);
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

	@Override
	public void onClick(View v) {
		// Any exception thrown while building the intent or starting the call is caught and
		// ignored, so the tap then has no visible effect.
		switch (v.getId()) {
		case R.id.call_phone:
			try {
				String str;
				if (companyInfors != null) {
					// With no data loaded, or an empty phone number, the tap does nothing.
					// Otherwise ACTION_CALL dials the number directly instead of opening the
					// dialer.
					if (!TextUtils.isEmpty(companyInfors.getPhone())) {
						str = companyInfors.getPhone();
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + str));

						mContext.startActivity(intent);
					}
				}
			} catch (Exception e) {

			}
			break;

		default:
			break;
		}

	}
}
