/*
 * Shows the home page as a swipeable image carousel built from home-page data fetched over HTTP,
 * with a page indicator that tracks the current slide. onResume decides whether to keep the
 * existing slides or call initData to send the request. The request callbacks then parse the reply
 * and rebuild up to eight slides through RefreshViewShow, or fall back to cached data through
 * DealCacheView. When no pictures are available, a single theme-icon placeholder slide is shown
 * instead. AppsImageViewList, mHomePageinfor and selectPostion are shared by all these paths, and
 * taps on slides or the nav image are forwarded to the host activity's parent listener.
 */
package cn.tormerio.shell.home_page.layout14;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.AppsShowHomePageAdapter;
import cn.tormerio.base.HomePageClickListener;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsFitnessImageView;
import cn.tormerio.base.views.AppsGallery;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页图片轮播布局
 */
@SuppressLint("ValidFragment")
public class Home_PageLayout14Fragment extends AppsRootFragment implements OnPageChangeListener, OnClickListener, HomePageClickListener, HttpRequestListener, LoadingCancelListener {
	/**
	 * Value stored in placeholderRes of the theme-icon placeholder slide; onResume checks for it
	 * to tell a placeholder from real content and fetches again when it finds one.
	 */
	private static final int DEFAULT_IMAGE = 999;
	/**
	 * 展示图片的集合
	 */
	private ArrayList AppsImageViewList;
	/**
	 * 展示图片的适配器
	 */
	private AppsShowHomePageAdapter mAppsShowPageAdapter;
	private Context mContext;// 上下文
	private AppsGallery gallery;
	private GalleryImageAdapter galleryViewAdapter;
	ViewPager viewPager;
	/**
	 * 展示图片的viewpager动态滑动点
	 */
	private AppsPageControl mIndicateLinearlayou;// 首页图片轮播指示点
	/**
	 * Last home-page data, parsed from the network reply or loaded from cache; RefreshViewShow
	 * builds slides from its picture list.
	 */
	private HomePageinfor mHomePageinfor;
	private Resources resources;
	private ImageView mShowNav;
	ArrayList list;
	private List dataSource = new ArrayList();
	private HomePageListener homePageListener;
	private int selectPosition = 0;
	/**
	 * Page restored by onResume; kept in step with swipes by onPageSelected and reset to 0
	 * whenever the slides are rebuilt.
	 */
	private int selectPostion = 0;
	private LinearLayout topNavLayout;// 首页模块顶部布局
	private ImageView logoImageView;// 顶部logo图像
	/**
	 * Given to every slide's loadMappedImage; every bitmap left in it is recycled in onDestroy.
	 */
	private HashMap<String, Bitmap> imageMap = new HashMap<String, Bitmap>();
	// 加载动画
	protected LoadingDialog loginDialog;
	// 服务器地址
	private String ServerUrL;
	/**
	 * Read from preferences in onCreate, defaulting to false; decides whether replies are saved
	 * and whether empty or failed replies fall back to cache.
	 */
	protected Boolean mOpenCache = false;
	HttpRequest request;
	/**
	 * Set by initData and also used as part of the cache key when saving and loading, so cache
	 * lookups rely on initData having run first.
	 */
	String url;

	public Home_PageLayout14Fragment() {
	}

	public Home_PageLayout14Fragment(AppsFragmentActivity mHostActivity, int mIndex) {
		super(mHostActivity, mIndex);
	}

	/**
	 * The adapter wraps the same AppsImageViewList that later methods clear and refill, so those
	 * edits are what the pager shows; registering this fragment routes slide taps to didClick.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 展示图片的集合
		AppsImageViewList = new ArrayList();
		// 初始化上下文
		mContext = this.getActivity();
		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache", false, 2);
		// 展示图片的适配器
		mAppsShowPageAdapter = new AppsShowHomePageAdapter(mContext, AppsImageViewList);
		mAppsShowPageAdapter.setClickListener(this);
		ServerUrL = AppsDataInfo.getInstance(Home_PageLayout14Fragment.this.getActivity()).getServer();
	}

	/**
	 * initView must run before initListener and before any request callback, because the callbacks
	 * use the views it looks up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_home_page_layout14, container, false);
		initView(view);
		initListener();
		return view;
	}

	/**
	 * 封装按钮监听器
	 */
	public void initListener() {
		// The listener is the parent of the hosting activity; when there is no parent,
		// homePageListener stays null and taps are ignored.
		Home_PageLayout14FragmentActivity activity = (Home_PageLayout14FragmentActivity) this.getActivity().getParent();
		if (activity != null) {
			homePageListener = activity;
		}

	}

