/*
 * 相册广场: shows a tab's photos one per page in a ViewPager, with back, previous, next and auto-play
 * buttons and a "n/total(title)" caption. onResume shows the list already held, or else requests
 * it from the server. The response is parsed into PhotoFristList and, when the OpenCache
 * preference is on, cached under the request URL and tab id. An empty response or a failed request
 * falls back to that cache, or to the empty view. showView builds one AppsImageView per photo,
 * loading bitmaps into the shared lmap, which onDestroy recycles. Tapping a page pushes the zoom
 * fragment with that photo's URL, and play queues SHOW_VIEW on mHandler every 3000 ms.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout3;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.AppsShowPageAdapter;
import cn.tormerio.base.ShowPageClickListener;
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
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.nh.AppsPhotoInfors;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * About：相册广场
 * 
 */
public final class Photo_GalleryLayout3Fragment extends AppsRootFragment implements OnPageChangeListener, View.OnClickListener, ShowPageClickListener,
HttpRequestListener, LoadingCancelListener {

	/* 选择图片 */
	private int SelectPhoto = 0; // 默认选中第一张
	/* ViewPager：显示PagerAdapter的控件 */
	ViewPager mViewPager;
	/**
	 * Holds one AppsImageView per PhotoFristList entry, in the same order, so a pager position
	 * indexes both lists.
	 */
	private ArrayList AppsImageViewList;
	/* PagerAdapter：将View对象填充到ViewPager中 */
	private AppsShowPageAdapter mAppsPageAdapter;
	/**
	 * Page restored each time showView rebuilds the pager; onPageSelected keeps it current.
	 */
	private int selectPosition=0;
	private Context mContext;
	/**
	 * Toggled by the play button; a SHOW_VIEW message is pending only while it is true.
	 */
	private boolean isPlayAuto = false;
	private LinearLayout mLinearLayoutOperation;
	private RelativeLayout mLayoutContent;
	private AppsEmptyView mAppsEmptyView;
	private TextView mPictureTitle;
	private TextView mBackBt;
	private TextView mPreBt;
	private TextView mNextBt;
	private TextView mPlayBt;
	// 网络请求
	private HttpRequest request;
	private String ServerUrL;
	private String mUrl;
	private Resources resources;
	/**
	 * Created empty in onCreate so it outlives view recreation; replaced wholesale when a response
	 * parses.
	 */
	public ArrayList PhotoFristList;
	private Photo_GalleryLayout3_Detail_Zoom_Fragment mZoomShowPhotoGallerylayout2DetailFragment;
	private final int SHOW_VIEW = 0x1;

	private String customizeTabId;
	private String tabContentId;

	/**
	 * Loading dialog
	 */
	private LoadingDialog loginDialog;
	/**
	 * Handed to every AppsImageView load; its values are Bitmaps, recycled in onDestroy.
	 */
	HashMap lmap = new HashMap();
	String showTitle;

	/**
	 * Read from preferences in onCreateView, defaulting to false; it gates both reading and
	 * writing the cache.
	 */
	protected Boolean mOpenCache=false;

	final Handler mHandler = new PhotoGalleryHandler(this);

	/**
	 * 处理缓存数据
	 * 
	 * */
	public final void DealCacheView(boolean isConnect) {
		// Cleared first so that, with the cache off or empty, the empty view is shown rather than
		// stale photos.
		PhotoFristList.clear();
		if (mOpenCache) {
			ArrayList mCacheAppsPhotoInfors = null;
			mCacheAppsPhotoInfors = ReadCacheDate();
			if (mCacheAppsPhotoInfors != null
					&& mCacheAppsPhotoInfors.size() > 0) {
				PhotoFristList.addAll(mCacheAppsPhotoInfors);
			}
		}

		if (PhotoFristList != null && PhotoFristList.size() > 0) {
			showView();
		} else {
			mLayoutContent.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.messageView.setTextColor(Color.WHITE);
			// isConnect chooses the message: true means the server answered with nothing, false
			// means the request failed.
			if (isConnect) {
				mAppsEmptyView.showEmptyContent();// 数据为空
			} else {
				mAppsEmptyView.showNoConnect();// 连接失败
			}
		}
	}

	/**
	 * 读取缓存
	 * 
	 * */
	public final ArrayList ReadCacheDate() {
		ArrayList mAppsPhotoInfors = null;
		if (mOpenCache) {
			// The instance is not used; loadAppsPhotoInfors is called statically, keyed by the
			// same mUrl and tab id that httpRequestDidFinish saves under.
			AppsCacheManager.getInstance();
			mAppsPhotoInfors = AppsCacheManager
					.loadAppsPhotoInfors(mContext, mUrl, fragmentInfo
							.getCustomizeTabId());
		}
		return mAppsPhotoInfors;
	}

	@Override
	public final void didClick(View view, int position) {
		// The pager position equals the list index because showView adds one view per entry;
		// entries without a detail VO do nothing on tap.
		AppsPhotoInfors mPhotoInfors = (AppsPhotoInfors) PhotoFristList.get(position);
		if (mPhotoInfors != null && mPhotoInfors.getmPhotoGalleryDetailVO() != null) {
			mZoomShowPhotoGallerylayout2DetailFragment = new Photo_GalleryLayout3_Detail_Zoom_Fragment(
					Photo_GalleryLayout3Fragment.this);
			Bundle b = new Bundle();
			b.putString("url", mPhotoInfors.getmPhotoGalleryDetailVO()
					.getPictureURL());
			b.putString("showTitle", fragmentInfo.getTitle());
			mZoomShowPhotoGallerylayout2DetailFragment.setArguments(b);
			pushNext(mZoomShowPhotoGallerylayout2DetailFragment, true);

		}

	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String tag) {
		this.onCancelLoadingDialog();
		// With the cache on, the cached list is shown if present, otherwise the no-connection
		// message.
		if (mOpenCache) {
			DealCacheView(false);
		} else {
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mLayoutContent.setVisibility(View.GONE);
			mAppsEmptyView.showNoConnect();// 连接失败
			mAppsEmptyView.messageView.setTextColor(Color.WHITE);
		}

	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String tag,
			String res) {
		this.onCancelLoadingDialog();
		// An empty body counts as a successful but empty answer, so the cache is tried with
		// isConnect true.
		if (TextUtils.isEmpty(res)) {
			DealCacheView(true);
		} else {
			if (res != null) {
				try {
					JSONArray boads = MainTools
							.subStringToJSONArray(res);
					if (boads != null) {
						// The raw response text is cached, not the parsed list, so ReadCacheDate
						// reparses it later.
						if (mOpenCache) {
							AppsCacheManager.getInstance();
							AppsCacheManager
									.saveArticleUrlTab(mContext,
											mUrl,
											fragmentInfo
													.getCustomizeTabId(),
											res);
						}
						PhotoFristList = AppsPhotoInfors
								.createListFromJSONArray(boads);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (PhotoFristList != null && PhotoFristList.size() > 0) {
					showView();
				} else {
					mLayoutContent.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					mAppsEmptyView.showEmptyContent();// 数据为空
					mAppsEmptyView.messageView.setTextColor(Color.WHITE);
				}

			}
		}
	}

	/**
	 * 初始化数据
	 */
	public final void initData() {
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map params = new HashMap();
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "apps123callback");
		// Server base address followed by the fixed action path; the same string is the cache key
		// for this tab.
		mUrl = new StringBuffer().append(ServerUrL)
				.append("/Apps123/tabs_getTheFirstPicture.action").toString();
		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(
					mContext, R.string.str_loading));
		}
		// The result arrives later in httpRequestDidFinish or httpRequestDidFail, which both
		// dismiss the dialog shown above.
		request.sendRequest(this, mUrl, params);
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public final void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_gallery_layout3_back:
			navigationFragment.pop();
			break;
		case R.id.photo_gallery_layout3_prev:
			showPre();
			break;
		case R.id.photo_gallery_layout3_next:
			showNext();
			break;
		case R.id.photo_gallery_layout3_play:
			if (!isPlayAuto) {
				isPlayAuto = true;
				mPlayBt.setText(resources.getString(R.string.stop));
				// The first automatic step fires 3000 ms after pressing play; stopping removes
				// whatever SHOW_VIEW is still queued.
				mHandler.sendEmptyMessageDelayed(SHOW_VIEW, 3000);
			} else {
				isPlayAuto = false;
				mPlayBt.setText(resources.getString(R.string.play));
				mHandler.removeMessages(SHOW_VIEW);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PhotoFristList = new ArrayList();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.fragment_tabs_photo_gallery_layout3, container, false);
		mContext = getActivity();
		mOpenCache=(Boolean) PreferenceUtils.getPreference(mContext,"cache.data","OpenCache",false,2);
		AppsImageViewList = new ArrayList();
		mAppsPageAdapter = new AppsShowPageAdapter(mContext, AppsImageViewList);
		mAppsPageAdapter.setClickListener(this);
		mAppsEmptyView=(AppsEmptyView) v.findViewById(R.id.photo_gallery_layout3_emtyView);
		mLayoutContent=(RelativeLayout) v.findViewById(R.id.photo_gallery_layout3_content);
		mPictureTitle = (TextView) v.findViewById(R.id.picture_title_tx);
		resources=mContext.getResources();
		loginDialog = new LoadingDialog(mContext, this);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		mViewPager = (ViewPager) v.findViewById(R.id.photo_gallery_layout3_image_viewPager);
		mViewPager.setAdapter(mAppsPageAdapter);
		mViewPager.setOnPageChangeListener(this);
		mLinearLayoutOperation=(LinearLayout) v.findViewById(R.id.photo_gallery_layout3_operation);
		// Alpha 128 of 255 makes the button bar background about half transparent.
		mLinearLayoutOperation.getBackground().setAlpha(128);
		mPreBt=(TextView) v.findViewById(R.id.photo_gallery_layout3_prev);
		mNextBt=(TextView) v.findViewById(R.id.photo_gallery_layout3_next);
		mPlayBt=(TextView) v.findViewById(R.id.photo_gallery_layout3_play);
		mBackBt=(TextView) v.findViewById(R.id.photo_gallery_layout3_back);

		// 主页为layout14或layout15且本页为主页标签时隐藏返回按钮
		String currentHomePageString = AppsDataInfo.getInstance(mContext).getHomePageLayout();
		// When the home page is layout14 or layout15 and its tab list holds a Photo-Gallery tab on
		// layout3, the back button is hidden.
		if (currentHomePageString.equals("layout14") || currentHomePageString.equals("layout15")) {
			List<AppsFragmentInfo> list = AppsDataInfo.getInstance(mContext).getHomePageTabList();
			for (AppsFragmentInfo info : list) {
				if (info.getSysTabName().equals("Photo-Gallery") && info.getLayout().equals("layout3")) {
					mBackBt.setVisibility(View.GONE);
					break;
				}
			}
		}
		mPreBt.setOnClickListener(this);
		mNextBt.setOnClickListener(this);
		mPlayBt.setOnClickListener(this);
		mBackBt.setOnClickListener(this);
		// Replaces the resources taken from the activity above with the fragment's own.
		resources=getResources();

		return v;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Recycles every bitmap the page views loaded, skipping any already recycled, and then
		// drops pending auto-play messages.
		Set<Map.Entry> setImageBitmap = lmap.entrySet();
		for (Map.Entry en : setImageBitmap) {
			Bitmap bmp = (Bitmap) en.getValue();
			if (bmp != null && !bmp.isRecycled()) {
				Log.i("gg", "recycle3");
				bmp.recycle();
			}
		}
		mHandler.removeMessages(SHOW_VIEW);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		refreshView(position);
		// Position 2 of 5 photos shows "3/5(" plus that photo's title plus ")".
		mPictureTitle.setText((position + 1) + "/" + PhotoFristList.size() + "("
				+ ((AppsPhotoInfors) PhotoFristList.get(position)).getTitle() + ")");
		this.selectPosition = position;
	}

	@Override
	public final void onPause() {
		super.onPause();

	}

	@Override
	public final void onResume() {
		super.onResume();

		// A list kept from an earlier visit is redrawn without a new request.
		if (PhotoFristList != null && PhotoFristList.size() > 0) {
			showView();
		} else {
			initData();
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public final void onStop() {
		super.onStop();

	}

	/**
	 * 更新view
	 * */
	public final void refreshView(int postion) {
		// Greys the button for a direction with no further photo and whitens the other. With 5
		// photos, position 0 greys previous, position 4 greys next, and positions 1 to 3 whiten
		// both; a single photo greys both.
		if (PhotoFristList != null && PhotoFristList.size() > 0) {
			if (PhotoFristList.size() == 1) {
				mNextBt.setTextColor(resources.getColor(R.color.breif_content));
				mPreBt.setTextColor(resources.getColor(R.color.breif_content));
			} else if (PhotoFristList.size() > 1 && postion == 0) {
				mPreBt.setTextColor(resources.getColor(R.color.breif_content));
				mNextBt.setTextColor(resources.getColor(R.color.white));
			} else if (PhotoFristList.size() > 1
					&& postion == (PhotoFristList.size() - 1)) {
				mPreBt.setTextColor(resources.getColor(R.color.white));
				mNextBt.setTextColor(resources.getColor(R.color.breif_content));
			} else if (PhotoFristList.size() > 1) {
				mNextBt.setTextColor(resources.getColor(R.color.white));
				mPreBt.setTextColor(resources.getColor(R.color.white));
			}
		}
	}

	/**
	 * 展示下一张
	 * 
	 * */
	public final void showNext() {
		int posttion=mViewPager.getCurrentItem();
        // Stops at the last photo with no wrap-around; the pager then calls onPageSelected to
        // update the caption and buttons.
        if(posttion<PhotoFristList.size()-1){
        	posttion=posttion+1;
        	mViewPager.setCurrentItem(posttion);
        }
	}

	/**
	 * 展示上一张
	 * */
	public final void showPre() {
		int posttion=mViewPager.getCurrentItem();
		// Stops at the first photo, mirroring showNext.
		if(posttion>0){
			posttion=posttion-1;
			mViewPager.setCurrentItem(posttion);
		}
	}

	public final void showView() {
		// Reads entry 0, so it relies on callers invoking it only with a non-empty list, as every
		// caller here checks.
		mPictureTitle.setText("1" + "/" + PhotoFristList.size() + "("
				+ ((AppsPhotoInfors) PhotoFristList.get(0)).getTitle() + ")");
		if (PhotoFristList != null && PhotoFristList.size() > 0) {
			try {
				// Views are rebuilt from scratch on each call, so repeated onResume calls do not
				// duplicate pages.
				AppsImageViewList.clear();
				for (int i = 0; i < PhotoFristList.size(); i++) {
					AppsImageView mImg = new AppsImageView(mContext);
					if (((AppsPhotoInfors) PhotoFristList.get(i))
							.getmPhotoGalleryDetailVO() != null) {
						if (!TextUtils
								.isEmpty(((AppsPhotoInfors) PhotoFristList
										.get(i)).getmPhotoGalleryDetailVO()
										.getPictureURL())) {
							// Entries without a URL still get a blank view so page indexes stay
							// aligned with PhotoFristList.
							mImg.loadMappedImageNoIndex(
									((AppsPhotoInfors) PhotoFristList.get(i))
											.getmPhotoGalleryDetailVO()
											.getPictureURL(), lmap);
						}
					}
					AppsImageViewList.add(mImg);
				}
				if (AppsImageViewList.size() > 0) {
					mAppsPageAdapter.setItems(AppsImageViewList);
					// Restores the last selected page and colours the buttons for it, since
					// setting the adapter does not.
					mViewPager.setCurrentItem(selectPosition);
					refreshView(selectPosition);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
