/*
 * Shows a merchant's contact details, an HTML description and a paged picture strip. onCreateView
 * reads the cache preference and calls init, which binds the views and reads the server address.
 * onResume then either requests data through initData or redraws from the object already held. A
 * successful response is parsed into companyInfors, saved to the cache when caching is on, and
 * drawn by processData; empty or failed responses fall back to the cache through DealCacheView.
 * The call button dials the stored phone number, and the location button pushes a map fragment
 * carrying the loaded data. Auto paging runs on mHandler with PAGE_SHOW messages spaced 2000 ms
 * apart, paused while the user drags.
 */
package cn.tormerio.shell.tabs.about_merchant.layout4;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsPageShowAdapter;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.PageClickListener;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.AppsViewPagerScrollView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.CompanyInfors;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.about_merchant.layout5.About_MerchantLayout5MapFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class About_MerchantLayout4Fragment extends AppsRootFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, PageClickListener, HttpRequestListener, LoadingCancelListener{

	private Resources resources;	
	public WebView webView;
	/** page控件 */
	private AppsPageControl appsPageControl;
	/** 底部pageControl父view */
	private LinearLayout mRelativeLayout;
	/** 框架选中 tab的位置 */
	public int mChooseTab = 2;
	/** 自定义EmptyView */
	private AppsEmptyView mAppsEmptyView;
	/** 自定义AppsScrollView */
	private AppsViewPagerScrollView mScrollView;
	private TextView mCompanyName;
	private TextView mCompanyAddress;
	private TextView mCompanyEmail;
	private TextView mCompanyPhone;
	/**
	 * Despite its name, this view shows the fax line.
	 */
	private TextView mCompanyFox;
	private TextView mPostCode;
	/**
	 * The request URL also serves as the cache key, together with the customize tab id, for both
	 * cache reads and writes.
	 */
	private String mUrl;
	private LinearLayout MapLocation;
	private LinearLayout mCallBt;
	private HttpRequest request;
	private AppsPageShowAdapter mAppsPageShowAdapter;
	ViewPager viewPager;
	private ImageView mImageViewIcon;
	public View popView;
	
	private ImageView mLocationImageView;	
	/**
	 * Message code used with mHandler to schedule the next automatic page turn.
	 */
	private final int PAGE_SHOW = 1;
	private Context mContext;
	private String ServerUrL;
	private CompanyInfors companyInfors;
	/**
	 * Picture URL strings copied from the loaded data; cleared and refilled each time processData
	 * finds pictures.
	 */
	private ArrayList dataSource = new ArrayList();
	ArrayList AppsImageViewList;
	/**
	 * One map shared by every AppsImageView's loadMappedImage call.
	 */
	private HashMap imageMap = new HashMap();
	protected LoadingDialog loginDialog;

	protected Boolean mOpenCache = false;//是否启用缓存

	/**
	 * Constructor 
	 */
	public About_MerchantLayout4Fragment() { 

	}
	
	/**
	 * 处理Cache视图
	 * @param dealErro 决定无缓存数据时显示哪种空视图提示
	 */
	public void DealCacheView(boolean dealErro) {
		// When caching is off, or the cache is empty while data is already shown, this does nothing,
		// so the current views stay as they are.
		if(mOpenCache) {
			CompanyInfors cachedInfors = ReadCacheDate();
			if(cachedInfors!= null || companyInfors == null) {
				if(cachedInfors != null) companyInfors = cachedInfors;
			
				// False only when neither the cache nor an earlier load has data; then the empty
				// view is shown.
				if (companyInfors != null) {
					
					mScrollView.setVisibility(View.VISIBLE);
					mAppsEmptyView.setVisibility(View.GONE);
					processData();
				}else {
					mScrollView.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					if(dealErro) {
						// dealErro is true when the server answered with an empty body, giving the
						// no-data message, and false after a failed request, giving the load-error
						// message.
						mAppsEmptyView.showEmptyData();
					}else mAppsEmptyView.showLoadError();
				}
			}
		}
	}
	
	
	/**
	 * 读取数据缓存方法
	 */
	public CompanyInfors ReadCacheDate() {
		CompanyInfors infos =null;
		if(mOpenCache) {
			// Uses the same mUrl and tab id key that httpRequestDidFinish writes under, so it
			// finds nothing before initData has set mUrl.
			infos = AppsCacheManager.getInstance().loadCompanyInfors(mContext,mUrl,fragmentInfo.getCustomizeTabId());
		}
		return infos;
	}
	
	@Override
	public void didClick(View arg0, int arg1) {
		
	}
	
	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();//关闭加载框
		// With caching on, a failure shows cached data if any exists; if the cache is empty but
		// data was already shown, the current view is left as it is.
		if(mOpenCache) {
			DealCacheView(false);
		}else {
			mScrollView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.showLoadError();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest arg0, String urls, String arg2) {
		onCancelLoadingDialog();//关闭加载框
		// An empty body is handled like a failure but reports no data instead of a load error.
		if(TextUtils.isEmpty(arg2)){
			//为空的时候,要加载本地缓存数据
			DealCacheView(true);
			return;
		}
		if(arg2!=null){
			try {
				// A null parse result leaves companyInfors unchanged, so any previously loaded
				// data stays on screen.
				JSONObject json = MainTools.subStringToJSONObject(arg2);
				if (json != null) {
					if(mOpenCache) {
						// The raw response is cached only after it parses into JSON.
						AppsCacheManager.getInstance().saveArticleUrlTab(mContext,mUrl,fragmentInfo.getCustomizeTabId(),arg2);
					}
					this.companyInfors = CompanyInfors.createFromJSON(json);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (companyInfors != null) {
				mScrollView.setVisibility(View.VISIBLE);
				mAppsEmptyView.setVisibility(View.GONE);
				processData();
			}else {
				mScrollView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.showEmptyData();
			}
			
		}
	}

	/**
	 * 初始化UI
	 * @param view
	 */
	public void init(View view) {
		mRelativeLayout = (LinearLayout) view
				.findViewById(R.id.homepage4_pagecontrol_relative);
		/** ViewPager控件 */
		viewPager = (ViewPager) view.findViewById(R.id.homepage4_viewpage);
		
		// The adapter must exist before init runs; onCreateView creates it first.
		viewPager.setAdapter(mAppsPageShowAdapter);
		
		/**
		 * 注册ViewPager滑动事件
		 */
		viewPager.setOnPageChangeListener(this);
		appsPageControl = (AppsPageControl) view.findViewById(R.id.homepage4_pagecontrol);
		
		// Cancelling this dialog calls back into onCancelLoadingDialog.
		loginDialog = new LoadingDialog(mContext, this);
		
		// 纯文本的empty
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.company_empty);

		mScrollView = (AppsViewPagerScrollView) view.findViewById(R.id.company_scrollview);

		mCompanyName = (TextView) view.findViewById(R.id.company_name);
		mCompanyAddress = (TextView) view.findViewById(R.id.company_address);
		mCompanyEmail = (TextView) view.findViewById(R.id.company_email);
		mCompanyPhone = (TextView) view.findViewById(R.id.company_phone);
		mCompanyFox = (TextView) view.findViewById(R.id.company_fox);
		mPostCode = (TextView) view.findViewById(R.id.company_postCode);
		
		// initData builds its URL from this value, so init must have run before the first request.
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		webView = (WebView) view.findViewById(R.id.company_despretion);
		
		
		MapLocation = (LinearLayout) view.findViewById(R.id.map_location);
		
		String serverPathBtn = AppsDataInfo.getInstance(mContext).getSkinPath()
				+ "/images/btn-location-01.png";
		Bitmap localBitmapBtn = null;
		localBitmapBtn = BitmapStore.getInstance().loadCachedBitmap(mContext, serverPathBtn);
		BitmapDrawable localBitmapDrawable = new BitmapDrawable(localBitmapBtn);
		MapLocation.setBackgroundDrawable(localBitmapDrawable);
		MapLocation.setOnClickListener(this);
		
		mCallBt = (LinearLayout) view.findViewById(R.id.call_phone);
		
		String serverPathBtCall = AppsDataInfo.getInstance(mContext).getSkinPath()
				+ "/images/btn-tel-01.png";		
		Bitmap localBitmapCallBtn = null;
		localBitmapCallBtn = BitmapStore.getInstance().loadCachedBitmap(mContext, serverPathBtCall);
		BitmapDrawable localBitmapCallDrawable = new BitmapDrawable(localBitmapCallBtn);
		mCallBt.setBackgroundDrawable(localBitmapCallDrawable);
		mCallBt.setOnClickListener(this);
		// processData reads its label strings from these resources, so it cannot run before init.
		resources = mContext.getResources();
	}
	
	/**
	 * 初始化数据
	 */
	public void initData() {
		// 请求数据
		if(request==null)
			request = new HttpRequest(getActivity());
		Map param = new HashMap();
		param.put("customizetabId",fragmentInfo.getCustomizeTabId());
		param.put("jsoncallback","apps123callback");
		StringBuffer url = new StringBuffer();
		url.append(ServerUrL).append("/Apps123/tabs_getAboutMerchant.action");
		// Stored before sending so the response handlers and the cache share the same key.
		mUrl = url.toString();
		if(loginDialog != null){
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext,
					R.string.str_loading));
		}
		// The outcome arrives through httpRequestDidFinish or httpRequestDidFail, both of which
		// close the loading dialog.
		request.send(this, mUrl, param);
	}
	

	@Override
	public void onCancelLoadingDialog() {
		if(loginDialog != null){
			loginDialog.dismiss();
		}		
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		
			case R.id.call_phone:
				
				try {
					
					
					// ACTION_CALL starts the call directly; any exception, such as a
					// SecurityException when the call permission is missing, is swallowed, so the
					// tap then does nothing.
					if (companyInfors != null
							&& !TextUtils.isEmpty(companyInfors.getPhone())) {
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:"
										+ companyInfors.getPhone()));
						mContext.startActivity(intent);
					}
				} catch (Exception e) {
				}
			
				break;
				
			case R.id.map_location:
				// Nothing happens until data has loaded; the map fragment receives the whole
				// CompanyInfors object along with the tab id and title.
				if (companyInfors != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("companyInfors", companyInfors);
					bundle.putString("customizetabId", fragmentInfo.getCustomizeTabId());
					bundle.putString("title", fragmentInfo.getTitle());
					About_MerchantLayout5MapFragment mapFragment = new About_MerchantLayout5MapFragment();
					mapFragment.setArguments(bundle);
					push(mapFragment, true);
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set first because init, the cache helpers and processData all use mContext.
		this.mContext = getActivity();
		// 共享参数
		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext,
				"cache.data", "OpenCache",
				false, 2);
		
			
		View view = inflater.inflate(
				R.layout.fragment_tabs_about_merchant_layout4, container,
				false);
		
		AppsImageViewList = new ArrayList();
		
		mAppsPageShowAdapter = new AppsPageShowAdapter(mContext,AppsImageViewList);
		mAppsPageShowAdapter.setClickListener(this);
		
		// 初始化UI
		init(view);
		

		return view;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// State 2 is SCROLL_STATE_SETTLING and 1 is SCROLL_STATE_DRAGGING; removing pending
		// messages first keeps a single page-turn timer queued.
		if (arg0 == 2) {
			mHandler.removeMessages(PAGE_SHOW);// 再次设置延时是两秒钟之后
			mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
		} else if (arg0 == 1) {
			mHandler.removeMessages(PAGE_SHOW);// 拖动时停止自动翻页
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// 页面选中时更新页码指示
		appsPageControl.setCurrentPage(arg0);
	}

	@Override
	public void onResume() {
		// A request is sent only while no data is held; returning to the fragment with data
		// redraws from memory.
		if(companyInfors==null) {
			initData();//初始化数据
		}else  {
			
			mScrollView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			processData();
		}
		super.onResume();
	}

	protected void processData() {
		if (companyInfors != null) {
			mScrollView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			
			// Each field shows its label followed by the value, so an empty field leaves just the
			// label, for example the email title alone.
			if(TextUtils.isEmpty(companyInfors.getName())) {
				mCompanyName.setText("");
			}else mCompanyName.setText(companyInfors.getName());
			
			
			if(TextUtils.isEmpty(companyInfors.getEmail())) {
				mCompanyEmail.setText(resources.getString(R.string.email_title) +"");
			}else mCompanyEmail.setText(resources.getString(R.string.email_title) +companyInfors.getEmail() );
			
			if(TextUtils.isEmpty(companyInfors.getFax())) {
				mCompanyFox.setText(resources.getString(R.string.fax_title) +"");
			}else mCompanyFox.setText( resources.getString(R.string.fax_title)+companyInfors.getFax() );
			
			if(TextUtils.isEmpty(companyInfors.getAddress())) {
				mCompanyAddress.setText( resources.getString(R.string.adress_title) +"");
			}else mCompanyAddress.setText( resources.getString(R.string.adress_title) +companyInfors.getAddress() );
			
			if(TextUtils.isEmpty(companyInfors.getPhone())) {
				mCompanyPhone.setText( resources.getString(R.string.company_phone_title) +"");
			}else mCompanyPhone.setText( resources.getString(R.string.company_phone_title)+companyInfors.getPhone() );
			
			if(TextUtils.isEmpty(companyInfors.getPostCode())) {
				mPostCode.setText( resources.getString(R.string.postcode_title)+"");
			}else mPostCode.setText( resources.getString(R.string.postcode_title) +companyInfors.getPostCode() );
			
			// The description is rendered as HTML with no base URL.
			webView.loadDataWithBaseURL(null, companyInfors.getDetailDescription(), "text/html", "utf-8",
					null);
			
			if(companyInfors!=null) {
				// The picture strip is rebuilt only when the picture list is non-empty; otherwise
				// the pages from an earlier load stay.
				if(companyInfors.getPicArry()!=null && companyInfors.getPicArry().size() >0) {
					dataSource.clear();
					dataSource.addAll(companyInfors.getPicArry());
				
				AppsImageViewList.clear();
				
				mAppsPageShowAdapter.notifyDataSetChanged();
				
			if ( dataSource == null|| dataSource.size()<=0) {
				return;
			}
			AppsImageView myImageView = null;
			// One AppsImageView per URL: three URLs give three pages, a page count of 3 and the
			// indicator set to page 0.
			for (int i =0;i<dataSource.size();i++) {
				myImageView = new AppsImageView(mContext);
				myImageView.loadMappedImage((String) dataSource.get(i), imageMap);
				// 注册进AppsImageView列表
				AppsImageViewList.add(myImageView);
			}
			mAppsPageShowAdapter.setItems(AppsImageViewList);
			
			//要开始自动循环显示
			if(AppsImageViewList!=null && AppsImageViewList.size()>0) {
				
				appsPageControl.setPageCount(AppsImageViewList.size());
				appsPageControl.setCurrentPage(0);
			
				// Starts auto paging with the first page turn two seconds after the pictures are
				// set.
				mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
			}
			         
				}
			}else {
			}
		}else {
			
			mScrollView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.updateMessage();
		}
	}
	
	/**
	 * Receives the PAGE_SHOW messages sent by processData and onPageScrollStateChanged, and is
	 * handed this fragment.
	 */
	final Handler mHandler = new PageScrollHandler(this);
	
	/**
	 * Shows the same loading message that initData uses.
	 */
	public void showDialog(){
		if(loginDialog != null){
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext,
					R.string.str_loading));
		}
	}

}
