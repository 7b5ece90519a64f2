/*
 * Builds a home screen with an auto-advancing image carousel filled from a server request, plus
 * six text shortcuts that open tabs. onCreateView creates the page list and adapter, initViews
 * wires the views, and then either initData sends the request or existing parsed data is turned
 * back into pages. The request callbacks fill the carousel from the response, from the cache, or
 * from a default skin image. Each path that builds pages from the picture list starts the
 * PAGE_SHOW timer on mHandler; dragging, clicks and onDestroy cancel it. sendDirect sends tab
 * jumps through select, going through the "More" fragment for indexes of 5 and up when there are
 * more than six tabs.
 */
package cn.tormerio.shell.home_page.layout19;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.AppsPageShowAdapter;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.PageClickListener;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.shell.shanxidianli.AppsSplashActivity;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Home_PageLayout19Fragment extends AppsRootFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, PageClickListener, HttpRequestListener{

	/**
	 * Message code for auto-scrolling. It is sent with a 2000 ms delay once pages exist, and
	 * removed when a drag starts, when a shortcut is clicked and in onDestroy.
	 */
	private final int PAGE_SHOW = 1;

	/**
	 * Read in onCreateView from the "OpenCache" preference, with false passed as the default. It
	 * is unboxed in ReadCacheDate, DealCacheView and the request callbacks, so those rely on
	 * onCreateView having run first.
	 */
	protected Boolean mOpenCache;

	// 缓存 Server路径
	private String ServerUrL;

	/**
	 * Set by initData to the full request address. It is reused as the cache key when the response
	 * is saved and when it is loaded back.
	 */
	String url;
	/**
	 * Container of the page control; initViews gives it the same size as the ViewPager.
	 */
	private LinearLayout mRelativeLayout;
	private RelativeLayout mRelativeLayoutBg;

	private AppsPageShowAdapter mAppsPageShowAdapter;
	private AppsPageControl appsPageControl;

	ViewPager viewPager;
	View homepage19_logo;

	private String logoImageUrl = "";

	/**
	 * Pages shared with mAppsPageShowAdapter. Every rebuild clears and refills this same list, so
	 * it never holds more than five image pages.
	 */
	ArrayList AppsImageViewList;
	/**
	 * Passed to every loadMappedImage call, so all pages share one map.
	 */
	private HashMap imageMap = new HashMap();
	ArrayList picArry = new ArrayList();
	/**
	 * Copy of the current picture list. Each entry is cast to String when a page is made.
	 */
	private ArrayList dataSource = new ArrayList();

	private Context mContext;

	/**
	 * HomePageinfor实体
	 */
	private HomePageinfor mHomePageinfor;

	/**
	 * Shown by initData and dismissed by both request callbacks, in each case only when it is
	 * non-null.
	 */
	protected LoadingDialog loginDialog;

	/** The request. */
	HttpRequest request;

	/**
	 * Set by select when the chosen tab's sysTabName is "More". sendDirect casts it to
	 * AppsMoreFragment to forward jumps to tabs at index 5 and beyond.
	 */
	AppsRootFragment moreFragment;

	// 自动翻页的Handler
	final Handler mHandler = new AutoScrollHandler(this);


	public Home_PageLayout19Fragment() {

	}

	@SuppressLint("ValidFragment")
	public Home_PageLayout19Fragment(AppsFragmentActivity parentActivity, int fragmentFrameId) {
		super(parentActivity, fragmentFrameId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_page_layout19, container, false);
		mContext = getActivity();
		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache", false, 2);
		AppsImageViewList = new ArrayList();
		// The adapter must exist before initViews runs, because initViews attaches it to the
		// ViewPager.
		mAppsPageShowAdapter = new AppsPageShowAdapter(mContext, AppsImageViewList);
		mAppsPageShowAdapter.setClickListener(this);

		// 缓存 Server路径
		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();

		initViews(view);

		// If this fragment still holds parsed data when its view is recreated, the pages are
		// rebuilt from that data without a new request; otherwise the data is fetched.
		if (mHomePageinfor == null) {
			initData();
		} else {
			if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
				if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
					dataSource.clear();
					dataSource.addAll(mHomePageinfor.getPicArry());
					AppsImageViewList.clear();
					mAppsPageShowAdapter.notifyDataSetChanged();
					if (dataSource != null && dataSource.size() > 0) {
						// Caps the carousel at five pages: 8 pictures give 5 pages, 3 pictures
						// give 3.
						int a = 5;
						if (dataSource.size() < 5) {
							a = dataSource.size();
						}
						for (int i = 0; i < a; i++) {
							AppsImageView apv = new AppsImageView(mContext);
							apv.loadMappedImageNoIndex((String) dataSource.get(i), imageMap);
							AppsImageViewList.add(apv);
						}
						mAppsPageShowAdapter.setItems(AppsImageViewList);
						if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
							appsPageControl.setPageCount(AppsImageViewList.size());
							appsPageControl.setCurrentPage(0);
							// Schedules the first PAGE_SHOW message 2 seconds after the pages are
							// set; AutoScrollHandler receives it.
							mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
						}
					}
				}
			} else {
				setDefaultImageLogo();
			}
		}
		return view;
	}

	public void initViews(View view) {

		// pagecontrol相关
		mRelativeLayout = (LinearLayout) view.findViewById(R.id.homepage19_pagecontrol_relative);
		viewPager = (ViewPager) view.findViewById(R.id.homepage19_viewpage);
		viewPager.setAdapter(mAppsPageShowAdapter);
		viewPager.setOnPageChangeListener(this);
		// Height is AppsSplashActivity.b times 0.5625, truncated to int. For example, 1080 gives
		// 607.
		int imageHeight = (int) (AppsSplashActivity.b * 0.5625f);
		viewPager.setLayoutParams(new LinearLayout.LayoutParams(AppsSplashActivity.b, imageHeight));
		mRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(AppsSplashActivity.b, imageHeight));
		LinearLayout menu = (LinearLayout) view.findViewById(R.id.homepage9_icon_relative);

		// The menu background is replaced only when a bitmap is configured; otherwise the layout's
		// own background stays.
		Bitmap icon_Bg = AppsDataInfo.getInstance(mContext).getHomepageMenuBackground();
		if (icon_Bg != null) {
			menu.setBackgroundDrawable(new BitmapDrawable(icon_Bg));
		}

		// 在导航栏中加入logo图片
		LayoutInflater inflaterViewHomepage19 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The logo bar is added to the navigation view, outside this fragment's layout. That is
		// why onDestroyView hides it separately.
		homepage19_logo = inflaterViewHomepage19.inflate(R.layout.base_homepage_logo_bar, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		View rootView = getNavigationView();
		ImageView homepageLogoBarImageImageView = (ImageView) homepage19_logo.findViewById(R.id.base_homepage_logo_bar_image);
		Bitmap bitmap = AppsDataInfo.getInstance(mContext).getHomepageLayoutLogo();
		if (bitmap != null) {
			homepageLogoBarImageImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}

		((ViewGroup) rootView).addView(homepage19_logo, layoutParams);

		// 下面标签的pagecontrol
		appsPageControl = (AppsPageControl) view.findViewById(R.id.homepage19_pagecontrol);

		mRelativeLayoutBg = (RelativeLayout) view.findViewById(R.id.homepage19_bg);
		// The page background is set every time, with no null check on the bitmap.
		mRelativeLayoutBg.setBackgroundDrawable(new BitmapDrawable(AppsDataInfo.getInstance(getActivity()).getHomepageBackground()));

		AppsDataInfo.getInstance(getActivity()).getAllTabList();

		// 是否隐藏文字,和文字颜色
		String homePageImgTextColor = CommonUtils.normalizeColor(AppsDataInfo.getInstance(getActivity()).getHomePageTextColor());
		TextView textView1 = (TextView) view.findViewById(R.id.homepage19_textview1);
		textView1.setOnClickListener(this);
		// Each color parse is wrapped on its own, so a bad color string leaves that view's default
		// color while its click listener stays set.
		try {
			textView1.setTextColor(Color.parseColor(homePageImgTextColor));
		} catch (Exception e) {
		}

		TextView textView2 = (TextView) view.findViewById(R.id.homepage19_textview2);
		textView2.setOnClickListener(this);
		try {
			textView2.setTextColor(Color.parseColor(homePageImgTextColor));
		} catch (Exception e) {
		}

		TextView textView3 = (TextView) view.findViewById(R.id.homepage19_textview3);
		textView3.setOnClickListener(this);
		try {
			textView3.setTextColor(Color.parseColor(homePageImgTextColor));
		} catch (Exception e) {
		}

		TextView textView4 = (TextView) view.findViewById(R.id.homepage19_textview4);
		textView4.setOnClickListener(this);
		try {
			textView4.setTextColor(Color.parseColor(homePageImgTextColor));
		} catch (Exception e) {
		}

		TextView textView5 = (TextView) view.findViewById(R.id.homepage19_textview5);
		textView5.setOnClickListener(this);
		try {
			textView5.setTextColor(Color.parseColor(homePageImgTextColor));
		} catch (Exception e) {
		}

		TextView textView6 = (TextView) view.findViewById(R.id.homepage19_textview6);
		textView6.setOnClickListener(this);
		try {
			textView6.setTextColor(Color.parseColor(homePageImgTextColor));
		} catch (Exception e) {
		}

		// Tab i's title goes into shortcut i+1, for up to six tabs. With fewer tabs, the remaining
		// shortcuts keep their layout text.
		if (!AppsDataInfo.getInstance(getActivity()).isHomePageTextHidden()) {
			List<AppsFragmentInfo> homePageTabList = AppsDataInfo.getInstance(getActivity()).getHomePageTabList();
			if(homePageTabList.size()>0){
				textView1.setText(homePageTabList.get(0).getTitle());
			}
			if(homePageTabList.size()>1){
				textView2.setText(homePageTabList.get(1).getTitle());
			}
			if(homePageTabList.size()>2){
				textView3.setText(homePageTabList.get(2).getTitle());
			}
			if(homePageTabList.size()>3){
				textView4.setText(homePageTabList.get(3).getTitle());
			}
			if(homePageTabList.size()>4){
				textView5.setText(homePageTabList.get(4).getTitle());
			}
			if(homePageTabList.size()>5){
				textView6.setText(homePageTabList.get(5).getTitle());
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 2 is ViewPager settling and state 1 is dragging. A drag cancels auto-scroll, and
		// settling reschedules it 2 seconds later. The earlier message is removed first so that
		// two do not stack.
		if (state == 2) {
			mHandler.removeMessages(PAGE_SHOW);
			mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
		} else if (state == 1) {
			mHandler.removeMessages(PAGE_SHOW);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the page-control indicator in step with swipes and auto-advances.
		appsPageControl.setCurrentPage(position);
	}

	/**
	 * Returns null when caching is off. Otherwise it loads the entry saved under url and the
	 * home-page tab id.
	 */
	public HomePageinfor ReadCacheDate() {
		HomePageinfor mHomeinfor = null;
		if (mOpenCache) {
			mHomeinfor = AppsCacheManager.getInstance().loadHomePageInfor(mContext, url, getCustomizetabId());
		}
		return mHomeinfor;
	}

	/**
	 * Builds the request from ServerUrL plus the fixed action path and sends it asynchronously.
	 * The result arrives in httpRequestDidFinish or httpRequestDidFail.
	 */
	public void initData() {
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("customizetabId", getCustomizetabId());
		// jsonpcallback
		params.put("jsoncallback", "apps123callback");
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(ServerUrL);
		stringBuffer.append("/Apps123/tabs_getHomePage.action");
		url = stringBuffer.toString();
		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}
		request.send(this, url, params);
	}

	public String getCustomizetabId() {
		return AppsDataInfo.getInstance(mContext).getHomePageCustomizeTabId();
	}

	/**
	 * An empty reply falls back to DealCacheView. A reply that MainTools.subStringToJSONObject
	 * cannot turn into JSON returns early, leaving the current pages as they are.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestUrl, String result) {
		onCancelLoadingDialog();
		if (TextUtils.isEmpty(result)) {
			DealCacheView();
			return;
		}
		JSONObject jsonObject = MainTools.subStringToJSONObject(result);
		if (jsonObject == null) {
			return;
		}
		//缓存
		if (mOpenCache) {
			// The raw reply is stored under the same url and tab id that ReadCacheDate uses, so a
			// later failed request can rebuild the pages from it.
			AppsCacheManager.getInstance().saveArticleUrlTab(mContext,url,getCustomizetabId(),result);
		}
		// Kept in the field so that a later onCreateView can rebuild the pages without another
		// request.
		mHomePageinfor = MainTools.jsonPasonHomePage(jsonObject);
		if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
			if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
				dataSource.clear();
				dataSource.addAll(mHomePageinfor.getPicArry());
				if (dataSource != null && dataSource.size() > 0) {
					AppsImageViewList.clear();
					mAppsPageShowAdapter.notifyDataSetChanged();
					int a = 5;
					if (dataSource.size() < 5) {
						a = dataSource.size();
					}
					for (int i = 0; i < a; i++) {
						AppsImageView apv = new AppsImageView(mContext);
						apv.loadMappedImage((String) dataSource.get(i), imageMap);
						AppsImageViewList.add(apv);
					}
					mAppsPageShowAdapter.setItems(AppsImageViewList);
					if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
						appsPageControl.setPageCount(AppsImageViewList.size());
						appsPageControl.setCurrentPage(0);
						mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
					}
				}
			}
		} else {
			setDefaultImageLogo();
		}

	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();
		if (mOpenCache) {
			DealCacheView();
		} else {
			setDefaultImageLogo();
		}

	}

	/**
	 * Acts only when there are no pictures. It shows the skin's themeIcon.png as a single page. If
	 * that bitmap cannot be loaded, the pager stays empty. The page control is not updated on this
	 * path, and no auto-scroll is started.
	 */
	public void setDefaultImageLogo() {
		if (mHomePageinfor == null || mHomePageinfor.getPicArry() == null || mHomePageinfor.getPicArry().size() <= 0) {
			AppsImageViewList.clear();
			mAppsPageShowAdapter.notifyDataSetChanged();
			String picString = AppsDataInfo.getInstance(mContext).getSkinPath() + "/images/themeIcon.png";
			Bitmap bitmapTemp = BitmapStore.getInstance().loadCachedBitmap(mContext, picString);
			if (bitmapTemp != null) {
				AppsImageView apv = new AppsImageView(mContext);
				apv.setBackgroundDrawable(new BitmapDrawable(bitmapTemp));
				AppsImageViewList.add(apv);
				mAppsPageShowAdapter.setItems(AppsImageViewList);
			}
		}
	}

	/**
	 * With caching off, this keeps whatever mHomePageinfor already holds, such as an earlier
	 * response. With caching on, it replaces it with the cached entry, which may be null and then
	 * leads to the default image.
	 */
	public void DealCacheView() {
		if (mOpenCache) {
			mHomePageinfor = ReadCacheDate();
		}
		if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
			if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
				dataSource.clear();
				dataSource.addAll(mHomePageinfor.getPicArry());
				if (dataSource != null && dataSource.size() > 0) {
					AppsImageViewList.clear();
					mAppsPageShowAdapter.notifyDataSetChanged();
					int a = 5;
					if (dataSource.size() < 5) {
						a = dataSource.size();
					}
					for (int i = 0; i < a; i++) {
						AppsImageView apv = new AppsImageView(mContext);
						apv.loadMappedImage((String) dataSource.get(i), imageMap);
						AppsImageViewList.add(apv);
					}
					mAppsPageShowAdapter.setItems(AppsImageViewList);
					if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
						appsPageControl.setPageCount(AppsImageViewList.size());
						appsPageControl.setCurrentPage(0);
						mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
					}
				}
			}
		} else {
			setDefaultImageLogo();
		}
	}

	/** 关闭Loading提示 */
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}

	}

	@Override
	public void onClick(View v) {
		// Any shortcut tap stops auto-scrolling before it navigates. Shortcut n opens tab n-1 in
		// fragmentList.
		mHandler.removeMessages(PAGE_SHOW);
		switch (v.getId()) {
			case R.id.homepage19_textview1:
				select(0);
				break;
			case R.id.homepage19_textview2:
				select(1);
				break;
			case R.id.homepage19_textview3:
				select(2);
				break;
			case R.id.homepage19_textview4:
				select(3);
				break;
			case R.id.homepage19_textview5:
				select(4);
				break;
			case R.id.homepage19_textview6:
				select(5);
				break;
		}
	}

	/**
	 * Taps on carousel pages are ignored.
	 */
	@Override
	public void didClick(View v, int index) {

	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("");
		showNavigationBar(true);
	}

	@Override
	public void onDestroy() {
		// Pending auto-scroll messages are dropped so that the handler does not act after the
		// fragment is destroyed.
		mHandler.removeMessages(PAGE_SHOW);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if (homepage19_logo != null) {
			homepage19_logo.setVisibility(View.GONE);
		}
		super.onDestroyView();
	}

	@Override
	public void select(int index) {
		// An index past the end of fragmentList is ignored. For example, with 4 tabs, select(5)
		// does nothing.
		if (index > fragmentList.size() - 1) {
			return;
		}
		AppsFragmentInfo fragmentInfo = (AppsFragmentInfo) fragmentList.get(index);

		// Either MainTools check can take over the tap, and then no fragment is pushed.
		if (fragmentInfo != null && MainTools.LogOutJumpToMember(getActivity(), fragmentInfo))
			return;
		if (fragmentInfo != null && MainTools.LogOutJumpToMemberOrder(getActivity(), fragmentInfo))
			return;
		Bundle bundle = new Bundle();
		bundle.putString("fragment", fragmentInfo.getClassName());
		bundle.putString("customizedTabId", fragmentInfo.getCustomizeTabId());
		bundle.putString("sysTabName", fragmentInfo.getSysTabName());
		bundle.putString("homePage", fragmentInfo.getHomePage());
		bundle.putString("title", fragmentInfo.getTitle());
		bundle.putInt("index", fragmentInfo.getIndex());
		// The fragment returned for the More tab is kept so that sendDirect can forward deeper
		// jumps to it.
		if (fragmentInfo.getSysTabName().equals("More")) {// 如果是更多标签，记录更多标签的fragment
			moreFragment = (AppsRootFragment) super.pushNext(fragmentInfo.getClassName(), true, bundle);
		} else {
			super.pushNext(fragmentInfo.getClassName(), true, bundle);
		}
	}

	@Override
	public void sendDirect(String customizeTabId, int index, boolean doSendDirect) {
		if (!doSendDirect) {// 第一个阶段
			if (index >= 5) {// 超过第五项
				if (fragmentList.size() > 6) {// 标签多于六个
					((AppsMoreFragment) moreFragment).sendDirect(customizeTabId, doSendDirect);
				}
			}
		} else {
			if (fragmentList.size() > index) {
				if (index >= 5 && fragmentList.size() > 6) {// 超过第五项且标签多于六个
					select(5);
					new Handler().postDelayed(new DelayedSendDirectTask(this, customizeTabId, doSendDirect), 50);
				} else {
					select(index);
				}
			}
		}
	}
}
