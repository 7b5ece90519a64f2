/*
 * Builds a home screen with a top bar (logo, call and map buttons), an auto-advancing picture
 * carousel and six shortcut cells that open other tabs. onCreateView inflates and skins the views.
 * It then reuses the HomePageinfor the fragment already holds or requests it from the server, and
 * the reply, the cache or a skin theme icon fills the carousel with at most five AppsImageView
 * pages. A self-reposting PAGE_SHOW message on mHandler moves the pager every two seconds; clicks,
 * drags and onDestroy remove it. Picture taps fade the top bar, and shortcut cells and sendDirect
 * go through select, which pushes the tab at that index of fragmentList.
 */
package cn.tormerio.shell.home_page.layout21;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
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
import cn.tormerio.shell.home_page.base.Home_PageLayoutBaseMapFragment;
import cn.tormerio.shell.shanxidianli.AppsSplashActivity;
import cn.tormerio.shell.shanxidianli.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * TabHomePage布局21
 */
@SuppressLint("ValidFragment")
public class Home_PageLayout21Fragment extends AppsRootFragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener, Animation.AnimationListener, PageClickListener, HttpRequestListener {

	/**
	 * Used only when non-null: initData shows it with the loading text and onCancelLoadingDialog
	 * dismisses it.
	 */
	protected LoadingDialog loginDialog;

	private Context mContext;
	private View mView;

	/**
	 * Request address built in initData. It is also half of the cache key, so DealCacheView only
	 * finds an entry saved under the same URL and tab id.
	 */
	private String url;
	private String ServerUrL;

	/**
	 * Tab id from this fragment's info, the other half of the cache key used when saving and
	 * loading the home-page reply.
	 */
	private String customizedTabId;

	HttpRequest request;

	LinearLayout.LayoutParams params;

	/************************ TabHomePage布局21控件对象 **********************************/

	private RelativeLayout mRelativeLayoutLogo, mRelativeLayoutLogo_bar;
	private LinearLayout mRelativeLayoutMenu;

	ViewPager viewPager;
	private AppsPageControl appsPageControl;
	/**
	 * Index of the next carousel page. The handler wraps it modulo the adapter count before use
	 * and increments it after each move.
	 */
	private int mSelectPosition = 0;

	/**
	 * The what-code of the carousel tick. Sending, removing and handling all use this value, so
	 * every queued tick can be cancelled with one removeMessages call.
	 */
	private final int PAGE_SHOW = 1;// 无线轮播定时器

	/************************ TabHomePage布局21辅助参数 **********************************/
	private HashMap imageMap = new HashMap();

	/**
	 * Parsed home-page data (pictures, phone). It outlives the view, so onCreateView can rebuild
	 * the carousel without a new request; the map and call buttons do nothing while it is null.
	 */
	private HomePageinfor mHomePageinfor;// 用于接接数据

	ArrayList picArry = new ArrayList();

	/**
	 * Picture paths from the latest HomePageinfor. Only the first five become pages.
	 */
	private ArrayList dataSource = new ArrayList();

	/**
	 * Read by the handler on each tick: while false, ticks keep being scheduled but the page does
	 * not move.
	 */
	private boolean isScrooto = true;// 遮盖，判断如果平展区域，停止焦点图轮播效果 false为停止，true为开始
	/**
	 * True when no top-bar fade is running. didClick clears it and onAnimationEnd sets it back, so
	 * taps during a fade are dropped; onCreateView resets it so a new view starts able to fade.
	 */
	private boolean AnimationFinshed = true;// 判断动画是否结束
	/**
	 * Pages backing mAppsPageShowAdapter, rebuilt on each data load.
	 */
	ArrayList AppsImageViewList;

	/**
	 * Read once in onCreate. When true, each parsed reply is saved to the cache and the cache is
	 * the fallback for empty or failed replies.
	 */
	protected Boolean mOpenCache = false;

	private AppsPageShowAdapter mAppsPageShowAdapter;

