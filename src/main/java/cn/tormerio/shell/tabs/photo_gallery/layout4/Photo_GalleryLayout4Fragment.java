/*
 * Shows a tab's pictures in a swipeable pager with previous, next, play/stop and back buttons.
 * onCreateView calls initData to request the picture list from the server, unless PhotoFristList
 * already holds items; in that case showView rebuilds the pages straight away.
 * httpRequestDidFinish parses the reply and may save it to the cache; when nothing usable arrives,
 * it falls back to cached data or an empty view. Tapping a page opens the zoom fragment for that
 * picture. Auto play uses mHandler to advance every 3000 ms and wraps to the first picture.
 * Bitmaps collected in lmap by the image views are recycled in onDestroy.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout4;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import cn.tormerio.base.vo.nh.AppsPhotoInfors;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

/*
 * 画廊4主布局
 * 
 */

public final class Photo_GalleryLayout4Fragment extends AppsRootFragment implements
		OnPageChangeListener, OnClickListener, ShowPageClickListener,
		HttpRequestListener, LoadingCancelListener {

	/**
	 * Holds one page view per picture. It is created anew in each onCreateView and handed to the
	 * adapter as the same list object.
	 */
	private ArrayList AppsImageViewList;// 图片视图的集合
	private HttpRequest request;
	private Context mContext;
	private LoadingDialog loginDialog;
	private Resources resources;
	private String ServerUrL;
	private AppsEmptyView mAppsEmptyView;
	private RelativeLayout mLayoutContent;
	private String customizeTabId; // 栏目ID.
	private String mUrl;
	/**
	 * Message code for auto play. It is both sent and removed by this code, so stopping and
	 * destroying can cancel pending steps.
	 */
	private final int SHOW_VIEW = 1;
	ViewPager mViewPager;
	String showTitle;
	private boolean isPlayAuto = false;

	/** 下一按钮 */
	private TextView mNextBt;
	/** 上一按钮 */
	private TextView mPreBt;
	/** 播放暂停按钮 */
	private TextView mPlayBt;
	/** 返回按钮 */
	private TextView mBackBt;

	/**
	 * Passed to every AppsImageView load. onDestroy recycles each Bitmap value found in it.
	 */
	HashMap lmap = new HashMap();

	/** 图片集合 */
	public ArrayList PhotoFristList;
	private AppsShowPageAdapter mAppsPageAdapter;
	private int SelectPhoto = 0;
	/**
	 * The pager index last selected. showView restores it and onResume uses it for the title.
	 */
	private int selectPosition = 0;
	private LinearLayout mLinearLayoutOperation;

	private Photo_GalleryLayout4_Detail_Zoom_Fragment mZoomShowPhotoGallerylayout2DetailFragment;
	/**
	 * Read from preferences in onCreateView. It decides whether replies are saved to the cache and
	 * whether the cache is read as a fallback.
	 */
	protected Boolean mOpenCache = false;
	private String tabContentId;

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is created in onCreate, not onCreateView, so it survives when the same instance
		// builds its view again. onCreateView then shows the kept pictures instead of requesting
		// them again.
		PhotoFristList = new ArrayList();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	/** 显示上一张 */
	public void showPre() {

		int curr = mViewPager.getCurrentItem();
		// Does nothing on the first picture; only auto play wraps around.
		if (curr > 0) {
			curr--;
			mViewPager.setCurrentItem(curr);

		}
	}

	/** 显示下一张 */
	public void showNext() {
		int curr = mViewPager.getCurrentItem();
		// Stops at the last picture. With one picture, size − 1 is 0, so nothing moves.
		if (curr < PhotoFristList.size() - 1) {
			curr++;
			mViewPager.setCurrentItem(curr);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_gallery_layout4_back:
			// 返回
			navigationFragment.pop();
			break;
		case R.id.photo_gallery_layout4_prev:
			showPre();
			break;
		case R.id.photo_gallery_layout4_next:
			showNext();
			break;
		case R.id.photo_gallery_layout4_play:
			// Stopping also removes any pending SHOW_VIEW message, so no further advance arrives
			// after the button reads "play".
			if (isPlayAuto) {
				isPlayAuto = false;
				mPlayBt.setText(resources.getString(R.string.play));
				mHandler.removeMessages(SHOW_VIEW);
			} else {
				isPlayAuto = true;
				mPlayBt.setText(resources.getString(R.string.stop));
				// The first advance comes 3000 ms after pressing play, and each step then
				// schedules the next.
				mHandler.sendEmptyMessageDelayed(SHOW_VIEW, 3000);
			}
			break;

		default:
			break;
		}
	}

	/** 刷新按钮颜色 */
	public void refreshView(int curr) {
		// Grey (breif_content) marks a direction with no further picture and white one that can
		// still move. For example, with 5 pictures: at 0 prev is grey and next is white, at 4 prev
		// is white and next is grey, and in between both are white.
		if (PhotoFristList != null && PhotoFristList.size() > 0) {
			if (PhotoFristList.size() == 1) {
				mNextBt.setTextColor(resources.getColor(R.color.breif_content));
				mPreBt.setTextColor(resources.getColor(R.color.breif_content));
			} else if (PhotoFristList.size() > 1 && curr == 0) {
				mPreBt.setTextColor(resources.getColor(R.color.breif_content));
				mNextBt.setTextColor(resources.getColor(R.color.white));
			} else if (PhotoFristList.size() > 1 && curr == PhotoFristList.size() - 1) {
				mPreBt.setTextColor(resources.getColor(R.color.white));
				mNextBt.setTextColor(resources.getColor(R.color.breif_content));
			} else if (PhotoFristList.size() > 1) {
				mNextBt.setTextColor(resources.getColor(R.color.white));
				mPreBt.setTextColor(resources.getColor(R.color.white));
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {

		refreshView(position);
		selectPosition = position;
		// The title is 1-based, so position 2 of 5 shows "3/5".
		this.setTitle(String.format("%d/%d", position + 1, PhotoFristList.size()));
	}

	final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SHOW_VIEW:
				// Moves forward one page, or returns to page 0 from the last one, so play loops
				// forever.
				int curr = mViewPager.getCurrentItem();
				if (curr < PhotoFristList.size() - 1) {
					mViewPager.setCurrentItem(curr + 1, true);
				} else {
					mViewPager.setCurrentItem(0, true);
				}
				// A step is rescheduled only while play is on, so the first message handled after
				// stopping ends the loop.
				if (isPlayAuto) {
					mHandler.sendEmptyMessageDelayed(SHOW_VIEW, 3000);
				}
				break;

			default:
				break;
			}
		}
	};

	/** 显示图片 */
	public void showView() {

		// An empty or null list leaves the pager untouched.
		if (PhotoFristList == null || PhotoFristList.size() <= 0) {
			return;
		}
		try {
			for (int i = 0; i < PhotoFristList.size(); i++) {
				// One view is added for every list item, even one without a detail or URL, which
				// then stays blank. This keeps page index equal to list index, and didClick relies
				// on that.
				AppsImageView view = new AppsImageView(mContext);

				if (((AppsPhotoInfors) PhotoFristList.get(i)).getmPhotoGalleryDetailVO() != null
						&& !TextUtils.isEmpty(((AppsPhotoInfors) PhotoFristList.get(i)).getmPhotoGalleryDetailVO().getPictureURL())) {
					view.loadMappedImageNoIndex((((AppsPhotoInfors) PhotoFristList.get(i)).getmPhotoGalleryDetailVO()
							.getPictureURL()), lmap);
				}
				AppsImageViewList.add(view);

			}
			/** 添加显示页面 */
			if (AppsImageViewList.size() > 0) {
				mAppsPageAdapter.setItems(AppsImageViewList);
				this.setTitle(String.format("%d/%d", selectPosition + 1, PhotoFristList.size()));
				// Restores the earlier selection and the button colours after the pages are set.
				mViewPager.setCurrentItem(selectPosition);
				refreshView(selectPosition);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 点击图片
	@Override
	public void didClick(View view, int curr) {
		// curr is the page index, which matches the list index because showView adds exactly one
		// view per item.
		AppsPhotoInfors mAppsPhotoInfors = ((AppsPhotoInfors) PhotoFristList.get(curr));
		if (mAppsPhotoInfors != null && mAppsPhotoInfors.getmPhotoGalleryDetailVO() != null) {
			// The zoom fragment reads the "url" and "showTitle" arguments in its own onCreateView.
			mZoomShowPhotoGallerylayout2DetailFragment = new Photo_GalleryLayout4_Detail_Zoom_Fragment(this);
			Bundle b = new Bundle();
			b.putString("url", (mAppsPhotoInfors.getmPhotoGalleryDetailVO().getPictureURL()));
			b.putString("showTitle", this.fragmentInfo.getTitle());
			mZoomShowPhotoGallerylayout2DetailFragment.setArguments(b);
			this.pushNext(mZoomShowPhotoGallerylayout2DetailFragment, true);

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(
				R.layout.fragment_tabs_photo_gallery_layout4, container, false);

		mContext = getActivity();

		// When no preference is stored, the default is false, so caching is off.
		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext,
				"cache.data", "OpenCache", false, 2);

		AppsImageViewList = new ArrayList();
		mAppsPageAdapter = new AppsShowPageAdapter(mContext, AppsImageViewList);

		// 设置点击图片监听
		mAppsPageAdapter.setClickListener(this);
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.photo_gallery_layout4_emtyView);
		mLayoutContent = (RelativeLayout) view.findViewById(R.id.photo_gallery_layout4_content);
		resources = mContext.getResources();

		loginDialog = new LoadingDialog(mContext, this);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		mViewPager = (ViewPager) view.findViewById(R.id.photo_gallery_layout4_image_viewPager);

		mViewPager.setAdapter(mAppsPageAdapter);
		mViewPager.setOnPageChangeListener(this);

		mLinearLayoutOperation = (LinearLayout) view.findViewById(R.id.photo_gallery_layout4_operation);
		// An alpha of 128 out of 255 makes the button bar background about half transparent.
		mLinearLayoutOperation.getBackground().setAlpha(128);
		mPreBt = (TextView) view.findViewById(R.id.photo_gallery_layout4_prev);
		mNextBt = (TextView) view.findViewById(R.id.photo_gallery_layout4_next);
		mPlayBt = (TextView) view.findViewById(R.id.photo_gallery_layout4_play);
		mBackBt = (TextView) view.findViewById(R.id.photo_gallery_layout4_back);

		mPreBt.setOnClickListener(this);
		mNextBt.setOnClickListener(this);
		mPlayBt.setOnClickListener(this);
		mBackBt.setOnClickListener(this);
		// Assigns the same fragment resources again. The colour and text lookups rely on resources
		// being set before refreshView or onClick run.
		resources = this.getResources();

		// A kept, non-empty list skips the network. Otherwise the list is loaded and showView runs
		// later, from the request callback.
		if (PhotoFristList == null || PhotoFristList.size() <= 0) {
			initData();
		} else {
			showView();
		}

		return view;

	}

	public void initData() {

		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> parmas = new HashMap<String, String>();

		parmas.put("customizeTabId", this.fragmentInfo.getCustomizeTabId());

		// 设置apaches格式的json数据的回调函数
		parmas.put("jsoncallback", "apps123callback");

		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(ServerUrL).append(
				"/Apps123/tabs_getTheFirstPicture.action");

		// mUrl is kept because cache writes and reads are keyed by it together with the tab id, so
		// ReadCacheDate needs initData to have run first.
		mUrl = stringBuffer.toString();

		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext,
					R.string.str_loading));
		}
		// The result comes back through httpRequestDidFinish or httpRequestDidFail, and both
		// dismiss the dialog.
		request.send(this, mUrl, parmas);

	}

	@Override
	public void onResume() {
		super.onResume();

		this.showNavigationBar(true);// 显示导航栏

		/** 标题 */
		if (PhotoFristList != null && PhotoFristList.size() > 0) {
			// Shown only when pictures are already loaded. Otherwise the title is set later by
			// showView.
			this.setTitle(String.format("%d/%d", selectPosition + 1, PhotoFristList.size()));
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		/** 释放图片 资源 */
		Iterator it = lmap.entrySet().iterator();
		// Recycles only bitmaps that are not null and not already recycled, so a second pass does
		// no harm.
		while (it.hasNext()) {
			Map.Entry mp = (Map.Entry) it.next();
			Bitmap bmp = (Bitmap) mp.getValue();
			if (bmp != null && !bmp.isRecycled()) {
				Log.i("gg", "recycle3");
				bmp.recycle();
			}
		}

		// Drops any pending auto-play step, so the handler does not move the pager after the
		// fragment is destroyed.
		mHandler.removeMessages(SHOW_VIEW);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String responseBody) {

		onCancelLoadingDialog();

		// An empty body is treated like a reply with no data: cached pictures are shown if caching
		// is on, otherwise the "empty content" view.
		if (!TextUtils.isEmpty(responseBody)) {

			if (responseBody != null) {
				try {
					// A null array or a parse exception leaves PhotoFristList as it was, so the
					// check below can still find earlier items.
					JSONArray jrr = MainTools.subStringToJSONArray(responseBody);
					if (jrr != null) {
						// The raw body is stored, keyed by mUrl and the tab id, only when caching
						// is on.
						if (mOpenCache == true) {
							AppsCacheManager.getInstance().saveArticleUrlTab(
									mContext, mUrl,
									this.fragmentInfo.getCustomizeTabId(),
									responseBody);
						}
						// 解析图片列表
						PhotoFristList = AppsPhotoInfors
								.createListFromJSONArray(jrr);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				if (PhotoFristList != null && PhotoFristList.size() > 0) {

					showView();
				} else {
					// The content is hidden and the empty view is shown with white text, to match
					// the dark gallery background.
					mLayoutContent.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					mAppsEmptyView.showEmptyContent();

					mAppsEmptyView.messageView.setTextColor(Color.WHITE);

				}
			}
		} else {// 没数据显示缓存数据
			DealCacheView(true);
		}

	}

	public void DealCacheView(boolean isNoDatEmpty) {

		// Clearing first means only cached items, or nothing at all, remain after a failed or
		// empty reply.
		PhotoFristList.clear();

		if (mOpenCache == true) {
			ArrayList temp = ReadCacheDate();
			if (temp != null && temp.size() > 0) {
				PhotoFristList.addAll(temp);
			}
		}
		if (PhotoFristList != null && PhotoFristList.size() > 0) {
			showView();
		} else {
			mLayoutContent.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);

			mAppsEmptyView.messageView.setTextColor(Color.WHITE);

			// true shows the "empty content" message and false shows the "no connection" message.
			if (isNoDatEmpty) {
				mAppsEmptyView.showEmptyContent();
			} else {
				mAppsEmptyView.showNoConnect();
			}
		}

	}

	// 返回缓存数据
	public ArrayList ReadCacheDate() {
		// Stays null when caching is off, and callers check for null or size 0.
		ArrayList singleContentList = null;
		if (mOpenCache == true) {
			singleContentList = AppsCacheManager.getInstance()
					.loadAppsPhotoInfors(mContext, mUrl,
							this.fragmentInfo.getCustomizeTabId());
		}
		return singleContentList;

	}

	// 请求失败
	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
		// With caching on, cached pictures are shown if there are any, otherwise the "no
		// connection" view.
		if (mOpenCache == true) {
			DealCacheView(false);
		} else {
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mLayoutContent.setVisibility(View.GONE);
			mAppsEmptyView.showNoConnect();
			mAppsEmptyView.messageView.setTextColor(Color.WHITE);
		}
	}

}
