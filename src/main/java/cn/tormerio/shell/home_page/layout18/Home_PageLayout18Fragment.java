/*
 * Drives a home screen with an image banner on top and six tab buttons below. onCreateView builds
 * the views and sends a home-page request. httpRequestDidFinish parses the reply into
 * mHomePageinfor and fills the banner with up to five image views; failures fall back to cached
 * data when caching is on, or to a single theme icon. A handler message keyed by PAGE_SHOW is
 * rescheduled by page-scroll callbacks and removed when the view or fragment is destroyed. The tab
 * buttons and sendDirect both go through select, which pushes the chosen entry of fragmentList.
 */
package cn.tormerio.shell.home_page.layout18;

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
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.shell.shanxidianli.AppsSplashActivity;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 滑动图片的banner的布局
 */
@SuppressLint("ValidFragment")
public class Home_PageLayout18Fragment extends AppsRootFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener, PageClickListener,
		HttpRequestListener {

	private Context mContext;
	/**
	 * Request URL built in initData and also the key for saving and loading cached home-page data,
	 * so it must be set before ReadCacheDate runs.
	 */
	String url;

	private String customizedTabId;

	protected LoadingDialog loginDialog;
	/**
	 * Read from preferences in onCreateView; it gates both writing the reply to the cache and
	 * reading it back.
	 */
	protected Boolean mOpenCache = false;

	private LinearLayout mRelativeLayout;
	ViewPager viewPager;
	private AppsPageControl appsPageControl;

	/**
	 * Views the banner adapter shows. It is cleared and refilled each time data arrives, with at
	 * most five banner images or one theme icon.
	 */
	ArrayList<View> AppsImageViewList;
	private RelativeLayout homepageBgLayout;
	private AppsPageShowAdapter mAppsPageShowAdapter;
	private final int PAGE_SHOW = 1;

	private TextView homepage18_txtView1;
	private TextView homepage18_txtView2;
	private TextView homepage18_txtView3;
	private TextView homepage18_txtView4;
	private TextView homepage18_txtView5;
	private TextView homepage18_txtView6;
	private LinearLayout homepage18_bottom;

	private ImageView back_logo;
	private String logoImageUrl = "";

	/**
	 * Shared map passed to every banner AppsImageView when it loads its picture URL.
	 */
	private HashMap imageMap = new HashMap();
	private ArrayList dataSource = new ArrayList();
	View homepage_logo_bar;

	boolean isScrooto = true;
	private int myImageHeigth = 0;
	// 滑动的页面位置
	private int mSelectPosition = 0;

	/**
	 * Set only when select pushes the tab whose sysTabName is More; sendDirect forwards
	 * non-Android links to it.
	 */
	AppsRootFragment moreFragment;

	private String ServerUrL;
	/**
	 * Last parsed home-page data; onCreateView and DealCacheView reuse it when it is non-null.
	 */
	private HomePageinfor mHomePageinfor;
	HttpRequest request;

	// 定时切换轮播图
	final Handler mHandler = new PageShowHandler(this);

	public Home_PageLayout18Fragment() {
		super();
	}

	public Home_PageLayout18Fragment(AppsFragmentActivity context,
			int fragmentLayoutID) {
		super(context, fragmentLayoutID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mContext = this.getActivity();
		View v = inflater
				.inflate(R.layout.fragment_home_page_layout18, container, false);
		// The cache switch must be read before any request is sent, because the reply handlers
		// check it.
		this.mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext,
				"cache.data", "OpenCache", false, 2);
		customizedTabId = this.fragmentInfo.getCustomizeTabId();
		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();
		AppsImageViewList = new ArrayList<View>();
		mAppsPageShowAdapter = new AppsPageShowAdapter(mContext,
				AppsImageViewList);
		mAppsPageShowAdapter.setClickListener(this);
		initView(v);
		initData();

		// A null mHomePageinfor means no reply has been parsed yet, so the request is sent again.
		// Otherwise the banner is rebuilt from the data already held, or the theme icon is shown
		// when that data has no pictures.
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
						// At most five banner pages: for example, 8 picture URLs give 5 views and
						// 3 give 3.
						int count = 5;
						int i = 0;

						if (dataSource.size() < 5) {
							count = dataSource.size();
						}
						for (i = 0; i < count; i++) {
							AppsImageView v1 = new AppsImageView(mContext);
							v1.loadMappedImageNoIndex((String) dataSource
									.get(i), imageMap);
							AppsImageViewList.add(v1);
						}

						mAppsPageShowAdapter.setItems(AppsImageViewList);

						if (AppsImageViewList != null
								&& AppsImageViewList.size() > 0) {
							appsPageControl.setPageCount(AppsImageViewList
									.size());
							appsPageControl.setCurrentPage(mSelectPosition);
							// Restores the page selected before the view was rebuilt, then
							// schedules the first automatic switch 2000 ms later.
							viewPager.setCurrentItem(mSelectPosition);
							mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
						}
					}
				}

			} else {
				getHomepageLogo();
			}
		}
		return v;
	}

	public String getCustomizetabId() {

		// The request parameter is the loading page's tab id from AppsDataInfo, not this
		// fragment's customizedTabId.
		return AppsDataInfo.getInstance(mContext).getLoadingPageCustomizeTabID();
	}

	public void initData() {
		// The HttpRequest is created once and reused. The request is asynchronous, and its reply
		// comes back through httpRequestDidFinish or httpRequestDidFail with this fragment as the
		// listener.
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map map = new HashMap();
		map.put("jsoncallback", "apps123callback");
		map.put("customizetabId", getCustomizetabId());

		StringBuffer sb = new StringBuffer();
		sb = sb.append(ServerUrL).append("/Apps123/tabs_getHomePage.action");
		// Kept in a field because the cache entries are keyed by this URL.
		url = sb.toString();

		if (this.loginDialog != null) {
			this.loginDialog.showWithMessage(CommonUtils.getStringResource(
					mContext, R.string.str_loading));
		}

		request.send(this, url, map);
	}

	public void initView(View v) {

		// Looks up and styles the banner, indicator, title labels and six tab buttons, then adds
		// the logo bar to the navigation view. mAppsPageShowAdapter must already exist, because it
		// is set on the ViewPager here.
		List<AppsFragmentInfo> fraInfoList = AppsDataInfo.getInstance(
				getActivity()).getAllTabList();

		homepage18_txtView1 = (TextView) v
				.findViewById(R.id.homepage18_textView1);
		homepage18_bottom = (LinearLayout) v
				.findViewById(R.id.homepage18_bottom);

		homepageBgLayout = (RelativeLayout) v
				.findViewById(R.id.homepageBgLayout);
		Bitmap btmMenuBg = AppsDataInfo.getInstance(mContext)
				.getHomepageMenuBackground();
		if (btmMenuBg != null) {
			homepage18_bottom.setBackgroundDrawable(new BitmapDrawable(
					btmMenuBg));
		}

		homepageBgLayout.setBackgroundDrawable(new BitmapDrawable(
				AppsDataInfo.getInstance(getActivity())
						.getHomepageBackground()));

		mRelativeLayout = (LinearLayout) v
				.findViewById(R.id.homepage18_pagecontrol_relative);
		viewPager = (ViewPager) v.findViewById(R.id.homepage18_viewpage);
		viewPager.setAdapter(mAppsPageShowAdapter);
		viewPager.setOnPageChangeListener(this);

		appsPageControl = (AppsPageControl) v
				.findViewById(R.id.homepage18_pagecontrol);
		appsPageControl.setCurrentPage(mSelectPosition);
		viewPager.setCurrentItem(mSelectPosition);

		// The banner is sized 16:9 to the screen width: a width of 1080 gives 1080 * 0.5625 =
		// 607.5, truncated to 607 pixels.
		int h = (int) (AppsSplashActivity.screenWidth * 0.5625f);

		viewPager.setLayoutParams(new LinearLayout.LayoutParams(
				AppsSplashActivity.screenWidth, h));

		mRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
				AppsSplashActivity.screenWidth, h));

		String color = CommonUtils.normalizeColor(AppsDataInfo.getInstance(
				getActivity()).getHomePageTextColor());
		homepage18_txtView1 = (TextView) v
				.findViewById(R.id.homepage18_textView1);
		// Color.parseColor throws on a colour string it cannot read; each label swallows that and
		// keeps its layout colour.
		try {
			homepage18_txtView1.setTextColor(Color.parseColor(color));
		} catch (Exception ex) {

		}
		homepage18_txtView2 = (TextView) v
				.findViewById(R.id.homepage18_textView2);
		try {
			homepage18_txtView2.setTextColor(Color.parseColor(color));
		} catch (Exception ex) {
		}
		homepage18_txtView3 = (TextView) v
				.findViewById(R.id.homepage18_textView3);
		try {
			homepage18_txtView3.setTextColor(Color.parseColor(color));
		} catch (Exception ex) {
		}
		homepage18_txtView4 = (TextView) v
				.findViewById(R.id.homepage18_textView4);
		try {
			homepage18_txtView4.setTextColor(Color.parseColor(color));
		} catch (Exception ex) {
		}
		homepage18_txtView5 = (TextView) v
				.findViewById(R.id.homepage18_textView5);
		try {
			homepage18_txtView5.setTextColor(Color.parseColor(color));
		} catch (Exception ex) {
		}
		homepage18_txtView6 = (TextView) v
				.findViewById(R.id.homepage18_textView6);
		try {
			homepage18_txtView6.setTextColor(Color.parseColor(color));
		} catch (Exception ex) {
		}

		// Labels take the titles of the first six home-page tabs in order; with fewer tabs, the
		// remaining labels keep their layout text.
		if (!AppsDataInfo.getInstance(getActivity()).isHomePageTextHidden()) {
			List<AppsFragmentInfo> homePageTabList = AppsDataInfo.getInstance(
					getActivity()).getHomePageTabList();

			if (homePageTabList.size() > 0) {
				homepage18_txtView1.setText(homePageTabList.get(0).getTitle());
			}

			if (homePageTabList.size() > 1) {
				homepage18_txtView2.setText(homePageTabList.get(1).getTitle());
			}

			if (homePageTabList.size() > 2) {
				homepage18_txtView3.setText(homePageTabList.get(2).getTitle());
			}

			if (homePageTabList.size() > 3) {
				homepage18_txtView4.setText(homePageTabList.get(3).getTitle());
			}

			if (homePageTabList.size() > 4) {
				homepage18_txtView5.setText(homePageTabList.get(4).getTitle());
			}

			if (homePageTabList.size() > 5) {
				homepage18_txtView6.setText(homePageTabList.get(5).getTitle());
			}
		}

		// All six buttons share onClick, which maps them to indices 0 to 5.
		v.findViewById(R.id.homepage18_bar_1).setOnClickListener(this);
		v.findViewById(R.id.homepage18_bar_2).setOnClickListener(this);
		v.findViewById(R.id.homepage18_bar_3).setOnClickListener(this);
		v.findViewById(R.id.homepage18_bar_4).setOnClickListener(this);
		v.findViewById(R.id.homepage18_bar_5).setOnClickListener(this);
		v.findViewById(R.id.homepage18_bar_6).setOnClickListener(this);

		LayoutInflater mInflaterForPageControl = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The logo bar is added to the navigation view, which lies outside this fragment's layout,
		// so onDestroyView hides it explicitly.
		homepage_logo_bar = mInflaterForPageControl.inflate(
				R.layout.base_homepage_logo_bar, null);
		LinearLayout.LayoutParams paramsForPageControl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		View navigationView = getNavigationView();

		ImageView pageControlIcon = (ImageView) homepage_logo_bar
				.findViewById(R.id.base_homepage_logo_bar_image);
		Bitmap btm = AppsDataInfo.getInstance(mContext)
				.getHomepageLayoutLogo();
		if (btm != null) {
			pageControlIcon.setBackgroundDrawable(new BitmapDrawable(btm));
		}
		((ViewGroup) navigationView).addView(homepage_logo_bar,
				paramsForPageControl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homepage18_bar_1:
			select(0);
			break;
		case R.id.homepage18_bar_2:
			select(1);
			break;
		case R.id.homepage18_bar_3:
			select(2);
			break;
		case R.id.homepage18_bar_4:
			select(3);
			break;
		case R.id.homepage18_bar_5:
			select(4);
			break;
		case R.id.homepage18_bar_6:
			select(5);
			break;

		default:
			break;
		}
	}

	@Override
	public void select(int index) {

		// Indices past the end of fragmentList are ignored. If a MainTools check redirects to a
		// member flow, nothing is pushed. Otherwise the tab's class name and details go into a
		// Bundle and its fragment is pushed; for the More tab, the pushed fragment is kept in
		// moreFragment.
		if (index <= fragmentList.size() - 1) {
			AppsFragmentInfo info = (AppsFragmentInfo) fragmentList.get(index);
			if (info != null && MainTools.LogOutJumpToMember(getActivity(),info)) {
				// 没有注册需要注册
				return;
			} else if (info != null && MainTools.LogOutJumpToMemberOrder(getActivity(),info)) {
				return;
			} else {
				Bundle b = new Bundle();
				b.putString("fragment", info.getClassName());
				b.putString("customizedTabId", info.getCustomizeTabId());
				b.putString("sysTabName", info.getSysTabName());
				b.putString("homePage", info.getHomePage());
				b.putString("title", info.getTitle());
				b.putInt("index", info.getIndex());
				if (info.getSysTabName().equals("More")) {
					moreFragment = (AppsRootFragment) super.pushNext(
							info.getClassName(), true, b);
				} else {
					super.pushNext(info.getClassName(), true, b);
				}
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the title and shows the navigation bar again each time the fragment resumes.
		this.setTitle("");
		showNavigationBar(true);
	}

	public void onCancelLoadingDialog() {
		if (this.loginDialog != null) {
			this.loginDialog.dismiss();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {

		// Failure path: closes the dialog, then shows cached banner data when caching is on,
		// otherwise the theme icon.
		onCancelLoadingDialog();
		if (mOpenCache) {
			DealCacheView();
		} else {
			getHomepageLogo();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String bindingUrl,
			String result) {
		onCancelLoadingDialog();

		// An empty reply goes through DealCacheView. That method reads the cache only if caching
		// is enabled and otherwise reuses any earlier mHomePageinfor.
		if (TextUtils.isEmpty(result)) {
			DealCacheView();
		} else {

			JSONObject obj = MainTools.subStringToJSONObject(result);
			// A reply that does not parse into a JSON object leaves the banner as it was.
			if (obj != null) {
				// 缓存首页数据
				if (this.mOpenCache) {
					// The raw reply is cached before parsing, keyed by url and customizedTabId.
					AppsCacheManager.getInstance().saveArticleUrlTab(mContext,
							url, this.customizedTabId, result);
				}
				mHomePageinfor = MainTools.jsonPasonHomePage(obj);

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
							int count = 5;
							int i = 0;

							if (dataSource.size() < 5) {
								count = dataSource.size();
							}
							for (i = 0; i < count; i++) {
								AppsImageView v1 = new AppsImageView(mContext);
								v1.loadMappedImageNoIndex((String) dataSource
										.get(i), imageMap);
								AppsImageViewList.add(v1);
							}

							mAppsPageShowAdapter.setItems(AppsImageViewList);

							if (AppsImageViewList != null
									&& AppsImageViewList.size() > 0) {
								appsPageControl.setPageCount(AppsImageViewList
										.size());
								// The indicator shows the previous position, and the stored
								// position is then reset to 0 before the timer is scheduled.
								appsPageControl
										.setCurrentPage(mSelectPosition);
								mSelectPosition = 0;
								mHandler.sendEmptyMessageDelayed(PAGE_SHOW,
										2000);
							}

						}

					}

				} else {
					getHomepageLogo();

				}
			}

		}

	}

	/**
	 * 获取缓存的数据
	 */
	public HomePageinfor ReadCacheDate() {
		// Returns null when caching is off. This local shadows the field, so the caller decides
		// whether to store the result.
		HomePageinfor mHomePageinfor = null;
		if (mOpenCache) {
			// 获取缓存结果
			mHomePageinfor = AppsCacheManager.getInstance().loadHomePageInfor(
					mContext, url, this.customizedTabId);
		}
		return mHomePageinfor;
	}

	/**
	 * 处理缓存的首页数据
	 */
	public void DealCacheView() {
		// With caching off, the field is not replaced, so any data parsed earlier is shown again.
		// With caching on, it is replaced by whatever the cache returns.
		if (this.mOpenCache) {
			mHomePageinfor = ReadCacheDate();
		}

		if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null
				&& mHomePageinfor.getPicArry().size() > 0) {
			if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null
					&& mHomePageinfor.getPicArry().size() > 0) {
				dataSource.clear();
				dataSource.addAll(mHomePageinfor.getPicArry());

				if (dataSource != null && dataSource.size() > 0) {
					AppsImageViewList.clear();
					mAppsPageShowAdapter.notifyDataSetChanged();
					int count = 5;
					int i = 0;

					if (dataSource.size() < 5) {
						count = dataSource.size();
					}
					for (i = 0; i < count; i++) {
						AppsImageView v1 = new AppsImageView(mContext);
						v1.loadMappedImageNoIndex((String) dataSource.get(i),
								imageMap);
						AppsImageViewList.add(v1);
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

		} else {
			getHomepageLogo();

		}
	}

	/**
	 * 没有轮播图时显示主题图标
	 */
	public void getHomepageLogo() {
		
		
		// Does nothing while mHomePageinfor has banner pictures. Otherwise it empties the banner
		// and, if the skin's themeIcon.png loads, shows it as the single page; no timer message is
		// scheduled here.
		if(mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0){
			
		}else{
		
		AppsImageViewList.clear();
			mAppsPageShowAdapter.notifyDataSetChanged();
		

		String imagePath = AppsDataInfo.getInstance(mContext).getSkinPath()
				+ "/images/themeIcon.png";
		Bitmap btm = BitmapStore.getInstance().loadCachedBitmap(mContext,
				imagePath);
		
		if (btm != null) {
			AppsImageView v1 = new AppsImageView(mContext);
			v1.setBackgroundDrawable(new BitmapDrawable(btm));
			AppsImageViewList.add(v1);

			mAppsPageShowAdapter.setItems(AppsImageViewList);

		}
		
		
		
		}
	}

	@Override
	public void onDestroyView() {
		// Pending timer messages are removed so they do not act on the destroyed views.
		if (homepage_logo_bar != null) {
			homepage_logo_bar.setVisibility(View.GONE);
		}
		mHandler.removeMessages(PAGE_SHOW);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Removed again in case a message was queued after onDestroyView.
		mHandler.removeMessages(PAGE_SHOW);
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// State 2 is the ViewPager settling after a swipe, which restarts the 2000 ms countdown.
		// State 1 is dragging, which cancels it so the banner does not switch under the user's
		// finger.
		if (arg0 == 2) {
			mHandler.removeMessages(PAGE_SHOW);
			mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
		} else if (arg0 == 1) {
			mHandler.removeMessages(PAGE_SHOW);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the indicator and mSelectPosition in step with swipes, so a rebuilt banner returns
		// to this page.
		appsPageControl.setCurrentPage(arg0);
		mSelectPosition = arg0;
	}

	/**
	 * 跳转到view页面
	 */
	@Override
	public void sendDirect(String CustomizeTabId, int position,
			boolean isAndroid) {

		if (!isAndroid) {
			// For non-Android calls the link is forwarded only once moreFragment has been set by
			// opening More.
			if (position < 5 || fragmentList.size() <= 6) {

			} else if (moreFragment != null) {
				((AppsMoreFragment) moreFragment).sendDirect(CustomizeTabId,
						isAndroid);
			}
		} else {
			// Positions past the list are ignored. Example with 9 entries: position 3 calls
			// select(3), while position 7 calls select(5) and posts a DelayedMoreSendDirect
			// carrying the tab id 50 ms later. With 6 entries, any valid position is selected
			// directly.
			if (fragmentList.size() > position) {
				if (position < 5 || fragmentList.size() <= 6) {

					select(position);
				} else {

					select(5);
					new Handler().postDelayed(new DelayedMoreSendDirect(this,
							CustomizeTabId, isAndroid), 50);
				}
			}
		}

	}

	@Override
	public void didClick(View obj, int index) {
	}
}