	/**
	 * 初始化布局内容
	 * 
	 * @param view
	 */
	public void initView(View view) {

		// 初始化ViewPage
		viewPager = (ViewPager) view.findViewById(R.id.layout14_viewPager);
		viewPager.setOnPageChangeListener(this);
		mShowNav = (ImageView) view.findViewById(R.id.layout14_show_nav);
		mShowNav.setOnClickListener(this);
		// The adapter is attached while still empty; slides appear only once a reply or cached
		// data arrives.
		viewPager.setAdapter(mAppsShowPageAdapter);
		mIndicateLinearlayou = (AppsPageControl) view.findViewById(R.id.layout14_indicate_linearlayou);

		// 初始化加载动画
		loginDialog = new LoadingDialog(mContext, this);
		// 初始化首页模块顶部布局
		topNavLayout = (LinearLayout) view.findViewById(R.id.layout14_topNavLayout);
		// 初始化顶部logo图像
		logoImageView = (ImageView) view.findViewById(R.id.layout14_logoImageView);
		// 加载首页背景图片
		BitmapStore.getInstance().loadCachedBitmap(this.getActivity(), "assets/projectinfo/www/homepage/bg/" + AppsDataInfo.getInstance(this.getActivity()).getHomePageBackground());
		// Logo bitmap supplied by AppsDataInfo for this layout.
		Bitmap logoBitmap = AppsDataInfo.getInstance(mContext).getHomepageLayoutLogo();
		if (logoBitmap != null) {
			logoImageView.setBackgroundDrawable(new BitmapDrawable(logoBitmap));
		}
		logoImageView.setBackgroundDrawable(new BitmapDrawable(logoBitmap));
	}

