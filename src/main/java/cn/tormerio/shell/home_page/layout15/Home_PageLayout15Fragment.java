/*
 * Shows a home-page image carousel in a ViewPager with a page indicator, filled from a server
 * response and, when caching is on, from a stored copy. onCreate reads the cache switch,
 * onCreateView builds the adapter and views, and onResume either restores the selected page or
 * calls initData to send the request. httpRequestDidFinish parses the response, optionally saves
 * it, and then either builds up to eight image tiles in RefreshViewShow or falls back to a single
 * skin theme icon tagged with DEFAULT_IMAGE. The failure path uses the cache or the same fallback.
 * onDestroy recycles the bitmaps collected in imageMap.
 */
package cn.tormerio.shell.home_page.layout15;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsPageAdapter;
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
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsFitnessImageView;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Lint flags fragments that declare a non-default constructor, like the one taking an activity and
 * style below; this annotation silences that check.
 */
@SuppressLint("ValidFragment")
public class Home_PageLayout15Fragment extends AppsRootFragment implements
		HomePageClickListener, HttpRequestListener, LoadingCancelListener {

	/**
	 * 轮播图空数据时候展示的默认图片
	 */
	private static final int DEFAULT_IMAGE = 999;

	ArrayList list;
	ViewPager viewPager;
	AppsPageControl mIndicateLinearlayou;

	private AppsPageAdapter mMyPageAdapter;
	private AppsEmptyView aAppsEmptyView;
	private Context mContext;
	private AppsShowHomePageAdapter mAppsShowPageAdapter;// homepage轮播
	/**
	 * This is the same list instance handed to mAppsShowPageAdapter in onCreateView, so clearing
	 * it and calling notifyDataSetChanged empties the pager. A first element whose placeholderRes
	 * is DEFAULT_IMAGE marks fallback content, which onResume treats as no data.
	 */
	private ArrayList AppsImageViewList;

	private LinearLayout topNavLayout;
	private ImageView logoImageView;

	protected LoadingDialog loginDialog;
	private HomePageinfor mHomePageinfor;
	private Resources resources;

	/**
	 * Holds a copy of the parsed picture list; it is used only to count how many tiles to build.
	 */
	private ArrayList dataSource = new ArrayList();
	private int selectPostion = 0;
	HttpRequest request;

	/**
	 * Passed to loadMappedImage for each tile; every non-recycled bitmap left in it is recycled in
	 * onDestroy.
	 */
	private HashMap imageMap = new HashMap();

	private String ServerUrL;
	private String customizedTabId;
	/**
	 * Built in initData and also used as the cache key in ReadCacheDate and saveArticleUrlTab, so
	 * a cache read before the first initData uses a null key.
	 */
	String url;
	protected Boolean mOpenCache = false;

	public Home_PageLayout15Fragment() {
		super();
	}

	public Home_PageLayout15Fragment(AppsFragmentActivity context, int style) {
		super(context, style);
	}

	/**
	 * 处理缓存显示布局
	 */
	public void DealCacheView() {
		// When caching is off, mHomePageinfor keeps whatever the last successful response
		// produced.
		if (mOpenCache) {
			mHomePageinfor = ReadCacheDate();
		}
		if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null
				&& mHomePageinfor.getPicArry().size() > 0) {
			if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null
					&& mHomePageinfor.getPicArry().size() > 0) {
				mIndicateLinearlayou.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.VISIBLE);
				RefreshViewShow();
			}

		} else {

			// No pictures: empty the pager, then show the skin's theme icon as the only tile if
			// that file loads.
			AppsImageViewList.clear();
			mAppsShowPageAdapter.notifyDataSetChanged();
			String localRes = AppsDataInfo.getInstance(mContext).getSkinPath()
					+ "/images/themeIcon.png";
			Bitmap bg = BitmapStore.getInstance().loadCachedBitmap(mContext,
					localRes);
			if (bg != null) {
				AppsFitnessImageView aAppsImageView = new AppsFitnessImageView(
						mContext);
				// Tags this tile as the fallback so onResume requests data again instead of
				// restoring a page.
				aAppsImageView.placeholderRes = DEFAULT_IMAGE;

				int viewWidth = 320;
				// The icon's height is scaled to a 320-wide view, e.g. a 640x400 bitmap gives
				// ratio 2.0 and viewHeight 200.
				float ratio = bg.getWidth() / (float) viewWidth;
				int viewHeight = (int) (bg.getHeight() / ratio);

				int[] nArrays = CommonUtils.getScaledSize(getActivity(),
						viewWidth, viewHeight);
				// The first element of the scaled 320-by-viewHeight size and the second element
				// from getScaledSizeInt form the size pair handed to fitBitmapToSize.
				int originalViewHeightInt = nArrays[0];
				int[] nArrayh = CommonUtils.getScaledSizeInt(getActivity(),
						originalViewHeightInt, viewHeight);
				int originalViewHeight = nArrayh[1];

				// 加载缓存好的图片进来
				BitmapDrawable bd = new BitmapDrawable(bg);
				aAppsImageView.showDrawable(bd);
				// 加载缓存好的图片进来完毕

				// 图片适配
				aAppsImageView.fitBitmapToSize(bg, new int[] {
						originalViewHeightInt, originalViewHeight });

				AppsImageViewList.add(aAppsImageView);
				mAppsShowPageAdapter.setItems((ArrayList<AppsFitnessImageView>) AppsImageViewList);

			}

		}

	}

	/**
	 * Returns null when caching is off; otherwise returns whatever the cache manager holds for
	 * this url and tab id.
	 */
	public HomePageinfor ReadCacheDate() {
		HomePageinfor nFlippingPageView = null;
		if (mOpenCache) {
			nFlippingPageView = AppsCacheManager.getInstance()
					.loadHomePageInfor(mContext, url,
							fragmentInfo.getCustomizeTabId());

		}
		return nFlippingPageView;
	}

	public void RefreshViewShow() {
		if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null
				&& mHomePageinfor.getPicArry().size() > 0) {
			dataSource.clear();
			dataSource.addAll(mHomePageinfor.getPicArry());
			// Old tiles are dropped and the adapter notified before new ones are added, so the
			// pager never shows stale views.
			AppsImageViewList.clear();
			mAppsShowPageAdapter.notifyDataSetChanged();
			// 最多显示8张轮播图
			int pictureCount ;
        // Caps the carousel at eight tiles, e.g. 12 pictures give 8 tiles and 3 pictures give 3.
        if(dataSource.size() < 8 ){
            pictureCount =dataSource.size() ;
        }else   {
            pictureCount = 8  ;
        }

		for(int i = 0 ; i <pictureCount; i++){
			 AppsFitnessImageView nImageLis = new AppsFitnessImageView( mContext );
			 nImageLis.loadMappedImage(mHomePageinfor.getPicArry().get(i), imageMap);
			 AppsImageViewList.add(nImageLis);
			}
			// After the adapter is reattached, the indicator is reset to the first page and
			// selectPostion is set to 0, so onResume returns to the first picture.
			viewPager.setAdapter(mAppsShowPageAdapter);
			mAppsShowPageAdapter
					.setItems((ArrayList<AppsFitnessImageView>) AppsImageViewList);
			if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
				mIndicateLinearlayou.setPageCount(AppsImageViewList.size());
				mIndicateLinearlayou.setCurrentPage(0);
				selectPostion = 0;

			}

		}

	}

	public void initView(View view) {
		aAppsEmptyView = (AppsEmptyView) view
				.findViewById(R.id.homepage15_emtyView);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		// Page changes are reported to IndicatorPageChangeListener, which receives this fragment.
		viewPager.setOnPageChangeListener(new IndicatorPageChangeListener(this));
		viewPager.setAdapter(mAppsShowPageAdapter);
		mIndicateLinearlayou = (AppsPageControl) view
				.findViewById(R.id.indicate_linearlayou);
		// The dialog is created only here; initData checks it for null, so a request made before
		// initView runs shows no dialog.
		loginDialog = new LoadingDialog(mContext, this);

		topNavLayout = (LinearLayout) view
				.findViewById(R.id.layout15_topNavLayout);
		logoImageView = (ImageView) view
				.findViewById(R.id.layout15_logoImageView);
		//设置LOGO背景图及背景
		Bitmap logorBitmap = BitmapStore.getInstance().loadCachedBitmap(
				getActivity(),
				"assets/projectinfo/www/homepage/bg/"
						+ AppsDataInfo.getInstance(getActivity())
								.getHomePageBackground());
		// The logo comes from app data, while the nav background is loaded from the homepage
		// background asset path.
		Bitmap logoImage = AppsDataInfo.getInstance(mContext).getHomepageLayoutLogo();
		if(logoImage!=null){
			logoImageView.setBackgroundDrawable(new BitmapDrawable(logoImage));
		}
		logoImageView.setBackgroundDrawable(new BitmapDrawable(logoImage));
		topNavLayout.setBackgroundDrawable(new BitmapDrawable(logorBitmap));

	}

	public void initData() {
		// One HttpRequest is created lazily and reused on every later refresh.
		if (request == null) {
			request = new HttpRequest(getActivity());
		}

		Map<String, String> nAttributesMap = new HashMap<String, String>();
		nAttributesMap.put("customizetabId", customizedTabId);
		// The server is asked to wrap its JSON in this callback name, which is why the result goes
		// through MainTools.subStringToJSONObject before parsing.
		nAttributesMap.put("jsoncallback", "apps123callback");
		url = new StringBuffer().append(ServerUrL)
				.append("/Apps123/tabs_getHomePage.action").toString();
		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils
					.getStringResource(mContext, R.string.str_loading));
		}
		// The outcome arrives in httpRequestDidFinish or httpRequestDidFail, since this fragment
		// is the listener.
		request.send(this, url, nAttributesMap);

	}

	public void initListener() {

	}

	/**
	 * OnCreateView初始化界面。
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		list = new ArrayList();
		resources = getActivity().getResources();
		AppsImageViewList = new ArrayList();
		// mContext was set in onCreate, which runs before onCreateView. The adapter must exist
		// before initView, which attaches it to the pager.
		mAppsShowPageAdapter = new AppsShowHomePageAdapter(mContext,
				(ArrayList<AppsFitnessImageView>) AppsImageViewList);
		mAppsShowPageAdapter.setClickListener(this);
		View view = inflater.inflate( R.layout.fragment_home_page_layout15, container, false );

		// The tab id and server address are read here, before onResume can call initData, which
		// needs both.
		customizedTabId = fragmentInfo.getCustomizeTabId();
		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();
		initView(view);
		initListener();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// The preference defaults to false, so caching stays off unless it was switched on.
		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext,
				"cache.data", "OpenCache", false, 2);
	}

	@Override
	public void didClick(View view, int pos) {

	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String subUrl,
			String result) {
		// The loading dialog is closed before any result handling.
		this.onCancelLoadingDialog();
		// Only an empty result with caching on uses the cache; an empty result without caching
		// goes to the parse branch.
		if (TextUtils.isEmpty(result) && mOpenCache) {
			DealCacheView();
		} else {
			JSONObject jsonObject = MainTools.subStringToJSONObject(result);
			// If the result cannot be turned into JSON, the current display is left unchanged.
			if (jsonObject != null) {
				// The raw response is stored under the url and tab id before parsing, so a later
				// cache read re-parses the same text.
				if (mOpenCache) {
					AppsCacheManager.getInstance().saveArticleUrlTab(mContext,
							url, fragmentInfo.getCustomizeTabId(), result);
				}
				mHomePageinfor = MainTools
						.jsonPasonHomePage1415(jsonObject);
				if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null
						&& mHomePageinfor.getPicArry().size() > 0) {
					if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null
							&& mHomePageinfor.getPicArry().size() > 0) {
						mIndicateLinearlayou.setVisibility(View.VISIBLE);
						viewPager.setVisibility(View.VISIBLE);
						RefreshViewShow();

					} else {
						aAppsEmptyView.setVisibility(View.INVISIBLE);
						aAppsEmptyView.showEmptyContent();

					}

				} else {

					// The server returned no pictures, so the same theme-icon fallback as
					// DealCacheView is built.
					AppsImageViewList.clear();
					mAppsShowPageAdapter.notifyDataSetChanged();
					String localRes = AppsDataInfo.getInstance(mContext)
							.getSkinPath() + "/images/themeIcon.png";
					Bitmap bg = BitmapStore.getInstance().loadCachedBitmap(
							mContext, localRes);
					if (bg != null) {
						AppsFitnessImageView aAppsImageView = new AppsFitnessImageView(
								mContext);
						aAppsImageView.placeholderRes = DEFAULT_IMAGE;

						int viewWidth = 320;
						float ratio = bg.getWidth() / (float) viewWidth;
						int viewHeight = (int) (bg.getHeight() / ratio);

						int[] nArrays = CommonUtils.getScaledSize(
								getActivity(), viewWidth, viewHeight);
						int originalViewHeightInt = nArrays[0];
						int[] nArrayh = CommonUtils.getScaledSizeInt(
								getActivity(), originalViewHeightInt,
								viewHeight);
						int originalViewHeight = nArrayh[1];

						// 加载缓存好的图片进来
						BitmapDrawable bd = new BitmapDrawable(bg);
						aAppsImageView.showDrawable(bd);
						// 加载缓存好的图片进来完毕

						// 图片适配
						aAppsImageView.fitBitmapToSize(bg, new int[] {
								originalViewHeightInt, originalViewHeight });

						AppsImageViewList.add(aAppsImageView);
						mAppsShowPageAdapter.setItems((ArrayList<AppsFitnessImageView>) AppsImageViewList);


					}

				}
			}

		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		this.onCancelLoadingDialog();
		// With caching on, DealCacheView shows cached pictures or, if none are stored, the
		// theme-icon fallback.
		if (mOpenCache) {
			DealCacheView();
		} else {
			// Pictures from an earlier response stay on screen unchanged.
			if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null
					&& mHomePageinfor.getPicArry().size() > 0) {

			} else {

				AppsImageViewList.clear();
				mAppsShowPageAdapter.notifyDataSetChanged();
				String localRes = AppsDataInfo.getInstance(mContext)
						.getSkinPath() + "/images/themeIcon.png";
				Bitmap bg = BitmapStore.getInstance().loadCachedBitmap(
						mContext, localRes);
				if (bg != null) {

					AppsFitnessImageView hierarchyImageView = new AppsFitnessImageView(
							mContext);
					hierarchyImageView.placeholderRes = DEFAULT_IMAGE;
					// Here the icon is set as the tile background without the scaling used by the
					// other fallbacks.
					hierarchyImageView.setBackgroundDrawable(new BitmapDrawable(
							bg));
					AppsImageViewList.add(hierarchyImageView);
					mAppsShowPageAdapter.setItems((ArrayList<AppsFitnessImageView>) AppsImageViewList);

				}
			}

		}
	}

	/**
	 * 关闭loading对话框
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A real first tile means data is already shown, so only the saved page is restored. An
		// empty list or a fallback tile triggers a new request on every resume.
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
		// Hides the bottom tab bar while this page is visible.
		super.showNavigationBar(false);// 隐藏是底部的标签栏
	}

	@Override
	public void onDestroy() {
		// Each value is cast to Bitmap and recycled unless already recycled, before the fragment
		// is destroyed.
		for (Iterator iterator = imageMap.entrySet().iterator(); iterator
				.hasNext();) {
			Map.Entry<String, Bitmap> entry = (Map.Entry<String, Bitmap>) iterator
					.next();
			Bitmap bmp = entry.getValue();
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();

			}
		}
		super.onDestroy();
	}

}
