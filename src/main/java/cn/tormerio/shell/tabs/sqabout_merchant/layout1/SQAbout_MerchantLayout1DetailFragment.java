/*
 * Shows one merchant's detail page and its three tabs: company description, products and jobs.
 * onCreate builds three endpoint URLs from the configured server. onResume requests the branch
 * info by mId. Once that arrives, it fills the header and both web views, restores the chosen tab,
 * and may request the member record and the product pages. httpRequestDidFinish and
 * httpRequestDidFail tell the replies apart only by comparing the URL string with those fields.
 * When the OpenCache preference is on, each raw reply is saved under its URL plus an id, and
 * failed requests fall back to the matching Deal…CacheView method. SelectView, mSQEnterprise,
 * mProductList and current are shared by all of these paths.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.database.ProductCache;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsExpansListView;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ListLoadListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.ShareDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.SQPageInfo;
import cn.tormerio.base.vo.nh.MemberVo;
import cn.tormerio.base.vo.nh.SpecialPhotoInfoTabVO;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car.ZXMarketModuleLayout1DetailFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression is needed because the fragment keeps constructors that take arguments; the
 * id is stored straight in a field instead of going through setArguments.
 */
@SuppressLint("ValidFragment")
public class SQAbout_MerchantLayout1DetailFragment extends AppsNormalFragment
		implements View.OnClickListener, HttpRequestListener,
		ListLoadListener, LoadingCancelListener, ItemClickListener{

	/**
	 * Merchant picture; refreshViewUI loads a resized copy of pic1 into it, and its clicks go to
	 * DetailClickListener.
	 */
	AppsImageView mImageView;
	private TextView mTextViewCompany;
	private TextView mTextViewProductInfor;
	private TextView mTextViewJobsInfor;
	/**
	 * Company tab content; refreshViewUI loads the short description HTML into it.
	 */
	private WebView mCompanyWebView;
	/**
	 * Jobs tab content; refreshViewUI loads the long description HTML into it.
	 */
	private WebView mJobsWebView;
	/**
	 * Paged product list; scrolling to the end calls onLoadMore through the load listener set in
	 * initView.
	 */
	protected AppsExpansListView mListView;
	private ImageView browseImageView;

	// empty结果提示界面
	protected AppsEmptyView mAppsEmptyView;
	/**
	 * Covers the whole page when the branch info can't be shown, while mAppsEmptyView only takes
	 * the product list's place.
	 */
	private AppsEmptyView AllContentAppsEmptyView;

	protected LoadingDialog loginDialog;
	/** 请求返回的数据 **/
	SQPageInfo mSQEnterprise;
	/**
	 * Last product page parsed, from either the server or the cache; its count decides isLastPage.
	 */
	SpecialPhotoInfoTabVO vo;
	/**
	 * Created lazily by whichever request runs first, then shared by the branch, member and
	 * product requests.
	 */
	HttpRequest request;
	// 服务器地址
	private String ServerUrL;
	// 请求路径
	private String SecordtUrl = null;
	/**
	 * Member endpoint; replies are cached under it together with the branch's member id.
	 */
	private String UserURL;
	/**
	 * Branch info endpoint; replies are cached under it together with mId.
	 */
	private String url = null;
	/**
	 * 切换界面判断的标示
	 */
	private int SelectView = 0;
	private final int CompanyViewSelect = 0;
	private final int ProductSelect = 1;
	private final int JobSelect = 2;

	Context mContext;

	/**
	 * The location, web and Android app buttons get an exists or un-exists background in
	 * refreshViewUI; clicks on all five go to DetailClickListener.
	 */
	TextView merchant_web_btTextView;
	TextView merchant_iso_appTextView;
	TextView merchant_android_appTextView;
	TextView merchant_location_btTextView;
	TextView merchant_phoneTextView;


	/**
	 * Built in onCreateView over the same mProductList instance, so later additions reach it
	 * through setCount.
	 */
	private ProductListAdapter mAdapter;
	/** 请求数据列表 **/
	protected ArrayList mProductList;
	/**
	 * True once the list holds at least the total count the server reported; onLoadMore stops
	 * asking for pages then.
	 */
	protected boolean isLastPage;
	/**
	 * Page number reported by the last parsed product reply; onLoadMore asks for current + 1.
	 */
	private int current = 1;
	// onClick事件
	private RelativeLayout RelativeLayoutShare;
	private RelativeLayout mRelativeLayoutSMS;
	private RelativeLayout mRelativeLayoutCollect;
	private Resources resources;
	private String mId = null;
	private TextView mCollectImage;
	private TextView mPerOrCompanyTextView;
	boolean isExist = false;
	private LinearLayout mLinearLayoutBar;
	private ScrollView mScrollView;
	/**
	 * Read from preferences in onCreate with a default of false; it controls both writing replies
	 * to the cache and reading them back after failures.
	 */
	protected Boolean mOpenCache = false;
	/**
	 * When true, a missing id or missing branch info shows the exit dialog instead of an empty
	 * view.
	 */
	public boolean IsFromSQSupply_Demand = false;
	/**
	 * Member record fetched after the branch info; only its type is used, to label the page as
	 * person or enterprise.
	 */
	private MemberVo mMemberVo;
	
	
	public SQAbout_MerchantLayout1DetailFragment() {
		super();
	}

	public SQAbout_MerchantLayout1DetailFragment(AppsRootFragment parent,
			int tabIndex) {
		super(parent, tabIndex);
	}

	/**
	 * The id is sent as tabContentId in IntData and is the cache key for branch info.
	 */
	public SQAbout_MerchantLayout1DetailFragment(AppsRootFragment parent,
			int tabIndex, String id) {
		super(parent, tabIndex);
		mId = id;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getActivity must already return the host here, because the preference, the server
		// address and the dialog all need a context.
		mContext = getActivity();
		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext,
				"cache.data", "OpenCache",
				false, 2);
		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();
		loginDialog = new LoadingDialog(mContext, this);
		// 初始化返回的数据列表属性赋值
		mProductList = new ArrayList();
		
		// All three URLs must be set before any request is sent, because replies are matched
		// against them by string equality.
		StringBuffer ProductUrl = new StringBuffer();
		SecordtUrl = ProductUrl.append(ServerUrL)
				.append("/Apps123/tabs_getZXProductListByCategory.action")
				.toString();
		url = new StringBuffer().append(ServerUrL)
				.append("/Apps123/tabs_getSingleBranchInfo.action").toString();
		
		StringBuffer memberUrl = new StringBuffer();
		UserURL = memberUrl.append(ServerUrL).append("/Apps123/tabs_getMember.action").toString();
		// Opening from supply/demand without an id can't load anything, so the exit dialog is
		// shown at once.
		super.onCreate(savedInstanceState);
		if (IsFromSQSupply_Demand && TextUtils.isEmpty(mId)) {
			createExitFragmentDialog();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_tabs_sqabout_merchant_layout1_detail,
				container, false);
		resources = mContext.getResources();
		// The adapter reports row taps back through doOnClick.
		mAdapter = new ProductListAdapter(mProductList, mContext);
		mAdapter.setListener(this);
		initView(rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Binds every view and listener; it must run before onResume, which reads these fields. The
	 * tab labels use this fragment, and the picture and contact buttons share one
	 * DetailClickListener.
	 */
	public void initView(View view) {
		mPerOrCompanyTextView = (TextView) view.findViewById(R.id.company_person_ImageView);
		mTextTitle = (TextView) view.findViewById(R.id.textview_title);
		mTextViewAddress = (TextView) view.findViewById(R.id.textview_address);
		mTextViewphone = (TextView) view.findViewById(R.id.textview_phone);
		mImageView = (AppsImageView) view.findViewById(R.id.imageView1);
		browseImageView = (ImageView) view.findViewById(R.id.browseImageView);
		
		mTextViewCompany = (TextView) view
				.findViewById(R.id.merchant_company_infor);
		mTextViewProductInfor = (TextView) view
				.findViewById(R.id.merchant_products_infor);
		mTextViewJobsInfor = (TextView) view
				.findViewById(R.id.merchant_jobs_infor);

		mListView = (AppsExpansListView) view
				.findViewById(R.id.products_listView);
		mAppsEmptyView = (AppsEmptyView) view
				.findViewById(R.id.emptyview_base);
		AllContentAppsEmptyView = (AppsEmptyView) view
				.findViewById(R.id.allcontent_emptyview_base);
		mListView.setLoadListener(this);
		mScrollView = (ScrollView) view
				.findViewById(R.id.sq_aboutmerchant_scrollview);
		mCompanyWebView = (WebView) view.findViewById(R.id.company_description);
		mJobsWebView = (WebView) view.findViewById(R.id.jobs_description);
		mCompanyWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
		mCompanyWebView.setVerticalScrollBarEnabled(true); // 垂直显示
		mJobsWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
		mJobsWebView.setVerticalScrollBarEnabled(true); // 垂直显示

		RelativeLayoutShare = (RelativeLayout) view
				.findViewById(R.id.qiye_share);
		mRelativeLayoutSMS = (RelativeLayout) view.findViewById(R.id.qiye_sms);
		mRelativeLayoutCollect = (RelativeLayout) view
				.findViewById(R.id.qiye_collect);
		mCollectImage = (TextView) view.findViewById(R.id.collect_image);
		mLinearLayoutBar = (LinearLayout) view
				.findViewById(R.id.qiye_operation_bar);

		mTextViewCompany.setOnClickListener(this);
		mTextViewProductInfor.setOnClickListener(this);
		mTextViewJobsInfor.setOnClickListener(this);

		RelativeLayoutShare.setOnClickListener(this);
		mRelativeLayoutSMS.setOnClickListener(this);
		mRelativeLayoutCollect.setOnClickListener(this);

		merchant_web_btTextView = (TextView)view.findViewById(R.id.merchant_web_bt);
		merchant_iso_appTextView = (TextView)view.findViewById(R.id.merchant_iso_app);
		merchant_android_appTextView = (TextView)view.findViewById(R.id.merchant_android_app);
		merchant_location_btTextView = (TextView)view.findViewById(R.id.merchant_location_bt);
		merchant_phoneTextView = (TextView)view.findViewById(R.id.merchant_phone);
		
		DetailClickListener detailClickListener = new DetailClickListener(this);

		mImageView.setOnClickListener(detailClickListener);
		merchant_web_btTextView.setOnClickListener(detailClickListener);
		merchant_iso_appTextView.setOnClickListener(detailClickListener);
		merchant_android_appTextView.setOnClickListener(detailClickListener);
		merchant_location_btTextView.setOnClickListener(detailClickListener);
		merchant_phoneTextView.setOnClickListener(detailClickListener);
	}
	
	private TextView mTextTitle;
	private TextView mTextViewAddress;
	private TextView mTextViewphone;

	/**
	 * Tab clicks switch which content view is visible and update the tab backgrounds; the rest
	 * handle the bottom bar's share, SMS and collect actions.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.merchant_company_infor:
			// Returning when the tab is already showing keeps repeated taps from resetting state
			// or sending requests again.
			if (mCompanyWebView.getVisibility() == View.VISIBLE) {
				return;
			}
			SelectView = CompanyViewSelect;
			mTextViewCompany
					.setBackgroundResource(R.drawable.sqmerchant_select);
			mTextViewProductInfor
					.setBackgroundResource(R.drawable.sqmerchant_unselect);
			mTextViewJobsInfor
					.setBackgroundResource(R.drawable.sqmerchant_unselect);
			mCompanyWebView.setVisibility(View.VISIBLE);
			mJobsWebView.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.GONE);
			break;
		case R.id.merchant_products_infor:
			// The products tab counts as shown when either the list or its empty view is visible,
			// so a tab that already shows "empty" isn't requested again.
			if (mListView.getVisibility() == View.VISIBLE
					|| mAppsEmptyView.getVisibility() == View.VISIBLE) {
				return;
			}
			SelectView = ProductSelect;
			mTextViewCompany
					.setBackgroundResource(R.drawable.sqmerchant_unselect);
			mTextViewProductInfor
					.setBackgroundResource(R.drawable.sqmerchant_select);
			mTextViewJobsInfor
					.setBackgroundResource(R.drawable.sqmerchant_unselect);
			mCompanyWebView.setVisibility(View.GONE);
			mJobsWebView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			// Reuses pages already loaded; only an empty list triggers a request for page 1.
			if (mProductList.size() > 0) {
				// 请求数据状态，获得列表
				mAdapter.setCount(mProductList);
				mListView.setAdapter(mAdapter);
				mListView.setLastPage(isLastPage);
			} else {
				// 请求产品信息
				InProductData(1);
			}
			break;
		case R.id.merchant_jobs_infor:
			if (mJobsWebView.getVisibility() == View.VISIBLE) {
				return;
			}
			SelectView = JobSelect;
			mTextViewCompany
					.setBackgroundResource(R.drawable.sqmerchant_unselect);
			mTextViewProductInfor
					.setBackgroundResource(R.drawable.sqmerchant_unselect);
			mTextViewJobsInfor
					.setBackgroundResource(R.drawable.sqmerchant_select);
			mCompanyWebView.setVisibility(View.GONE);
			mJobsWebView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.GONE);
			break;
		// Sharing needs loaded branch info; the share handler reads it back through getSharePic,
		// getSharePicLocalPath and getShareDesContent.
		case R.id.qiye_share:
			if (mSQEnterprise != null) {
				final ShareDialog shareDialog = new ShareDialog(mContext);
				shareDialog.setCancelable(true);
				shareDialog.show();
				shareDialog
						.setListener(new ShareOptionsHandler(this, shareDialog));
			}
			break;
		case R.id.qiye_sms:
			if (mSQEnterprise != null) {
				if (!TextUtils.isEmpty(mSQEnterprise.getPhone())) {
					try {
						// Opens the SMS app with the merchant's phone prefilled; the exception
						// catch covers devices where no activity can handle the intent.
						Uri uri = Uri.parse("smsto:");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.putExtra("address", mSQEnterprise.getPhone());
						intent.setType("vnd.android-dir/mms-sms");
						startActivityForResult(intent, 1002);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		// Toggles the merchant in the local favourites. The entity map carries tab id, merchant
		// id, picture, name, phone, address and the two flags as "true" or "false" strings.
		case R.id.qiye_collect:
			if (mSQEnterprise != null) {
				Map<String, String> entityInfo = new HashMap<String, String>();
				entityInfo.put("tabId", fragmentInfo.getCustomizeTabId());
				entityInfo.put("productId", mSQEnterprise.getId());
				entityInfo.put("picture", mSQEnterprise.getPic1());
				entityInfo.put("title", mSQEnterprise.getBranchName());
				entityInfo.put("phone", mSQEnterprise.getTel());
				entityInfo.put("address", mSQEnterprise.getAddress());
				if (mSQEnterprise.isAdvertisement())
					entityInfo.put("isAdvertisement", "true");
				else
					entityInfo.put("isAdvertisement", "false");
				if (mSQEnterprise.isRecommend())
					entityInfo.put("isRecommend", "true");
				else
					entityInfo.put("isRecommend", "false");
				int result = ProductCache.getInstance()
						.saveProduct(getActivity(), entityInfo);
				Log.e("SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment: == entityInfo : ", entityInfo + " |");
				// Result 1 shows collect_success and result 3 shows collect_cancel_success, so the
				// icon is set to collected or uncollected to match; result 0 shows collect_faile,
				// and any other value changes nothing.
				if (result == 1) {
					isExist = true;
					mCollectImage.setBackgroundResource(R.drawable.sq_collected);
					createDialog(mContext.getResources().getString(R.string.collect_success));
					Intent intent=new Intent();
					// The action string is the package name plus " : reloadCollectListData", so
					// receivers listening for that exact string can reload their favourites.
					intent.setAction(getActivity().getPackageName() + " : reloadCollectListData");
					getActivity().sendBroadcast(intent); 
				} else if (result == 3) {
					mCollectImage.setBackgroundResource(R.drawable.sq_collect);
					createDialog(mContext.getResources().getString(R.string.collect_cancel_success));
					Intent intent=new Intent();
					intent.setAction(getActivity().getPackageName() + " : reloadCollectListData");
					getActivity().sendBroadcast(intent); 
				} else if (result == 0) {
					createDialog(mContext.getResources().getString(R.string.collect_faile));
				}
			}
			break;
		}
	}

	/** Loding dialog 取消事件处理 **/
	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null)
			loginDialog.dismiss();
	}

	/**
	 * Routes each reply by comparing pURLString with url, UserURL and SecordtUrl; a URL that
	 * matches none of them is ignored.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest pRequest, String pURLString,
			String pResponseValue) {
		onCancelLoadingDialog();
		
		// An empty reply hides the whole page only for branch info; empty member or product
		// replies change nothing.
		if (TextUtils.isEmpty(pResponseValue)) {
			if (pURLString.equals(url)) {
				AllContentAppsEmptyView.setVisibility(View.VISIBLE);
				AllContentAppsEmptyView.showEmptyContent();
				mScrollView.setVisibility(View.GONE);
				mLinearLayoutBar.setVisibility(View.GONE);
			}
			return;
		}

		if (pURLString.equals(url)) { // 企业信息
			// The raw text is cached before parsing, so the cache holds exactly what the server
			// sent.
			if (mOpenCache) {
				AppsCacheManager.getInstance().saveArticleUrlTab(mContext, url,
						mId, pResponseValue);
			}
			// If parsing throws, mSQEnterprise keeps its previous value, and the null check below
			// decides the outcome.
			try {
				SQPageInfo sqEnterprise = SQPageInfo.createFromSQBranchesInforsJSON(MainTools
						.subStringToJSONObject(pResponseValue));
				mSQEnterprise = sqEnterprise;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (mSQEnterprise != null) {
				AllContentAppsEmptyView.setVisibility(View.GONE);
				mScrollView.setVisibility(View.VISIBLE);
				mLinearLayoutBar.setVisibility(View.VISIBLE);
				refreshViewUI();
				ChooseSelectViewVisibility(SelectView);
				// The member request is made only when the branch has a member id.
				if (!TextUtils.isEmpty(mSQEnterprise.getMemberId())) {
					initMemberData();
				}
			} else if (IsFromSQSupply_Demand) {
				createExitFragmentDialog();
			} else {
				AllContentAppsEmptyView.setVisibility(View.VISIBLE);
				AllContentAppsEmptyView.showEmptyContent();
				mScrollView.setVisibility(View.GONE);
				mLinearLayoutBar.setVisibility(View.GONE);
			}
		} else if (pURLString.equals(UserURL)){
			Log.i("responseData", pResponseValue + " |");
			JSONObject jsonObject = MainTools.subStringToJSONObject(pResponseValue);
			// Cached under the member id, which ReadMemberVoCacheDate uses to read it back.
			if (mOpenCache) {
				AppsCacheManager.getInstance().saveArticleUrlTab(mContext, UserURL,
						mSQEnterprise.getMemberId(), pResponseValue);
			}
			if (jsonObject != null) {
				mMemberVo = MemberVo.createFromJSON(jsonObject);
				if (mMemberVo != null) {
					refreshCompanyOrPersonViewUI();
				}
			}
		} else if (pURLString.equals(SecordtUrl)) { // 产品列表
			// Handles a product page. The page number comes from the server reply, not from the
			// request, so current only advances when a reply parses.
			try {
				vo = SpecialPhotoInfoTabVO.createFromJSON(MainTools
						.subStringToJSONObject(pResponseValue));
				if (vo != null) {
					current = vo.getCurrent();
				}
				if (mOpenCache && mSQEnterprise != null) {
					AppsCacheManager.getInstance().saveArticleUrlTab(mContext,
							SecordtUrl, mSQEnterprise.getId(), pResponseValue);
				}
				if (vo != null && vo.getPageInfoList() != null
						&& vo.getPageInfoList().size() > 0) {
					// Page 1 replaces the list and later pages append. For example, with a
					// reported count of 25 and pages of 10, 10 and 5 items, isLastPage turns true
					// only after the third page, when the size reaches 25.
					if (current == 1) {
						mProductList.clear();
						mAdapter.notifyDataSetChanged();
					}
					mProductList.addAll(vo.getPageInfoList());
					mAdapter.setCount(mProductList);
					mListView.setAdapter(mAdapter);
				}
				if (vo != null && mProductList.size() >= vo.getCount()) {
					isLastPage = true;
					mListView.setLastPage(isLastPage);
				} else {
					isLastPage = false;
					mListView.setLastPage(isLastPage);
				}
				// A non-empty list is shown whatever tab is chosen; an empty result shows the
				// empty view only while the products tab is chosen.
				if (mProductList.size() > 0) {
					mCompanyWebView.setVisibility(View.GONE);
					mJobsWebView.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				} else if (SelectView == ProductSelect) {
					mAppsEmptyView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					mAppsEmptyView.showEmptyContent();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * Requests one product page by the branch's member id, so the branch info must be loaded
	 * first. customizeTabId comes from the ZX market product list settings, not from this
	 * fragment's tab.
	 */
	protected void InProductData(int current2) {
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> pParam = new HashMap<String, String>();
		pParam.put("current", "" + current2);
		pParam.put("memberId", mSQEnterprise.getMemberId());
		pParam.put("customizeTabId", AppsDataInfo.getInstance(getActivity())
				.getZXMarketModuleProductList().getCustomizeTabId());
		pParam.put("jsoncallback", "apps123callback");
		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}
		request.sendRequest(this, SecordtUrl, pParam);
	}

	/**
	 * Nothing is requested once isLastPage is set; otherwise it asks for the page after the last
	 * one received.
	 */
	@Override
	public void onLoadMore() {
		if (!isLastPage) {
			InProductData(current + 1);
		}
	}

	/**
	 * The first time, it requests the branch info. Later, when the view has been rebuilt, it
	 * refills it from data already held, fetching the member record only if it is still missing.
	 */
	@Override
	public void onResume() {
		if (mSQEnterprise == null) {
			IntData();
		} else {
			refreshViewUI();
			ChooseSelectViewVisibility(SelectView);
			if (mMemberVo != null) {
				refreshCompanyOrPersonViewUI();
			} else if (!TextUtils.isEmpty(mSQEnterprise.getMemberId())) {
				initMemberData();
			}
		}
		super.onResume();
	}

	/**
	 * Sets current back to 1 and requests the member record for the branch's member id.
	 */
	private void initMemberData() {
		current = 1;
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> pParam = new HashMap<String, String>();
		pParam.put("customizetabId", fragmentInfo.getCustomizeTabId());
		pParam.put("jsoncallback", "apps123callback");
		pParam.put("memberId", mSQEnterprise.getMemberId());
		StringBuffer keyword = new StringBuffer();
		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext,
					R.string.str_loading));
		}
		request.sendRequest(this, UserURL, pParam);
	}

	/**
	 * Requests branch info for mId; its reply leads to the member and product requests.
	 */
	@SuppressWarnings("static-access")
	protected void IntData() {
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> pParam = new HashMap<String, String>();
		pParam.put("tabContentId", mId);
		pParam.put("jsoncallback", "apps123callback");
		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext,
					R.string.str_loading));
		}
		request.sendRequest(this, url, pParam);
	}

	public void setFromSQSupply_Demand(boolean fromSupply_Demand) {
		IsFromSQSupply_Demand = fromSupply_Demand;
	}

	

	/**
	 * Each failure path mirrors its success path. Cached data replaces the server reply only when
	 * caching is on.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest pRequest, String pURLString) {
		onCancelLoadingDialog();
		
		if (pURLString.equals(SecordtUrl)) {
			if (SelectView == ProductSelect) {
				// Only page 1 falls back to the cache; a failed later page leaves the loaded list
				// as it is, and shows "no connection" only if nothing was ever loaded.
				if (mOpenCache && current == 1) {
					DealProductsCacheView(false);
				} else if (mProductList.size() <= 0) {
					mAppsEmptyView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					mAppsEmptyView.showNoConnect();
				}
			}
		} else if (pURLString.equals(url)) {
			// Passing false makes an empty cache show "no connection" instead of "empty content".
			if (mOpenCache) {
				DealFirstLevelCacheView(false);
			} else if (IsFromSQSupply_Demand) {
				createExitFragmentDialog();
			} else {
				AllContentAppsEmptyView.setVisibility(View.VISIBLE);
				AllContentAppsEmptyView.showNoConnect();
				mScrollView.setVisibility(View.GONE);
			}
		} else if (pURLString.equals(UserURL)) {
			if (mOpenCache) {
				DealMemberVoCacheView();
			}
		}
	}
	/**
	 * Shows a one-button message dialog with the given text; DialogDismissListener receives this
	 * fragment and the dialog.
	 */
	private void createDialog(String content) {
		final ButtonDialog dialog = new ButtonDialog(mContext, 1);
		dialog.show();
		dialog.setMessage(content);
		dialog.setListener(new DialogDismissListener(this, dialog));
	}
	
	/**
	 * Shows the No_created_the_company_Yellow_Pages message; its button is handled by
	 * DialogPopListener, built with this fragment and the dialog.
	 */
	private void createExitFragmentDialog() {
		final ButtonDialog dialog = new ButtonDialog(mContext, 1);
		dialog.show();
		dialog.setMessage(mContext.getResources().getString(R.string.No_created_the_company_Yellow_Pages));
		dialog.setListener(new DialogPopListener(this, dialog));
	}

	/**
	 * Bounds-checks the tapped position, then pushes a product detail fragment with the product id
	 * as "mId" and its name as "title".
	 */
	@Override
	public void doOnClick(int position) {
		if (mProductList.size() > 0 && position < mProductList.size()) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("mId",
					((SpecialPhotoInfoTabVO.SpecialPageInfo) mProductList
							.get(position)).getId());
			bundle.putSerializable("title",
					((SpecialPhotoInfoTabVO.SpecialPageInfo) mProductList
							.get(position)).getProductName());
			ZXMarketModuleLayout1DetailFragment zxMarketModuleLayout1DetailFragment = new ZXMarketModuleLayout1DetailFragment(
					navigationFragment, 0);
			zxMarketModuleLayout1DetailFragment.setArguments(bundle);
			navigationFragment.pushNext(zxMarketModuleLayout1DetailFragment,
					true);
		}
	}

	/**
	 * Returns the merchant picture only if it is already in the cachedImages folder, named by the
	 * last path segment of pic1; for example, ".../img/abc.jpg" maps to "<dir>/abc.jpg". Otherwise
	 * it returns null and downloads nothing.
	 */
	public Bitmap getSharePic() {
		if (mSQEnterprise != null
				&& !TextUtils.isEmpty(mSQEnterprise.getPic1())) {
			String dir = BitmapStore.getInstance().ensureDir(mContext,
					mContext.getPackageName() + "/cachedImages");
			File tempFile = new File(dir
					+ "/"
					+ mSQEnterprise.getPic1().substring(
							mSQEnterprise.getPic1().lastIndexOf("/") + 1));
			if (tempFile.exists()) {
				return ImageLoader2.downloadBitmap(tempFile.getPath());
			}
		}
		return null;
	}
	
	/**
	 * Same lookup as getSharePic, but it returns the cached file's path instead of decoding it.
	 */
	public String getSharePicLocalPath(){
		if (mSQEnterprise != null
				&& !TextUtils.isEmpty(mSQEnterprise.getPic1())) {
			String dir = BitmapStore.getInstance().ensureDir(mContext,
					mContext.getPackageName() + "/cachedImages");
			File tempFile = new File(dir
					+ "/"
					+ mSQEnterprise.getPic1().substring(
							mSQEnterprise.getPic1().lastIndexOf("/") + 1));
			if (tempFile.exists()) {
				return tempFile.getPath();
			}
		}
		return null;
	}

	/**
	 * Builds the share text "name description......appString". The length budget is 140, or 110
	 * when the picture is cached, minus the half-width length of name plus appString. For example,
	 * with a cached picture and a name plus appString of 40 units, a longer description is cut to
	 * 70 × 2 = 140 GBK bytes. It returns "" when no branch info is loaded.
	 */
	public String getShareDesContent() {
		String content = "";
		if (mSQEnterprise != null) {
			String description = mSQEnterprise.getShortDescription();
			String branchName = mSQEnterprise.getBranchName();
			if (!TextUtils.isEmpty(description)) {
				/**
				 * 去掉html标签
				 */
				description = CommonUtils.unescapeHtmlEntities(CommonUtils.stripHtml(description));
			}
			
			String appString = new StringBuilder()
					.append(mContext.getResources().getString(
							R.string.share_extra)).append("\"")
					.append(AppsProjectInfo.getInstance(getActivity()).getAppName().toString())
					.append("\"!").toString();
			int desKongYuShu = 140;
			/**
			 * 有缓存图片时可用长度为110，否则为140
			 */
			File picFile = null;
			if (!TextUtils.isEmpty(mSQEnterprise.getPic1())) {
				String dir = BitmapStore.getInstance().ensureDir(mContext,
						mContext.getPackageName() + "/cachedImages");
				picFile = new File(dir
						+ "/"
						+ mSQEnterprise.getPic1().substring(
								mSQEnterprise.getPic1().lastIndexOf("/") + 1));
			}
			if (picFile != null && picFile.exists()) {
				desKongYuShu = 110;
			}
			desKongYuShu = desKongYuShu
					- CommonUtils.getHalfWidthLength(branchName + appString);
			if (!TextUtils.isEmpty(description)) {
				if (CommonUtils.getHalfWidthLength(description) > desKongYuShu) {
					description = CommonUtils.truncateToGbkBytes(
							description, desKongYuShu * 2);
				}
			}

			content = new StringBuilder().append(branchName).append(" ")
					.append(description).append("......").append(appString)
					.toString();
		}
		return content;
	}
	
	/**
	 * Fills the header, both description web views, the picture and the button states from
	 * mSQEnterprise, then sets the collect icon from ProductCache.
	 */
	public void refreshViewUI() {
		if (mSQEnterprise != null) {
			if (mSQEnterprise != null && !TextUtils.isEmpty(mSQEnterprise.getLatitude()) && !TextUtils.isEmpty(mSQEnterprise.getLongitude())) {
				// The location icon shows "exists" only when latitude and longitude are both
				// non-empty and neither is the string "0".
				if (!mSQEnterprise.getLatitude().equals("0") && !mSQEnterprise.getLongitude().equals("0")) {
					merchant_location_btTextView.setBackgroundResource(R.drawable.location_exist);
				} else {
					merchant_location_btTextView.setBackgroundResource(R.drawable.location_un_exist);
				}
			} else {
				merchant_location_btTextView.setBackgroundResource(R.drawable.location_un_exist);
			}
			mTextTitle.setText(mSQEnterprise.getBranchName());
			mCompanyWebView.loadDataWithBaseURL("",mSQEnterprise.getShortDescription(), "text/html", "UTF-8", "");
			mJobsWebView.loadDataWithBaseURL("", mSQEnterprise.getLongDescription(),"text/html", "UTF-8", "");
			if (!TextUtils.isEmpty(mSQEnterprise.getPic1())) {
				// Puts a "_r<w>x<h>" suffix before the last dot of the URL; for example, if the
				// two calls return 300 and 310, ".../a.jpg" becomes ".../a_r300x310.jpg".
				String suffix = String.format("_r%dx%d",
						DisplayUtil.getScreenWidthDp(mContext, 86.0F),
						DisplayUtil.getScreenWidthDp(mContext, 90.0F));
				String url = mSQEnterprise.getPic1();
				url = url.substring(0, url.lastIndexOf("."))+ suffix+ url.substring(url.lastIndexOf("."),url.length());
				mImageView.loadImage(url, 0);
			} else {
				mImageView.setBackgroundDrawable(null);
			}
			mTextViewAddress.setText(mSQEnterprise.getAddress());
			mTextViewphone.setText(mSQEnterprise.getTel());
			if (!TextUtils.isEmpty(mSQEnterprise.getWebUrl())) {
				merchant_web_btTextView.setBackgroundResource(R.drawable.web_exist);
			} else {
				merchant_web_btTextView.setBackgroundResource(R.drawable.web_un_exist);
			}

			if (!TextUtils.isEmpty(mSQEnterprise.getAndroidUrl())) {
				merchant_android_appTextView.setBackgroundResource(R.drawable.android_app_exist);
			} else {
				merchant_android_appTextView.setBackgroundResource(R.drawable.android_app_unexist);
			}
		}
		if (ProductCache.getInstance().hasProduct(mContext, mSQEnterprise.getId())) {
			isExist = true;
			mCollectImage.setBackgroundResource(R.drawable.sq_collected);
		} else {
			mCollectImage.setBackgroundResource(R.drawable.sq_collect);
		}
	}
	
	/**
	 * Type "1" labels the page as person and any other non-empty type as enterprise; an empty type
	 * leaves the label as it was.
	 */
	public void refreshCompanyOrPersonViewUI() {
		if (mMemberVo != null) {
			String type = mMemberVo.getType();
			if (!TextUtils.isEmpty(type)) {
				mPerOrCompanyTextView.setVisibility(View.VISIBLE);
				if (type.equals("1")) {
					mPerOrCompanyTextView.setText(R.string.sq_person);
				} else {
					mPerOrCompanyTextView.setText(R.string.sq_enterprise);
				}
			}
		}
	}
	
	/**
	 * Cache fallback for branch info. A hit runs the same steps as a successful reply, including
	 * the member request; a miss shows the exit dialog, the empty state or the no-connect state. A
	 * true argument selects the empty state.
	 */
	public void DealFirstLevelCacheView(boolean NeedDisPlayFalse) {
		if (mOpenCache) {
			SQPageInfo enterpriseInfo = ReadFirstCacheDate();
			if (enterpriseInfo != null) {
				mSQEnterprise = enterpriseInfo;
				// 更新界面
				AllContentAppsEmptyView.setVisibility(View.GONE);
				mScrollView.setVisibility(View.VISIBLE);
				mLinearLayoutBar.setVisibility(View.VISIBLE);
				refreshViewUI();
				ChooseSelectViewVisibility(SelectView);
				if (!TextUtils.isEmpty(mSQEnterprise.getMemberId())) {
					initMemberData();
				}
			} else if (IsFromSQSupply_Demand) {
				createExitFragmentDialog();
			} else if (NeedDisPlayFalse) {
				AllContentAppsEmptyView.setVisibility(View.VISIBLE);
				mScrollView.setVisibility(View.GONE);
				mLinearLayoutBar.setVisibility(View.GONE);
				mAppsEmptyView.showEmptyContent();
			} else {
				AllContentAppsEmptyView.setVisibility(View.VISIBLE);
				AllContentAppsEmptyView.showNoConnect();
				mScrollView.setVisibility(View.GONE);
				mLinearLayoutBar.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Keeps any member record already held when the cache has none, and refreshes the label
	 * whenever one is available.
	 */
	public void DealMemberVoCacheView() {
		if (mOpenCache) {
			MemberVo memberVo = ReadMemberVoCacheDate();
			if (memberVo != null) {
				mMemberVo = memberVo;
			}
		}
		if (mMemberVo != null) {
			refreshCompanyOrPersonViewUI();
		}
	}
	
	/**
	 * Applies a cached product page the same way a server reply is applied. When the list is still
	 * empty on the products tab, the argument chooses between "empty content" and "no connection".
	 */
	public void DealProductsCacheView(boolean NeedDisPlayFalse) {
		if (mOpenCache) {
			SpecialPhotoInfoTabVO infoTab = ReadProductsCacheDate();
			if (infoTab != null) {
				vo = infoTab;
				if (vo != null) {
					current = vo.getCurrent();
				}
				if (vo != null && vo.getPageInfoList() != null
						&& vo.getPageInfoList().size() > 0) {
					if (current == 1) {
						mProductList.clear();
						mAdapter.notifyDataSetChanged();
					}
					mProductList.addAll(vo.getPageInfoList());
					// 请求数据状态，获得列表
					mAdapter.setCount(mProductList);
					mListView.setAdapter(mAdapter);
				}
				if (vo != null && mProductList.size() >= vo.getCount()) {
					isLastPage = true;
					mListView.setLastPage(isLastPage);
				} else {
					isLastPage = false;
					mListView.setLastPage(isLastPage);
				}
			}
			if (mProductList.size() > 0) {
				mCompanyWebView.setVisibility(View.GONE);
				mJobsWebView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
			} else if (SelectView == ProductSelect) {
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				if (NeedDisPlayFalse) {
					mAppsEmptyView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					mAppsEmptyView.showEmptyContent();
				} else {
					mAppsEmptyView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					mAppsEmptyView.showNoConnect();
				}
			}
		}
	}
	
	/**
	 * Reads branch info under the same url and mId key used when the reply is written; it returns
	 * null when caching is off.
	 */
	public SQPageInfo ReadFirstCacheDate() {
		SQPageInfo pageInfo = null;
		if (mOpenCache) {
			pageInfo = AppsCacheManager.getInstance()
					.loadSQPageInfoFromBranches(mContext, url, mId);
		}
		return pageInfo;
	}
	
	/**
	 * Reads under UserURL and the branch's member id, the key used when the member reply is
	 * cached.
	 */
	public MemberVo ReadMemberVoCacheDate(){
		MemberVo memberVo = null;
		if (mOpenCache) {
			memberVo = AppsCacheManager.getInstance().loadMemberVo(mContext, UserURL, mSQEnterprise.getMemberId());
		}
		return memberVo;
	}
	
	/**
	 * The products cache is read with SecordtUrl and the merchant id, the same key product
	 * responses are written under.
	 */
	public SpecialPhotoInfoTabVO ReadProductsCacheDate() {
		SpecialPhotoInfoTabVO productTabVO = null;
		if (mOpenCache) {
			productTabVO = AppsCacheManager.getInstance()
					.loadSpecialPhotoInfoTab(mContext, SecordtUrl, mSQEnterprise.getId());
		}
		return productTabVO;
	}
	
	/**
	 * 通过值来改变UI显示
	 */
	public void ChooseSelectViewVisibility(int mSelectView) {
		switch (mSelectView) {
		case CompanyViewSelect:
			mTextViewCompany.setBackgroundResource(R.drawable.sqmerchant_select);
			mTextViewProductInfor.setBackgroundResource(R.drawable.sqmerchant_unselect);
			mTextViewJobsInfor.setBackgroundResource(R.drawable.sqmerchant_unselect);
			mCompanyWebView.setVisibility(View.VISIBLE);
			mJobsWebView.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.GONE);
			break;
		case ProductSelect:
			mTextViewCompany.setBackgroundResource(R.drawable.sqmerchant_unselect);
			mTextViewProductInfor.setBackgroundResource(R.drawable.sqmerchant_select);
			mTextViewJobsInfor.setBackgroundResource(R.drawable.sqmerchant_unselect);
			mCompanyWebView.setVisibility(View.GONE);
			mJobsWebView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			if (mProductList.size() > 0) {
				// 请求数据状态，获得列表
				mAdapter.setCount(mProductList);
				mListView.setAdapter(mAdapter);
				mListView.setLastPage(isLastPage);
			} else {
				// 请求产品信息
				InProductData(1);
			}
			break;
		case JobSelect:
			mTextViewCompany.setBackgroundResource(R.drawable.sqmerchant_unselect);
			mTextViewProductInfor.setBackgroundResource(R.drawable.sqmerchant_unselect);
			mTextViewJobsInfor.setBackgroundResource(R.drawable.sqmerchant_select);
			mCompanyWebView.setVisibility(View.GONE);
			mJobsWebView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
