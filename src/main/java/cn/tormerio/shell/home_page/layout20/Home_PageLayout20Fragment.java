/*
 * Builds a home page whose list has an auto-advancing picture carousel as its header. It also puts
 * a logo into the shared navigation bar and adds a bottom bar with call, map, share and link
 * buttons to the host's container. onCreateView builds the views through initViews, then either
 * rebuilds the carousel from an already loaded HomePageinfor or calls initData. initData sends an
 * HTTP request, and its result arrives in httpRequestDidFinish or httpRequestDidFail. On success
 * the response is parsed, saved to cache when the "OpenCache" preference is on, and turned into at
 * most five carousel pages, with a PAGE_SHOW message posted to mHandler after 2000 ms. On failure
 * or an empty response the cached data or a skin theme icon is shown instead.
 */
package cn.tormerio.shell.home_page.layout20;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsPageShowAdapter;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsHomePageListView;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.base.vo.Platform;
import cn.tormerio.shell.home_page.base.Home_PageLayoutBaseLinkFragment;
import cn.tormerio.shell.home_page.base.Home_PageLayoutBaseMapFragment;
import cn.tormerio.shell.shanxidianli.AppsSplashActivity;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own listener for pager changes, clicks, list item clicks, HTTP results and
 * loading-dialog cancel, so every callback below reads and writes the same fields.
 */
@SuppressLint("ValidFragment") public class Home_PageLayout20Fragment extends

AppsRootFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
		AdapterView.OnItemClickListener, HttpRequestListener, LoadingCancelListener {

	private RelativeLayout containerView;
	private RelativeLayout navigationBarLayout;
	private View navigationLogo;
	private ImageView imageLogo;
	ViewPager viewPager;
	private AppsPageShowAdapter mAppsPageShowAdapter;
	private AppsPageControl appsPageControl;
	private AppsHomePageListView listHomePage20;
	private View buttonBar;
	public RelativeLayout.LayoutParams lp;
	private HomePageCellAdapter mHome_PageLayout20FragmentViewAdapter;
	private LinearLayout linear_bottom;
	private ImageView imagePhone, imageMap, imageShare, imageSuo;
	private Context mContext;
	RelativeLayout.LayoutParams buttonBarParams;
	private String ServerUrL;
	HttpRequest request;
	private String url;
	private String customizedTabId;
	/**
	 * Carousel page views, recreated in every onCreateView and filled from dataSource; it is the
	 * list the current AppsPageShowAdapter was built with.
	 */
	ArrayList AppsImageViewList;
	private AppsRootFragment moreFragment;
	private HomePageinfor mHomePageinfor;
	/**
	 * Full picture URL list copied from HomePageinfor.getPicArry(); it can hold more entries than
	 * the carousel shows, because at most five pages are built from it.
	 */
	private ArrayList dataSource = new ArrayList();
	private HashMap imageMap1 = new HashMap();
	public LinearLayout linearLayout;
	/**
	 * Updated by onPageSelected and handed back to the pager and page control when the view is
	 * recreated; the network and cache paths reset it to 0 only after the page control has already
	 * received the old value.
	 */
	private int mSelectPosition = 0;// 动画特效的位置
	/**
	 * What-code of the delayed message that drives the carousel; it is removed on drag, on list
	 * item click, in onDestroyView and in onDestroy.
	 */
	private final int PAGE_SHOW = 0x01;
	/**
	 * Passed to every showImage and loadImage call, so all carousel pages share one map.
	 */
	private HashMap imagesMap = new HashMap();
	/**
	 * Set true only by the map and link buttons, reset to false in each onCreateView;
	 * removeButtonBar acts only while it is true.
	 */
	private boolean isRemove = false;
	/********************************* 是否利用 缓存数据 ***************************/
	protected LoadingDialog loginDialog;
	/**
	 * Read once in onCreate; it gates both the cache write in httpRequestDidFinish and the cache
	 * read in ReadCacheDate and DealCacheView.
	 */
	protected Boolean mOpenCache = false;

	public Home_PageLayout20Fragment() {
		super();
		// Full width and wrap-content height; ALIGN_PARENT_BOTTOM is added later in showButtonBar,
		// which pins the bar to the bottom of the container.
		buttonBarParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

	public Home_PageLayout20Fragment(AppsFragmentActivity fragmentActivity,
			int fragmentId) {
		super(fragmentActivity, fragmentId);
		buttonBarParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mContext = getActivity();

		// Reads key "OpenCache" from "cache.data" with default false; the result is cast to
		// Boolean, so a stored value of another type would fail this cast.
		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext,
				"cache.data", "OpenCache", false, 2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		isRemove = false;

		// A previous onCreateView may have left the button bar in the host container, and adding a
		// view that already has a parent throws IllegalStateException, so it is detached before
		// initViews adds it again.
		containerView = (RelativeLayout) getFragmentContainerLayout();
		if (containerView != null && buttonBar != null) {
			containerView.removeView(buttonBar);
		}
		View contentView = inflater.inflate(
				R.layout.fragment_home_page_layout20, container, false);
		customizedTabId = fragmentInfo.getCustomizeTabId();

		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();
		// A fresh list and adapter per view creation, so pages built for an earlier view are not
		// reused by the new pager.
		AppsImageViewList = new ArrayList();
		mAppsPageShowAdapter = new AppsPageShowAdapter(mContext,
				AppsImageViewList);
		// navigationLogo still refers to the previous logo view here, because initViews inflates
		// the new one; removing the old one first keeps only one logo in the navigation bar.
		removeLogoImage();
		// 初始化导航栏
		if (navigationBarLayout == null) {
			navigationBarLayout = (RelativeLayout) getNavigationView();

		}
		initViews(contentView);
		// On first creation there is no data, so it is requested; when the view is rebuilt later,
		// for example after returning from a pushed fragment, pages come from the stored
		// HomePageinfor without a new request.
		if (mHomePageinfor == null) {
			initData();

		} else {
			if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null
					&& mHomePageinfor.getPicArry().size() > 0) {

				if (mHomePageinfor != null
						&& mHomePageinfor.getPicArry() != null
						&& mHomePageinfor.getPicArry().size() > 0) {
					dataSource.clear();
					dataSource.addAll(mHomePageinfor.getPicArry());
					AppsImageViewList.clear();
					mAppsPageShowAdapter.notifyDataSetChanged();
					if (dataSource != null && dataSource.size() > 0) {
						// Caps the carousel at five pages: with 8 URLs, len stays 5; with 3 URLs,
						// len becomes 3.
						int len = 5;
						if (dataSource.size() < 5) {
							len = dataSource.size();
						}

						for (int i = 0; i < len; i++) {

							AppsImageView AppsImageView = new AppsImageView(
									mContext);
							AppsImageView.showImage((String) dataSource.get(i),
									imagesMap);
							AppsImageViewList.add(AppsImageView);
						}
						mAppsPageShowAdapter.setItems(AppsImageViewList);
						if (AppsImageViewList != null
								&& AppsImageViewList.size() > 0) {
							Log.i("gg", "dataSource----" + dataSource);
							appsPageControl.setPageCount(AppsImageViewList.size());
							// Restores the page last selected, so a rebuilt carousel continues
							// where it was.
							appsPageControl.setCurrentPage(mSelectPosition);
							viewPager.setCurrentItem(mSelectPosition);
							// Starts auto-advance after 2000 ms; what PAGE_SHOW does is decided by
							// HomeMessageHandler.
							mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
						}

					}

				}

			} else {

				getHomepageLogo();
			}
		}
		return contentView;
	}

	public void getHomepageLogo() {
		// Runs only when there are no pictures; it needs AppsImageViewList and the adapter from
		// onCreateView. The icon path is the skin path followed by "/images/themeIcon.png", and
		// when that bitmap is null the carousel is left with no pages.
		if (mHomePageinfor == null || mHomePageinfor.getPicArry() == null
				|| mHomePageinfor.getPicArry().size() <= 0) {

			AppsImageViewList.clear();
			mAppsPageShowAdapter.notifyDataSetChanged();
			String Path1 = new StringBuilder().append(
					AppsDataInfo.getInstance(mContext).getSkinPath()).append(
					"/images/").append("themeIcon.png").toString();
			Bitmap bitmap5 = BitmapStore.getInstance().loadCachedBitmap(
					mContext, Path1);
			if (bitmap5 != null) {
				AppsImageView view = new AppsImageView(mContext);
				Drawable drawable = new BitmapDrawable(bitmap5);
				view.setBackgroundDrawable(drawable);
				AppsImageViewList.add(view);
				mAppsPageShowAdapter.setItems(AppsImageViewList);
			}
		}

	}

	public void initViews(View contentView) {
		// A new logo view is inflated on every call and attached to the navigation bar by
		// addLogoImage at the end of this method.
		navigationLogo = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_home_page_layout20_logo, null);
		View headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_home_page_layout20_headview, null);
		// The pager sits inside the list header, so it scrolls with the list and takes list
		// position 0.
		viewPager = (ViewPager) headView.findViewById(R.id.homepage20_viewpage);
		viewPager.setAdapter(mAppsPageShowAdapter);
		viewPager.setCurrentItem(mSelectPosition);
		viewPager.setOnPageChangeListener(this);
		appsPageControl = (AppsPageControl) headView
				.findViewById(R.id.homepage20_pagecontrol);
		appsPageControl.setCurrentPage(mSelectPosition);
		// Height is AppsSplashActivity.b divided by 1.8285714; for example, 640 gives 350.
		int height1 = (int) (AppsSplashActivity.b / 1.8285714f);

		viewPager.setLayoutParams(new LinearLayout.LayoutParams(
				AppsSplashActivity.b, height1));
		buttonBar = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_home_page_layout20_buttonbar, null);
		linear_bottom = (LinearLayout) buttonBar
				.findViewById(R.id.linear_bottom);
		// Each of the four buttons gets its icon from the skin path followed by /images/ and a
		// fixed file name, and uses this fragment as its click listener.
		imagePhone = (ImageView) buttonBar.findViewById(R.id.buttonbar_phone);

		String Path = new StringBuilder().append(
				AppsDataInfo.getInstance(getActivity()).getSkinPath())
				.append("/images/").append("button-bar-tel.png").toString();
		Bitmap bitmap = BitmapStore.getInstance().loadCachedBitmap(
				getActivity(), Path);

		Drawable drawable = new BitmapDrawable(bitmap);
		imagePhone.setBackgroundDrawable(drawable);

		imagePhone.setOnClickListener(this);
		imageMap = (ImageView) buttonBar.findViewById(R.id.buttonbar_map);
		String Path2 = new StringBuilder().append(
				AppsDataInfo.getInstance(getActivity()).getSkinPath())
				.append("/images/").append("button-bar-location.png")
				.toString();
		Bitmap bitmap2 = BitmapStore.getInstance().loadCachedBitmap(
				getActivity(), Path2);

		Drawable drawable2 = new BitmapDrawable(bitmap2);
		imageMap.setBackgroundDrawable(drawable2);
		imageMap.setOnClickListener(this);
		imageShare = (ImageView) buttonBar.findViewById(R.id.buttonbar_share);
		String Path3 = new StringBuilder().append(
				AppsDataInfo.getInstance(getActivity()).getSkinPath())
				.append("/images/").append("button-bar-share.png").toString();
		Bitmap bitmap3 = BitmapStore.getInstance().loadCachedBitmap(
				getActivity(), Path3);

		Drawable drawable3 = new BitmapDrawable(bitmap3);
		imageShare.setBackgroundDrawable(drawable3);
		imageShare.setOnClickListener(this);
		imageSuo = (ImageView) buttonBar.findViewById(R.id.buttonbar_suo);
		String Path4 = new StringBuilder().append(
				AppsDataInfo.getInstance(getActivity()).getSkinPath())
				.append("/images/").append("button-bar-link.png").toString();
		Bitmap bitmap4 = BitmapStore.getInstance().loadCachedBitmap(
				getActivity(), Path4);

		Drawable drawable4 = new BitmapDrawable(bitmap4);
		imageSuo.setBackgroundDrawable(drawable4);
		imageSuo.setOnClickListener(this);
		// The list rows come from the app's full tab list, not from the home page response.
		List listdata = AppsDataInfo.getInstance(getActivity()).getAllTabList();
		listHomePage20 = (AppsHomePageListView) contentView
				.findViewById(R.id.listview_homepage20);
		mHome_PageLayout20FragmentViewAdapter = new HomePageCellAdapter(
				mContext, listdata);
		View BottomView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_home_page_layout20_footview, null);
		// The header and footer are added before setAdapter, which older ListView versions
		// require. The header is position 0, which onItemClick accounts for.
		listHomePage20.addHeaderView(headView);
		listHomePage20.addFooterView(BottomView);
		listHomePage20.setAdapter(mHome_PageLayout20FragmentViewAdapter);
		listHomePage20.setOnItemClickListener(this);
		// The logo and then the button bar are attached to views owned by the host.
		addLogoImage();
		showButtonBar();
	}

	@Override
	public void select(int position) {
		// The index here is the list position minus the header, checked against fragmentList's
		// bounds.
		if (position <= fragmentList.size() - 1) {
			AppsFragmentInfo fragmentInfo = (AppsFragmentInfo) fragmentList
					.get(position);
			// Navigation goes ahead only when both MainTools checks return false. The fragment's
			// class name, tab ids, title and index are then passed on to pushNext.
			if (fragmentInfo == null
					|| !MainTools.LogOutJumpToMember(getActivity(),
							fragmentInfo)) {
				if (fragmentInfo == null
						|| !MainTools.LogOutJumpToMemberOrder(getActivity(),
								fragmentInfo)) {
					Bundle args = new Bundle();
					args.putString("fragment", fragmentInfo.getClassName());
					args.putString("customizedTabId",
							fragmentInfo.getCustomizeTabId());
					args.putString("sysTabName", fragmentInfo.getSysTabName());
					args.putString("homePage", fragmentInfo.getHomePage());
					args.putString("title", fragmentInfo.getTitle());
					args.putInt("index", fragmentInfo.getIndex());
					super.pushNext(fragmentInfo.getClassName(), true, args);
				}
			}
		}
	}

	@Override
	public void sendDirect(String action, int pageIndex, boolean usedForTab) {
		// A new Handler posts ScrollToPageRunnable after 50 ms; only pageIndex is passed on.
		Handler handler = new Handler();
		handler.postDelayed(new ScrollToPageRunnable(this, pageIndex), 50);
	}

	/**
	 * Created with this fragment as its argument; every PAGE_SHOW message is queued here.
	 */
	final Handler mHandler = new HomeMessageHandler(this);

	@Override
	public void onDestroy() {
		// Drops the pending auto-advance so the handler does not fire after the fragment is
		// destroyed.
		mHandler.removeMessages(PAGE_SHOW);
		super.onDestroy();
	}

	public void onPageScrollStateChanged(int state) {
		// The values are ViewPager's SCROLL_STATE_SETTLING (2) and SCROLL_STATE_DRAGGING (1).
		// Dragging pauses auto-advance, and settling restarts it with a full 2000 ms delay. Idle
		// (0) changes nothing.
		if (state == 2) {// 滑动中...
			mHandler.removeMessages(PAGE_SHOW);
			mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
		} else if (state == 1) {// 手指拖动
			mHandler.removeMessages(PAGE_SHOW);
		}

	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Keeps the dots and mSelectPosition in step with the pager, so a rebuilt view can restore the
	 * page.
	 */
	public void onPageSelected(int position) {
		appsPageControl.setCurrentPage(position);
		mSelectPosition = position;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonbar_phone:// 拨打电话
			// ACTION_CALL starts a call directly. Any exception from starting it is caught and
			// ignored, so a failure leaves the screen unchanged.
			try {
				if (mHomePageinfor != null
						&& !TextUtils.isEmpty(mHomePageinfor.getPhone())) {
					Intent intent = new Intent(
							Intent.ACTION_CALL,
							Uri.parse(new StringBuilder().append("tel:")
									.append(mHomePageinfor.getPhone())
									.toString()));
					mContext.startActivity(intent);
				}
			} catch (Exception e) {
			}
			break;
		case R.id.buttonbar_map:// 地图
			// Marks the bar for removal before the map fragment is pushed. The whole HomePageinfor
			// and the tab id travel in the fragment's arguments.
			isRemove = true;
			Bundle bundle = new Bundle();
			bundle.putSerializable("mHomePageinfor", mHomePageinfor);
			bundle.putString("customizetabId", customizedTabId);
			Home_PageLayoutBaseMapFragment fragment = new Home_PageLayoutBaseMapFragment();
			fragment.setArguments(bundle);
			pushNext(fragment, true);
			break;
		case R.id.buttonbar_share:// 分享

			ShareContent();

			break;
		case R.id.buttonbar_suo:// (连接)
			// The flag is set even when the website is empty and nothing is pushed.
			isRemove = true;
			if (mHomePageinfor != null
					&& !TextUtils.isEmpty(mHomePageinfor.getWebSite())) {
				Bundle bundle1 = new Bundle();
				bundle1.putString("link", mHomePageinfor.getWebSite());
				Home_PageLayoutBaseLinkFragment fragment1 = new Home_PageLayoutBaseLinkFragment();
				fragment1.setArguments(bundle1);
				pushNext(fragment1, true);
			}
			break;
		default:
			break;
		}

	}

	// 分享二微码
	public void ShareAppLink() {

		if (mHomePageinfor != null
				&& !TextUtils.isEmpty(((Platform) mHomePageinfor.getmPlatformList().get(0))
						.getQRCodeURL())) {
			((Platform) mHomePageinfor.getmPlatformList().get(0))
					.getQRCodeURL();

		}

	}

	// 分享文字的内容
	public void ShareContent() {
		// The share text is HomePageinfor.getShare(), or "" when there is no data or the text is
		// null or empty; the same text is also the chooser title.
		String contentString = "";
		if (mHomePageinfor != null) {
			contentString = mHomePageinfor.getShare();

		}
		if (CommonUtils.isNullOrEmpty(contentString)) {
			contentString = "";
		}

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, contentString);
		intent.putExtra(Intent.EXTRA_TEXT, contentString);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(Intent.createChooser(intent, contentString));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume shows the navigation bar with an empty title, leaving the logo view as its
		// visible header.
		showNavigationBar(true);
		setTitle("");
	}

	// 初始化
	public void initData() {
		// A dialog left from an earlier load is dismissed first. The HttpRequest is created once
		// and reused for later loads.
		if (loginDialog != null) {
			onCancelLoadingDialog();
		}
		if (request == null) {
			request = new HttpRequest(getActivity());
		}

		String getCustomizetabId = getCustomizetabId();
		// The request URL is ServerUrL followed by this path, with a jsoncallback parameter and
		// the loading page's tab id.
		String basicURL = "/Apps123/tabs_getHomePage.action";
		Map params = new HashMap();
		params.put("jsoncallback", "apps123callback");
		params.put("customizetabId", getCustomizetabId);
		StringBuffer appURL = new StringBuffer().append(ServerUrL).append(
				basicURL);
		// Stored in a field because it is also the cache key for saving and loading, so cache
		// reads depend on this method having run.
		url = appURL.toString();
		if (loginDialog != null) {
			// The loading message appears only when loginDialog has been set.
			loginDialog.showWithMessage(CommonUtils
					.getStringResource(mContext,
							R.string.str_loading));
		}
		// The result comes back to this fragment through httpRequestDidFinish or
		// httpRequestDidFail.
		request.sendRequest(this, url, params);
	}

	// 获取id
	public String getCustomizetabId() {

		// The request uses the loading page's tab id, while the cache calls are keyed by
		// customizedTabId from fragmentInfo.
		return AppsDataInfo.getInstance(mContext).getLoadingPageCustomizeTabID();
	}

	public void removeLogoImage() {
		// The null checks make the first call, before anything has been inflated, do nothing.
		if (navigationBarLayout != null && navigationLogo != null) {
			navigationBarLayout.removeView(navigationLogo);
		}
	}

	// 添加导航栏logo
	public void addLogoImage() {
		if (navigationBarLayout != null && navigationLogo != null) {
			// lp is a shared field also used by showButtonBar, setMarginBar, setMarginBootoom and
			// onDestroyView; in initViews, showButtonBar replaces it right after this.
			lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			navigationBarLayout.addView(navigationLogo, lp);
			imageLogo = (ImageView) navigationLogo
					.findViewById(R.id.layout20_logoImageView);
			Bitmap mBitmap20 = AppsDataInfo.getInstance(mContext)
					.getHomepageLayoutLogo();
			Log.v("gg", "" + mBitmap20);

			// Without a logo bitmap, the image keeps the background from its layout.
			if (mBitmap20 != null) {
				Drawable drawable = new BitmapDrawable(mBitmap20);
				imageLogo.setBackgroundDrawable(drawable);
			}

		}
	}

	// 添加buttonbar
	public void showButtonBar() {
		if (containerView != null) {
			// The host's fragment_content area is stretched with zero margins so the content runs
			// beneath the bar pinned to the bottom. If containerView is null, no bar is added and
			// linearLayout stays unset.
			linearLayout = (LinearLayout) containerView
					.findViewById(R.id.fragment_content);
			lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.setMargins(0, 0, 0, 0);
			linearLayout.setLayoutParams(lp);
			buttonBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			containerView.addView(buttonBar, buttonBarParams);
		}
	}

	// marginbar
	public void setMarginBar() {
		// Sets a bottom margin of DisplayUtil.dip2px(mContext, 44) so the content ends above the
		// bar; it needs showButtonBar to have set lp and linearLayout.
		lp.setMargins(
				0,
				0,
				0,
				DisplayUtil.dip2px(mContext, 44.0F));
		linearLayout.setLayoutParams(lp);
	}

	// marginbar
	public void setMarginBootoom() {
		lp.setMargins(0, 0, 0, 0);
		linearLayout.setLayoutParams(lp);
	}

	// 移除buttonbar
	public void removeButtonBar() {
		// Removes the bar only after the map or link button has been used; it needs containerView
		// from onCreateView.
		if (isRemove) {
			containerView.removeView(buttonBar);
		}
	}

	@Override
	public void onDestroyView() {
		removeLogoImage();
		// Puts the 44 bottom margin back on the shared content area for the next page, hides the
		// share button and stops the carousel. The bar itself is detached by the next
		// onCreateView.
		lp.setMargins(0, 0, 0, DisplayUtil.dip2px(getActivity(), 44.0F));
		linearLayout.setLayoutParams(lp);
		appsFragmentsetShareBtINVISIBLE();
		mHandler.removeMessages(PAGE_SHOW);
		super.onDestroyView();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the carousel header and is ignored; position 1 maps to tab index 0.
		if (position < 1) {
			return;
		}
		// Stops auto-advance before leaving the page.
		mHandler.removeMessages(PAGE_SHOW);
		select(position - 1);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestId,
			String response) {
		// An empty response falls back to the cache only when caching is on; otherwise nothing
		// changes. A response that yields no JSONObject is ignored.
		onCancelLoadingDialog();
		if (TextUtils.isEmpty(response)) {
			if (mOpenCache) {
				DealCacheView();
			}
		} else {

			JSONObject jarr = MainTools.subStringToJSONObject(response);
			if (jarr != null) {
				if (mOpenCache) {
					// The raw response is cached under url and customizedTabId before it is
					// parsed.
					AppsCacheManager.getInstance().saveArticleUrlTab(mContext,
							url, customizedTabId, response);
				}
				mHomePageinfor = MainTools.jsonPasonHomePage(jarr);

				if (mHomePageinfor != null
						&& mHomePageinfor.getPicArry() != null
						&& mHomePageinfor.getPicArry().size() > 0) {

					if (mHomePageinfor != null
							&& mHomePageinfor.getPicArry() != null
							&& mHomePageinfor.getPicArry().size() > 0) {
						dataSource.clear();
						dataSource.addAll(mHomePageinfor.getPicArry());
						if (dataSource != null && dataSource.size() > 0) {
							AppsImageViewList.clear();
							mAppsPageShowAdapter.notifyDataSetChanged();
							int len = 5;
							if (dataSource.size() < 5) {
								len = dataSource.size();
							}
							for (int i = 0; i < len; i++) {

								AppsImageView AppsImageView = new AppsImageView(
										mContext);
								AppsImageView.loadImage((String) dataSource.get(i),
										imagesMap);
								AppsImageViewList.add(AppsImageView);
							}
							mAppsPageShowAdapter
									.setItems(AppsImageViewList);
							if (AppsImageViewList != null
									&& AppsImageViewList.size() > 0) {
								appsPageControl
										.setPageCount(AppsImageViewList.size());
								// The page control gets the old index before it is reset to 0;
								// viewPager.setCurrentItem is not called on this path.
								appsPageControl.setCurrentPage(mSelectPosition);
								mSelectPosition = 0;

								mHandler.sendEmptyMessageDelayed(PAGE_SHOW,
										2000);
							}
						}

					}
				} else {

					// The response parsed but has no pictures, so the theme icon is shown.
					getHomepageLogo();
				}
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		// On failure, cached data is shown if caching is on, otherwise the theme icon.
		onCancelLoadingDialog();
		if (mOpenCache) {
			DealCacheView();
		} else {

			getHomepageLogo();
		}
	}

	// 取消 进度条
	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}

	}

	/********************************* 缓存相关 ******************************************/
	public HomePageinfor ReadCacheDate() {
		// Returns null when caching is off or nothing is stored for url and customizedTabId.
		HomePageinfor mHomePageinfor1 = null;
		if (mOpenCache) {

			mHomePageinfor1 = AppsCacheManager.getInstance()
					.loadHomePageInfor(mContext, url, customizedTabId);

		}
		return mHomePageinfor1;
	}

	public void DealCacheView() {
		if (mOpenCache) {
			// This replaces the stored page data, which may be null; in that case the theme icon
			// is shown below.
			mHomePageinfor = ReadCacheDate();
		}
		if (mHomePageinfor == null || mHomePageinfor.getPicArry() == null
				|| mHomePageinfor.getPicArry().size() <= 0) {

			getHomepageLogo();
		} else {
			if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null
					&& mHomePageinfor.getPicArry().size() > 0) {
				dataSource.clear();
				dataSource.addAll(mHomePageinfor.getPicArry());
				if (dataSource != null && dataSource.size() > 0) {
					AppsImageViewList.clear();
					mAppsPageShowAdapter.notifyDataSetChanged();
					// Same five-page cap as the network path: 2 cached URLs give 2 pages, 9 give
					// 5.
					int len = 5;
					if (dataSource.size() < 5) {
						len = dataSource.size();
					}
					for (int i = 0; i < len; i++) {

						AppsImageView AppsImageView = new AppsImageView(mContext);
						AppsImageView.loadImage((String) dataSource.get(i), imagesMap);
						AppsImageViewList.add(AppsImageView);
					}
					mAppsPageShowAdapter.setItems(AppsImageViewList);
					if (AppsImageViewList != null
							&& AppsImageViewList.size() > 0) {

						appsPageControl.setPageCount(AppsImageViewList.size());
						appsPageControl.setCurrentPage(mSelectPosition);
						mSelectPosition = 0;

						mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
					}
				}

			}

		}
	}

}