	/**
	 * Set by select when the tab named "More" is pushed; sendDirect casts it to AppsMoreFragment.
	 */
	AppsRootFragment moreFragment;

	/**
	 * Attaches the fragment to its activity and its tab-info index; the ValidFragment suppression
	 * covers this non-default constructor.
	 */
	public Home_PageLayout21Fragment(AppsFragmentActivity context, int mFragmentInfoIndex) {
		super(context, mFragmentInfoIndex);
	}

	/**
	 * No-argument constructor the framework uses when it re-creates the fragment; it passes
	 * nothing to the base class.
	 */
	public Home_PageLayout21Fragment() {

	}

	/**
	 * Reads the cache switch before any view exists, so onCreateView and the request callbacks see
	 * the stored setting.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();
		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache", false, 2);

	}

	/**
	 * Builds the view and picks the data source: with no HomePageinfor yet it starts the request,
	 * with one holding pictures it rebuilds the carousel at once and starts the timer, otherwise
	 * it shows the theme icon. The adapter is created before initView because initView attaches it
	 * to the pager.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		showNavigationBar(false);

		AnimationFinshed = true;
		mView = inflater.inflate(R.layout.fragment_home_page_layout21, container, false);

		AppsImageViewList = new ArrayList();
		mAppsPageShowAdapter = new AppsPageShowAdapter(mContext, AppsImageViewList);

		// Read before the request is sent, so the cache save in httpRequestDidFinish has its key.
		customizedTabId = fragmentInfo.getCustomizeTabId();

		mAppsPageShowAdapter.setClickListener(this);

		// Must be set before initData, which builds the URL from it.
		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();
		initView(mView);

		if (mHomePageinfor == null) {
			initData();
		} else if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
			if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {

				// Replaces rather than appends, so re-creating the view does not duplicate pages.
				dataSource.clear();
				dataSource.addAll(mHomePageinfor.getPicArry());

				AppsImageViewList.clear();
				// The pager is told about the emptied list before the new pages are added.
				mAppsPageShowAdapter.notifyDataSetChanged();

				if (dataSource != null && dataSource.size() > 0) {

					// Caps the carousel at five pages: 3 paths give 3 pages, 8 paths give 5.
					int pageSize = dataSource.size() < 5 ? dataSource.size() : 5;
					for (int i = 0; i < pageSize; i++) {
						AppsImageView iv = new AppsImageView(mContext);

						iv.loadMappedImage((String) dataSource.get(i), imageMap);

						AppsImageViewList.add(iv);

					}
					mAppsPageShowAdapter.setItems(AppsImageViewList);

					if (AppsImageViewList != null && AppsImageViewList.size() > 0) {

						// The dot count follows the page count, not the number of paths.
						appsPageControl.setPageCount(AppsImageViewList.size());
						appsPageControl.setCurrentPage(0);
						// 开始图片依次轮播
						mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
					}
				}

			}

		} else {
			// 异常，使用默认值
			setDefaultImageLogo();

		}

		return mView;
	}

	/**********************
	 * 点击焦点图，渐变显示或隐藏顶部栏
	 *******************/
	@Override
	public void didClick(View v, int position) {

		// Fades the top bar from 0 to 1 when it is GONE and from 1 to 0 otherwise, over 200 ms.
		// Because an AlphaAnimation only changes how the view is drawn, the real visibility change
		// waits for onAnimationEnd.
		if (AnimationFinshed) {
			AnimationFinshed = false;
			// Drops any leftover animation before the new one starts.
			mRelativeLayoutLogo_bar.clearAnimation();

			AlphaAnimation amination = null;
			if (mRelativeLayoutLogo_bar.getVisibility() == View.GONE) {

				amination = new AlphaAnimation(0.0f, 1.0f);
			} else {
				amination = new AlphaAnimation(1.0f, 0.0f);
			}

			amination.setDuration(200);
			amination.setAnimationListener(this);
			mRelativeLayoutLogo_bar.startAnimation(amination);

		}
	}