	// 请求首页数据
	public void initData() {
		// The request object is created once and reused on later resumes.
		if (request == null)
			request = new HttpRequest(getActivity());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", fragmentInfo.getCustomizeTabId());
		// Asks the server to wrap its reply in this callback name, which is why the reply goes
		// through MainTools.subStringToJSONObject rather than being parsed directly.
		params.put("jsoncallback", "apps123callback");
		url = new StringBuffer().append(ServerUrL).append("/Apps123/tabs_getHomePage.action").toString();
		// The dialog is shown before sending; both request callbacks dismiss it.
		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}
		request.sendRequest(this, url, params);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the indicator and the remembered page in step with swipes so onResume can restore
		// them.
		mIndicateLinearlayou.setCurrentPage(position);
		selectPostion = position;
	}

	@Override
	public void onClick(View v) {
		// Only the nav image is handled here; slide taps arrive through didClick instead.
		switch (v.getId()) {
		case R.id.layout14_show_nav:
			if (homePageListener != null) {
				homePageListener.homePageLayout14DidTouch(this);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 重新刷新展示界面的数据
	 */

	public void RefreshViewShow() {
		// With no pictures, nothing changes and the current slides stay on screen.
		if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
			dataSource.clear();
			dataSource.addAll(mHomePageinfor.getPicArry());
			AppsImageViewList.clear();
			// Clearing and notifying first stops the pager from holding removed views while the
			// list is rebuilt.
			mAppsShowPageAdapter.notifyDataSetChanged();
			// At most eight slides are built: for example, 12 pictures give 8 slides and 3
			// pictures give 3.
			int num = dataSource.size() < 8 ? dataSource.size() : 8;
			for (int i = 0; i < num; i++) {
				AppsFitnessImageView imgView = new AppsFitnessImageView(mContext);
				imgView.loadMappedImage(mHomePageinfor.getPicArry().get(i), imageMap);
				AppsImageViewList.add(imgView);

			}
			// Setting the adapter again makes the pager rebuild its pages and start from the first
			// one, which the indicator reset below matches.
			viewPager.setAdapter(mAppsShowPageAdapter);
			mAppsShowPageAdapter.setItems(AppsImageViewList);
			if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
				mIndicateLinearlayou.setPageCount(AppsImageViewList.size());
				mIndicateLinearlayou.setCurrentPage(0);
				selectPostion = 0;
			}
		}
	}

	@Override
	public void didClick(View v, int currentItems) {
		if (homePageListener != null) {
			homePageListener.homePageLayout14DidTouch(this);
		}
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (homePageListener != null) {
			homePageListener.homePageLayout14DidTouch(this);
		}
	}

	@Override
	public void onResume() {
		if (AppsImageViewList.size() > 0) {
			if (((AppsFitnessImageView) AppsImageViewList.get(0)).placeholderRes != DEFAULT_IMAGE) {
				viewPager.setCurrentItem(selectPostion);
				mIndicateLinearlayou.setCurrentPage(selectPostion);
			} else {
				initData();
			}
		} else {
			initData();
		}
		super.onResume();
		super.showNavigationBar(false);
	}

	@Override
	public void onDestroy() {

		// The isRecycled check skips bitmaps that are already recycled.
		for (Map.Entry<String, Bitmap> s : imageMap.entrySet()) {
			Bitmap bitmap = s.getValue();
			if (bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String method, String result) {
		onCancelLoadingDialog();
		// An empty reply uses the cache when caching is on; otherwise it goes to parsing, and if
		// no JSON object comes out, the view is left unchanged.
		if (TextUtils.isEmpty(result) && mOpenCache) {
			DealCacheView();
		} else {
			JSONObject jsonObject = MainTools.subStringToJSONObject(result);
			if (jsonObject != null) {
				if (mOpenCache) {
					// The raw reply is saved only after it parses into a JSON object, keyed by url
					// and tab id.
					AppsCacheManager.getInstance().saveArticleUrlTab(mContext, url, fragmentInfo.getCustomizeTabId(), result);
				}
				mHomePageinfor = MainTools.jsonPasonHomePage1415(jsonObject);
				if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
					if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
						mIndicateLinearlayou.setVisibility(View.VISIBLE);
						viewPager.setVisibility(View.VISIBLE);
						RefreshViewShow();
					}
				} else {
					// The reply holds no pictures, so the slides are replaced by one theme-icon
					// placeholder marked with DEFAULT_IMAGE.
					AppsImageViewList.clear();
					mAppsShowPageAdapter.notifyDataSetChanged();
					String path = AppsDataInfo.getInstance(mContext).getSkinPath() + "/images/themeIcon.png";
					BitmapStore bitmapStore = BitmapStore.getInstance();
					Bitmap bitmap = bitmapStore.loadCachedBitmap(mContext, path);
					if (bitmap != null) {
						AppsFitnessImageView imgView = new AppsFitnessImageView(mContext);
						imgView.placeholderRes = DEFAULT_IMAGE;
						// The icon is scaled to a width of 320: for a 640x200 bitmap, fScale is 2
						// and imageHeight is 100; getScaledSize then turns 320 by 100 into the
						// on-screen width and height.
						float fScale = bitmap.getWidth() / 320f;
						int imageHeight = (int) (bitmap.getHeight() / fScale);
						int width = CommonUtils.getScaledSize(getActivity(), (float) 320, imageHeight)[0];
						int height = CommonUtils.getScaledSize(getActivity(), width, imageHeight)[1];
						imgView.showDrawable(new BitmapDrawable(bitmap));
						imgView.fitBitmapToSize(bitmap, new int[] { width, height });
						AppsImageViewList.add(imgView);
						mAppsShowPageAdapter.setItems(AppsImageViewList);
					}
				}
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String method) {
		onCancelLoadingDialog();
		if (mOpenCache) {
			DealCacheView();
		} else {
			mIndicateLinearlayou.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
			mShowNav.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	/**
	 * Returns null when caching is off; otherwise it returns whatever the cache manager finds for
	 * url and tab id.
	 */
	public HomePageinfor ReadCacheDate() {
		HomePageinfor homePageinfor = null;
		if (mOpenCache) {
			homePageinfor = AppsCacheManager.getInstance().loadHomePageInfor(mContext, url, fragmentInfo.getCustomizeTabId());
		}
		return homePageinfor;
	}

	/**
	 * With caching on, this replaces mHomePageinfor with the cached copy, even when that is null,
	 * and then follows the same placeholder-or-slides choice as httpRequestDidFinish.
	 */
	public void DealCacheView() {
		if (mOpenCache) {
			mHomePageinfor = ReadCacheDate();
		}
		if (mHomePageinfor == null || mHomePageinfor.getPicArry() == null || mHomePageinfor.getPicArry().size() <= 0) {
			AppsImageViewList.clear();
			mAppsShowPageAdapter.notifyDataSetChanged();
			String path = AppsDataInfo.getInstance(mContext).getSkinPath() + "/images/themeIcon.png";
			BitmapStore bitmapStore = BitmapStore.getInstance();
			Bitmap bitmap = bitmapStore.loadCachedBitmap(mContext, path);
			if (bitmap != null) {
				AppsFitnessImageView imgView = new AppsFitnessImageView(mContext);
				imgView.placeholderRes = DEFAULT_IMAGE;
				float fScale = bitmap.getWidth() / 320f;
				int imageHeight = (int) (bitmap.getHeight() / fScale);
				int width = CommonUtils.getScaledSize(getActivity(), (float) 320, imageHeight)[0];
				int height = CommonUtils.getScaledSize(getActivity(), width, imageHeight)[1];
				imgView.showDrawable(new BitmapDrawable(bitmap));
				imgView.fitBitmapToSize(bitmap, new int[] { width, height });
				AppsImageViewList.add(imgView);
				mAppsShowPageAdapter.setItems(AppsImageViewList);
			}
		} else {
			// Here, unlike the network path, the slides are rebuilt before the indicator and pager
			// are made visible, which undoes the hiding done after an earlier failure without
			// cache.
			if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
				RefreshViewShow();
				mIndicateLinearlayou.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.VISIBLE);
			}
		}
	}
}