	@Override
	public void onResume() {
		setTitle("");
		super.onResume();

		showNavigationBar(false);
		// The pager height is the splash screen's recorded height divided by a factor below one,
		// so it ends up taller than that height: 1000 gives 1187 after the int cast.
		int winH = AppsSplashActivity.screenHeight;
		int W = (int) (winH / 0.84210527F);
		viewPager.getLayoutParams().height = W;

	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// Applies the visibility the fade was heading for, then reopens the gate for the next tap.
		if (mRelativeLayoutLogo_bar.getVisibility() == View.GONE) {
			mRelativeLayoutLogo_bar.setVisibility(View.VISIBLE);
		} else {
			mRelativeLayoutLogo_bar.setVisibility(View.GONE);
		}

		AnimationFinshed = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	final Handler mHandler = new HomePageHandler(this);

	/**
	 * 定时器
	 * 
	 */
	private class HomePageHandler extends Handler {

		/**
		 * Weak link to the fragment. A tick that finds it cleared, or finds no pager, does nothing
		 * and posts no follow-up, which ends the loop.
		 */
		WeakReference<Home_PageLayout21Fragment> tContext;

		public HomePageHandler(Home_PageLayout21Fragment context) {
			tContext = new WeakReference<Home_PageLayout21Fragment>(context);
		}

		/**
		 * Carousel tick: each PAGE_SHOW jumps the pager to the next page without smooth scrolling
		 * and posts the next tick two seconds later. A single queued message therefore keeps the
		 * loop running until it is removed.
		 */
		@Override
		public void handleMessage(Message msg) {

			if (tContext.get() != null) {

				if (viewPager == null || tContext.get() == null) {
					return;
				}

				switch (msg.what) {
				case PAGE_SHOW:

					// 使用舍弃的方式使步骤记录无限循环
					int pagenum = mAppsPageShowAdapter.getCount();
					// Wraps before use. With 3 pages and mSelectPosition 3, the index becomes 0,
					// page 0 is shown and the index moves to 1.
					mSelectPosition = mSelectPosition % pagenum;
					if (isScrooto) {
						viewPager.setCurrentItem(mSelectPosition++, false);
					}
					// Reposted even while isScrooto is false, so a paused carousel can resume
					// without a new start.
					mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
					break;
				}
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the dots on the page the pager landed on, whether a swipe or the timer moved it.
		appsPageControl.setCurrentPage(position);

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 2 (settling after a swipe) drops any pending tick and schedules one fresh tick two
		// seconds out, so the delay restarts from the swipe. State 1 (dragging) stops the timer
		// while the finger is down, and idle changes nothing.
		if (state == 2) {
			mHandler.removeMessages(PAGE_SHOW);
			mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);

		} else if (state == 1) {
			mHandler.removeMessages(PAGE_SHOW);
		}
	}

	/**
	 * Sends the home-page request. The reply arrives through httpRequestDidFinish or
	 * httpRequestDidFail, since this fragment is the listener, and the HttpRequest is created once
	 * and reused.
	 */
	public void initData() {

		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> params = new HashMap<String, String>();
		// The tab id sent to the server comes from the loading-page setting, not from
		// customizedTabId.
		params.put("customizetabId", getCustomizetabId());
		// Asks for the reply wrapped in this callback name, which is why the reply goes through
		// MainTools.subStringToJSONObject rather than a plain JSON parse.
		params.put("jsoncallback", "apps123callback");

		// Kept in the field because the cache key uses it.
		url = new StringBuffer().append(this.ServerUrL).append("/Apps123/tabs_getHomePage.action").toString();

		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}

		request.send(this, url, params);

	}

	public String getCustomizetabId() {
		return AppsDataInfo.getInstance(mContext).getLoadingPageCustomizeTabID();
	}

	/************************* 初始化 TabHomePage布局21界面 ****************************/
	public void initView(View mView) {

		// Looks up and skins every view. Each skin image is applied only when its bitmap loads, so
		// a missing file keeps the layout default. It binds the two bar buttons and six shortcut
		// cells to onClick and attaches mAppsPageShowAdapter to the pager, so the adapter must
		// exist before this call.
		mRelativeLayoutMenu = (LinearLayout) mView.findViewById(R.id.homepage21_icon_relative);

		Bitmap bmp = AppsDataInfo.getInstance(mContext).getHomepageMenuBackground();
		if (bmp != null) {
			mRelativeLayoutMenu.setBackgroundDrawable(new BitmapDrawable(bmp));
		}

		mRelativeLayoutLogo = (RelativeLayout) mView.findViewById(R.id.homepage21_bg);

		String sSkinPath = AppsDataInfo.getInstance(mContext).getSkinPath() + "/images/bg.png";
		// The check loads bg.png from the skin path, while the drawable applied is the home-page
		// background from AppsDataInfo.
		if (BitmapStore.getInstance().loadCachedBitmap(mContext, sSkinPath) != null) {
			mRelativeLayoutLogo.setBackgroundDrawable(new BitmapDrawable(AppsDataInfo.getInstance(getActivity()).getHomepageBackground()));
		}
		mRelativeLayoutLogo_bar = (RelativeLayout) mView.findViewById(R.id.homepage21_top);

		// 设定top的背景图
		Bitmap barBg = BitmapStore.getInstance().loadCachedBitmap(mContext,
				AppsDataInfo.getInstance(mContext).getSkinPath() + "/images/button-bar-bg.png");

		if (barBg != null) {
			mRelativeLayoutLogo_bar.setBackgroundDrawable(new BitmapDrawable(barBg));
		}

		Button BtnBarCall = (Button) mView.findViewById(R.id.homepage21_logo_call);
		BtnBarCall.setOnClickListener(this);

		Button BtnBarGps = (Button) mView.findViewById(R.id.homepage21_logo_gps);
		BtnBarGps.setOnClickListener(this);

		ImageView iv_logo = (ImageView) mView.findViewById(R.id.homepage21_logo_img);

		Bitmap logo = AppsDataInfo.getInstance(mContext).getHomepageLayoutLogo();

		if (logo != null) {
			iv_logo.setBackgroundDrawable(new BitmapDrawable(logo));
		}

		viewPager = (ViewPager) mView.findViewById(R.id.homepage21_viewpage);
		viewPager.setAdapter(mAppsPageShowAdapter);
		viewPager.setOnPageChangeListener(this);

		// 显示圆点
		appsPageControl = (AppsPageControl) mView.findViewById(R.id.homepage21_pagecontrol);

		// 给电话和定位添加背景
		String a = AppsDataInfo.getInstance(mContext).getSkinPath() + "/images/button-bar-tel.png";
		Bitmap list1 = BitmapStore.getInstance().loadCachedBitmap(mContext, a);
		if (list1 != null) {
			BtnBarCall.setBackgroundDrawable(new BitmapDrawable(list1));
		}

		String b = AppsDataInfo.getInstance(mContext).getSkinPath() + "/images/button-bar-location.png";
		Bitmap list2 = BitmapStore.getInstance().loadCachedBitmap(mContext, b);
		if (list2 != null) {
			BtnBarGps.setBackgroundDrawable(new BitmapDrawable(list2));
		}

		// 底部导航图片
		iv_icon1 = (ImageView) mView.findViewById(R.id.homepage21_img_aboutour1);
		// Icon i is set only when the home-page icon list has an entry at i whose own list is
		// non-empty. The file name then comes from the first item of entry i of the all-tabs icon
		// list, under the assets icon folder; icons 2 to 6 repeat this with indices 1 to 5.
		if (AppsDataInfo.getInstance(mContext).getHomePageTabIconsList() != null
				&& AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() > 0
				&& ((List) AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(0)).size() > 0) {

			String filePath = (String) ((List) AppsDataInfo.getInstance(mContext).getAllTabIconsList().get(0)).get(0);
			String Path = "assets/projectinfo/www/images/icon/" + filePath;

			Bitmap myBitmap = BitmapStore.getInstance().loadCachedBitmap(mContext, Path);
			iv_icon1.setBackgroundDrawable(new BitmapDrawable(myBitmap));

		}
		iv_icon2 = (ImageView) mView.findViewById(R.id.homepage21_img_aboutour2);
		if (AppsDataInfo.getInstance(mContext).getHomePageTabIconsList() != null
				&& AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() > 1
				&& ((List) AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(1)).size() > 0) {
			String filePath = (String) ((List) AppsDataInfo.getInstance(mContext).getAllTabIconsList().get(1)).get(0);

			String Path = "assets/projectinfo/www/images/icon/" + filePath;
			Bitmap myBitmap = BitmapStore.getInstance().loadCachedBitmap(mContext, Path);
			iv_icon2.setBackgroundDrawable(new BitmapDrawable(myBitmap));

		}
		iv_icon3 = (ImageView) mView.findViewById(R.id.homepage21_img_aboutour3);
		if (AppsDataInfo.getInstance(mContext).getHomePageTabIconsList() != null
				&& AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() > 2
				&& ((List) AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(2)).size() > 0) {

			String filePath = (String) ((List) AppsDataInfo.getInstance(mContext).getAllTabIconsList().get(2)).get(0);

			String Path = "assets/projectinfo/www/images/icon/" + filePath;
			Bitmap myBitmap = BitmapStore.getInstance().loadCachedBitmap(mContext, Path);

			iv_icon3.setBackgroundDrawable(new BitmapDrawable(myBitmap));

		}
		iv_icon4 = (ImageView) mView.findViewById(R.id.homepage21_img_aboutour4);
		if (AppsDataInfo.getInstance(mContext).getHomePageTabIconsList() != null
				&& AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() > 3
				&& ((List) AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(3)).size() > 0) {

			String filePath = (String) ((List) AppsDataInfo.getInstance(mContext).getAllTabIconsList().get(3)).get(0);

			String Path = "assets/projectinfo/www/images/icon/" + filePath;
			Bitmap myBitmap = BitmapStore.getInstance().loadCachedBitmap(mContext, Path);

			iv_icon4.setBackgroundDrawable(new BitmapDrawable(myBitmap));
		}
		iv_icon5 = (ImageView) mView.findViewById(R.id.homepage21_img_aboutour5);
		if (AppsDataInfo.getInstance(mContext).getHomePageTabIconsList() != null
				&& AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() > 4
				&& ((List) AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(4)).size() > 0) {

			String filePath = (String) ((List) AppsDataInfo.getInstance(mContext).getAllTabIconsList().get(4)).get(0);

			String Path = "assets/projectinfo/www/images/icon/" + filePath;
			Bitmap myBitmap = BitmapStore.getInstance().loadCachedBitmap(mContext, Path);

			iv_icon5.setBackgroundDrawable(new BitmapDrawable(myBitmap));

		}
		iv_icon6 = (ImageView) mView.findViewById(R.id.homepage21_img_aboutour6);
		if (AppsDataInfo.getInstance(mContext).getHomePageTabIconsList() != null
				&& AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() > 5
				&& ((List) AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(5)).size() > 0) {

			String filePath = (String) ((List) AppsDataInfo.getInstance(mContext).getAllTabIconsList().get(5)).get(0);

			String Path = "assets/projectinfo/www/images/icon/" + filePath;
			Bitmap myBitmap = BitmapStore.getInstance().loadCachedBitmap(mContext, Path);

			iv_icon6.setBackgroundDrawable(new BitmapDrawable(myBitmap));

		}

		String textColor = AppsDataInfo.getInstance(getActivity()).getHomePageTextColor();
		// Normalized once and reused for all six titles.
		textColor = CommonUtils.normalizeColor(textColor);

		tv_title1 = (TextView) mView.findViewById(R.id.homepage21_textView_aboutour1);
		// Color.parseColor throws IllegalArgumentException for a string it cannot read; the
		// exception is swallowed, so the title keeps its layout color.
		try {
			tv_title1.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {

		}

		tv_title2 = (TextView) mView.findViewById(R.id.homepage21_textView_aboutour2);
		try {
			tv_title2.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {

		}

		tv_title3 = (TextView) mView.findViewById(R.id.homepage21_textView_aboutour3);
		try {
			tv_title3.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {

		}
		tv_title4 = (TextView) mView.findViewById(R.id.homepage21_textView_aboutour4);
		try {
			tv_title4.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {

		}
		tv_title5 = (TextView) mView.findViewById(R.id.homepage21_textView_aboutour5);
		try {
			tv_title5.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {

		}

		tv_title6 = (TextView) mView.findViewById(R.id.homepage21_textView_aboutour6);
		try {
			tv_title6.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {

		}

		// 添加跳转事件
		if (!AppsDataInfo.getInstance(getActivity()).isHomePageTextHidden()) {

			// Titles fill in order from the home-page tab list. With 4 tabs, titles 5 and 6 keep
			// their layout text.
			List<AppsFragmentInfo> tabList = AppsDataInfo.getInstance(getActivity()).getHomePageTabList();

			if (tabList.size() > 0) {

				tv_title1.setText(tabList.get(0).getTitle());
			}

			if (tabList.size() > 1) {
				tv_title2.setText(tabList.get(1).getTitle());

			}

			if (tabList.size() > 2) {
				tv_title3.setText(tabList.get(2).getTitle());

			}

			if (tabList.size() > 3) {
				tv_title4.setText(tabList.get(3).getTitle());
			}

			if (tabList.size() > 4) {
				tv_title5.setText(tabList.get(4).getTitle());
			}

			if (tabList.size() > 5) {
				tv_title6.setText(tabList.get(5).getTitle());

			}
		}

		// Each cell's id maps in onClick to select with index 0 to 5.
		mView.findViewById(R.id.homepage21_bar1).setOnClickListener(this);
		mView.findViewById(R.id.homepage21_bar2).setOnClickListener(this);
		mView.findViewById(R.id.homepage21_bar3).setOnClickListener(this);
		mView.findViewById(R.id.homepage21_bar4).setOnClickListener(this);
		mView.findViewById(R.id.homepage21_bar5).setOnClickListener(this);
		mView.findViewById(R.id.homepage21_bar6).setOnClickListener(this);

	}

	private ImageView iv_icon1, iv_icon2, iv_icon3, iv_icon4, iv_icon5, iv_icon6;

	private TextView tv_title1, tv_title2, tv_title3, tv_title4, tv_title5, tv_title6;

	@Override
	public void onClick(View v) {

		// Any click stops the carousel. It starts again only on a later settled swipe or data
		// load.
		mHandler.removeMessages(PAGE_SHOW);

		switch (v.getId()) {

		// 跳转到基本地图
		case R.id.homepage21_logo_gps:
			// Opens the map screen with the parsed data and this tab's id. Before data has
			// arrived, the tap does nothing.
			if (mHomePageinfor != null) {
				Bundle bd = new Bundle();
				bd.putSerializable("mHomePageinfor", mHomePageinfor);
				bd.putString("customizetabId", fragmentInfo.getCustomizeTabId());

				Home_PageLayoutBaseMapFragment mHome_PageLayoutBaseMapFragment = new Home_PageLayoutBaseMapFragment();
				mHome_PageLayoutBaseMapFragment.setArguments(bd);
				push(mHome_PageLayoutBaseMapFragment, true);
			}
			break;

		// 电话
		case R.id.homepage21_logo_call:
			try {
				// Dials at once with ACTION_CALL. Any exception from starting it, such as a
				// SecurityException when the call permission is missing, is swallowed.
				if (mHomePageinfor != null && !TextUtils.isEmpty(mHomePageinfor.getPhone())) {
					Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mHomePageinfor.getPhone()));
					mContext.startActivity(callIntent);
				}
			} catch (Exception e) {

			}
			break;

		case R.id.homepage21_bar1:
			select(0);
			break;
		case R.id.homepage21_bar2:
			select(1);
			break;
		case R.id.homepage21_bar3:
			select(2);
			break;
		case R.id.homepage21_bar4:
			select(3);
			break;
		case R.id.homepage21_bar5:
			select(4);
			break;
		case R.id.homepage21_bar6:
			select(5);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {

		// Removing the pending tick ends the reposting loop before the fragment goes away.
		mHandler.removeMessages(PAGE_SHOW);

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		showNavigationBar(false);
		super.onDestroyView();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String response) {

		// The dialog is dismissed first on every outcome.
		onCancelLoadingDialog();

		// An empty reply falls back to the cache only when caching is on; otherwise the carousel
		// stays as it was.
		if (TextUtils.isEmpty(response)) {

			if (mOpenCache) {
				DealCacheView();
			}

		} else {
			// A reply that yields no JSON object is ignored: nothing is cached and no default
			// image is set.
			JSONObject json = MainTools.subStringToJSONObject(response);

			if (json != null) {

				if (mOpenCache) {
					// The raw reply is saved before parsing, keyed by url and customizedTabId, so
					// ReadCacheDate can rebuild the data from it later.
					AppsCacheManager.getInstance().saveArticleUrlTab(mContext, this.url, customizedTabId, response);
				}
				// Replaces any earlier data. A parse with no pictures leads to the theme icon.
				mHomePageinfor = MainTools.jsonPasonHomePage(json);
				if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
					if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
						dataSource.clear();
						dataSource.addAll(mHomePageinfor.getPicArry());

						if (dataSource != null && dataSource.size() > 0) {

							AppsImageViewList.clear();
							mAppsPageShowAdapter.notifyDataSetChanged();
							// Same five-page cap as in onCreateView.
							int pageSize = dataSource.size() < 5 ? dataSource.size() : 5;
							for (int i = 0; i < pageSize; i++) {
								AppsImageView iv = new AppsImageView(mContext);

								iv.loadMappedImage((String) dataSource.get(i), imageMap);
								AppsImageViewList.add(iv);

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

					// 异常，使用默认值
					setDefaultImageLogo();
				}

			}

		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {

		// On failure the cache is tried when enabled; otherwise the theme icon is shown directly.
		onCancelLoadingDialog();

		if (mOpenCache) {
			DealCacheView();
		} else {
			setDefaultImageLogo();
		}
	}

	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	/**
	 * 读取缓存数据显示cache.
	 */
	public void DealCacheView() {

		// Replaces mHomePageinfor with the cached copy when caching is on, then builds the
		// carousel from it, or shows the theme icon if it has no pictures. Pages load with
		// loadMappedImageNoIndex instead of loadMappedImage.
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

					int pageSize = dataSource.size() < 5 ? dataSource.size() : 5;
					for (int i = 0; i < pageSize; i++) {
						AppsImageView iv = new AppsImageView(mContext);

						iv.loadMappedImageNoIndex((String) dataSource.get(i), imageMap);

						AppsImageViewList.add(iv);

					}

					mAppsPageShowAdapter.setItems(AppsImageViewList);

					if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
						appsPageControl.setPageCount(AppsImageViewList.size());
						// The dots take the current mSelectPosition, then the index is reset so
						// the next tick starts at page 0.
						appsPageControl.setCurrentPage(mSelectPosition);
						mSelectPosition = 0;
						// 开始图片依次轮播
						mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
					}

				}
			}

		} else {

			setDefaultImageLogo();
		}

	}

	/** 异常，使用默认值 */
	public void setDefaultImageLogo() {

		// Acts only when the current data has no pictures, so a real carousel is never replaced.
		// It shows one page with the skin's theme icon when that bitmap loads and leaves the pager
		// empty otherwise; no dot count or timer tick is set here.
		if (mHomePageinfor == null || mHomePageinfor.getPicArry() == null || mHomePageinfor.getPicArry().size() <= 0) {

			AppsImageViewList.clear();
			mAppsPageShowAdapter.notifyDataSetChanged();

			String iconName = AppsDataInfo.getInstance(mContext).getSkinPath() + "/images/themeIcon.png";
			Bitmap bmp = BitmapStore.getInstance().loadCachedBitmap(mContext, iconName);
			if (bmp != null) {
				AppsImageView iv = new AppsImageView(mContext);

				iv.setBackgroundDrawable(new BitmapDrawable(bmp));

				AppsImageViewList.add(iv);

				mAppsPageShowAdapter.setItems(AppsImageViewList);
			}

		}
	}

	/**
	 * Loads the data httpRequestDidFinish stored under the same url and tab id. Returns null when
	 * caching is off.
	 */
	public HomePageinfor ReadCacheDate() {
		HomePageinfor mHomePageinfor0 = null;
		if (mOpenCache) {
			mHomePageinfor0 = AppsCacheManager.getInstance().loadHomePageInfor(mContext, url, customizedTabId);
		}

		return mHomePageinfor0;
	}

	/********************** 页面跳转响应方法 *************************/
	@Override
	public void select(int position) {
		// Pushes the tab at this index of fragmentList, and ignores indices past its end: with 4
		// tabs, select(5) does nothing. For a non-null tab, MainTools.LogOutJumpToMember and then
		// LogOutJumpToMemberOrder each get the first chance to handle it. Only when both return
		// false is a Bundle built with class name, tab ids, title and index and passed to
		// pushNext.
		if (position <= fragmentList.size() - 1) {
			AppsFragmentInfo fragmentInfo = (AppsFragmentInfo) fragmentList.get(position);
			if (fragmentInfo == null || !MainTools.LogOutJumpToMember(getActivity(), fragmentInfo)) {
				if (fragmentInfo == null || !MainTools.LogOutJumpToMemberOrder(getActivity(), fragmentInfo)) {
					Bundle bd = new Bundle();
					bd.putString("fragment", fragmentInfo.getClassName());
					bd.putString("customizedTabId", fragmentInfo.getCustomizeTabId());
					bd.putString("sysTabName", fragmentInfo.getSysTabName());
					bd.putString("homePage", fragmentInfo.getHomePage());
					bd.putString("title", fragmentInfo.getTitle());
					bd.putInt("index", fragmentInfo.getIndex());

					// The "More" fragment is kept so sendDirect can forward to it later.
					if (fragmentInfo.getSysTabName().equals("More")) {
						moreFragment = (AppsRootFragment) super.pushNext(fragmentInfo.getClassName(), true, bd);
					} else {
						super.pushNext(fragmentInfo.getClassName(), true, bd);
					}
				}
			}

		}
	}

	/**
	 * Routes to a tab by index. Without isMenPai it acts only for index 5 or more with over six
	 * tabs, handing the id to the More fragment kept by select. With isMenPai, an in-range index
	 * is selected directly, except that index 5 or more with over six tabs pushes the More tab at
	 * 5 and posts an AppsFragmentListener 50 ms later. Example with 8 tabs: index 6 gives
	 * select(5) and then the listener, while index 3 gives select(3).
	 */
	@Override
	public void sendDirect(String firstTabId, int mCurrentSelectedIndex, boolean isMenPai) {
		if (!isMenPai) {
			if (mCurrentSelectedIndex >= 5 && fragmentList.size() > 6)
				((AppsMoreFragment) moreFragment).sendDirect(firstTabId, isMenPai);
		} else {
			if (fragmentList.size() > mCurrentSelectedIndex) {
				if (mCurrentSelectedIndex >= 5 && fragmentList.size() > 6) {
					select(5);
					// Posted on a new Handler bound to the current thread's looper, so the
					// listener runs after the push has been made.
					new Handler().postDelayed(new AppsFragmentListener(this, firstTabId, isMenPai), 50);
				} else {
					select(mCurrentSelectedIndex);
				}
			}
		}
	}
}
