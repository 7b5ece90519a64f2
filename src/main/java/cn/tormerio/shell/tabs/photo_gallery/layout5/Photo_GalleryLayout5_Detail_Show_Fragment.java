/*
 * Shows every photo of one gallery in a swipeable ViewPager with previous, next, play and back
 * buttons. onCreateView builds the views and, unless detailInfor is already filled, posts
 * customizeTabId and tabContentId from its arguments to the tabs_getPhotoGallery action.
 * httpRequestDidFinish parses the reply into detailInfor, optionally stores it through
 * AppsCacheManager, and calls populatePages; empty replies and failures fall back to
 * loadPhotoDetail, which reads the cache or shows the empty view. populatePages makes one
 * AppsImageView per photo, all loading into the shared bitmapCache that onDestroy recycles.
 * Tapping a page opens the zoom fragment for that photo.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout5;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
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
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.PhotoDetailShowInfor;
import cn.tormerio.base.vo.nh.PhotoGalleryDetailVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class Photo_GalleryLayout5_Detail_Show_Fragment extends
		AppsRootFragment implements android.support.v4.view.ViewPager.OnPageChangeListener, View.OnClickListener,
		ShowPageClickListener, HttpRequestListener, LoadingCancelListener {
	private String customizeTabId;
	private String tabContentId;
	ViewPager viewPager;
	private HttpRequest loader;
	private LoadingDialog loadingDialog;
	private RelativeLayout contentLayout;
	private AppsEmptyView emptyView;
	private Resources resources;
	private TextView nextButton;
	private TextView prevButton;
	private TextView playButton;
	private TextView backButton;
	private AppsShowPageAdapter pageAdapter;
	private ArrayList pageViews;
	/**
	 * Stays null until a reply or cache entry is parsed; the page, button and title methods all
	 * read its photo list.
	 */
	PhotoDetailShowInfor detailInfor; // 图集详情
	private String server;
	private String requestUrl;
	/**
	 * Index of the shown page, kept on the instance so a rebuilt view returns to the same photo
	 * and onResume can refresh the title.
	 */
	private int currentPage;
	private Context context;
	private Photo_GalleryLayout5_Detail_Zoom_Fragment zoomFragment;
	private LinearLayout bottomMaskLayout;
	private final int mode = 1;
	private boolean isPlaying = false;
	/**
	 * Shared by the image loads of all page views; its bitmaps are recycled in onDestroy.
	 */
	HashMap bitmapCache = new HashMap();
	private int pendingCount = 0;
	// 自动播放
	final Handler slideshowHandler = new SlideshowHandler(this);
	/**
	 * Read from preferences in onCreateView; it gates both saving replies and reading them back.
	 */
	protected Boolean useCache = false;// 用于标记每一个页面是否使用缓存

	public Photo_GalleryLayout5_Detail_Show_Fragment() {
		currentPage = 0;
	}

	// 加载数据，设置页面
	private void populatePages() {
		// Nothing is shown without at least one photo; callers handle the empty view themselves.
		if (detailInfor == null || detailInfor.getPhotoGalleryDetailVOList().size() <= 0) {
			return;
		}
		try {
			setTitle(String.format("", currentPage + 1, detailInfor.getPhotoGalleryDetailVOList().size()) + "(" + detailInfor.getTitle() + ")");
			// A view is added even for a null entry, so page i always matches list entry i, which
			// didClick relies on.
			for (int i = 0; i < detailInfor.getPhotoGalleryDetailVOList().size(); i++) {
				AppsImageView pageView = new AppsImageView(context);
				if (detailInfor.getPhotoGalleryDetailVOList().get(i) != null) {
					String imageUrl = ((PhotoGalleryDetailVO) detailInfor.getPhotoGalleryDetailVOList().get(i)).getPictureURL();
					if (!TextUtils.isEmpty(imageUrl)) {
						// 加载并缓存图片
						pageView.loadMappedImageNoIndex(((PhotoGalleryDetailVO) detailInfor.getPhotoGalleryDetailVOList().get(i)).getPictureURL(),
								bitmapCache);
					}
				}
				pageViews.add(pageView);
			}
			if (pageViews.size() > 0) {
				try {
					// The adapter is already set on viewPager, so giving it the filled list and
					// then jumping to currentPage restores the saved position.
					pageAdapter.setItems(pageViews);
					setTitle(String.format("", currentPage + 1, detailInfor.getPhotoGalleryDetailVOList().size()) + "(" + detailInfor.getTitle() + ")");
					viewPager.setCurrentItem(currentPage); // 根据之前位置设置
					updateNavColors(currentPage);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 更改导航栏颜色
	private void updateNavColors(int currentPage) {
		if (detailInfor == null || detailInfor.getPhotoGalleryDetailVOList().size() <= 0)
			return;
		// Grey marks a button with nowhere to go and white an active one. For 5 photos, page 0
		// greys prev, page 4 greys next, pages 1 to 3 leave both white, and a single photo greys
		// both.
		if (detailInfor.getPhotoGalleryDetailVOList().size() == 1) {
			nextButton.setTextColor(resources.getColor(R.color.breif_content));
			prevButton.setTextColor(resources.getColor(R.color.breif_content));
		} else if (detailInfor.getPhotoGalleryDetailVOList().size() > 1 && currentPage == 0) {
			prevButton.setTextColor(resources.getColor(R.color.breif_content));
			nextButton.setTextColor(resources.getColor(R.color.white));
		} else if (detailInfor.getPhotoGalleryDetailVOList().size() > 1
				&& currentPage == detailInfor.getPhotoGalleryDetailVOList().size() - 1) {
			prevButton.setTextColor(resources.getColor(R.color.white));
			nextButton.setTextColor(resources.getColor(R.color.breif_content));
		} else if (detailInfor.getPhotoGalleryDetailVOList().size() > 1) {
			nextButton.setTextColor(resources.getColor(R.color.white));
			prevButton.setTextColor(resources.getColor(R.color.white));
		}
	}

	@Override
	public void didClick(View v, int position) {
		// position indexes the photo list directly because populatePages builds exactly one page
		// per entry; a null entry opens nothing.
		PhotoGalleryDetailVO currentPhotoGalleryDetailVO=(PhotoGalleryDetailVO) detailInfor.getPhotoGalleryDetailVOList().get(position);
		if(currentPhotoGalleryDetailVO != null){
		// The zoom fragment gets the photo URL and the gallery title under the keys url and
		// showTitle.
		zoomFragment=new Photo_GalleryLayout5_Detail_Zoom_Fragment(Photo_GalleryLayout5_Detail_Show_Fragment.this);
		Bundle b=new Bundle();
		b.putString("url", currentPhotoGalleryDetailVO.getPictureURL());
		b.putString("showTitle", detailInfor.getTitle());
		zoomFragment.setArguments(b);
		pushNext(zoomFragment, true);
		}

	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_photo_gallery_layout5_detail_back:
			navigationFragment.pop();
			break;
		// 上一张图片
		case R.id.show_photo_gallery_layout5_detail_prev: {
			// Moves back one page only when not already on the first; onPageSelected then updates
			// the colours and the title.
			int currentItem = viewPager.getCurrentItem();
			if (currentItem > 0) {
				viewPager.setCurrentItem(--currentItem);
			}
			break;
		}
		// 下一张图片
		case R.id.show_photo_gallery_layout5_detail_next: {
			int currentItem = viewPager.getCurrentItem();
			// Bound check against the last index; for example, with 3 photos, next from page 2
			// does nothing. It is also skipped while no data has loaded.
			if (detailInfor != null && currentItem < detailInfor.getPhotoGalleryDetailVOList().size() - 1) {
				viewPager.setCurrentItem(++currentItem);
			}
			break;
		}
		// 设置播放
		case R.id.show_photo_gallery_layout5_detail_play:
			// Toggles slideshow state; the button text shows the action the next tap will take.
			if (!isPlaying) {
				isPlaying = true;
				playButton.setText(resources.getString(R.string.stop));
				slideshowHandler.sendEmptyMessage(1);
			} else {
				isPlaying = false;
				playButton.setText(resources.getString(R.string.play));
				// Stopping discards any queued message of kind 1.
				slideshowHandler.removeMessages(1);
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 加载界面布局
		View view = inflater.inflate(R.layout.fragment_tabs_photo_gallery_layout5_detail_show, container, false);
		context = getActivity();

		// 读取值判断是否使用缓存
		useCache = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false, 2);

		// The caller is expected to supply arguments under these keys; they become the request
		// parameters and parts of the cache key.
		tabContentId = getArguments().getString("tabContentId");
		customizeTabId = getArguments().getString("customizeTabId");
		// 进行 页面内容，事件触发的初始化
		pageViews = new ArrayList(); // 设置pageViews

		// 初始化图片滑动适配器
		pageAdapter = new AppsShowPageAdapter(context, pageViews);
		// Page taps come back to didClick.
		pageAdapter.setClickListener(this);

		// 初始化空白提示页面
		emptyView = (AppsEmptyView) view
				.findViewById(R.id.show_photo_gallery_layout5_detail_emtyView);
		// 初始化内容显示界面
		contentLayout = (RelativeLayout) view
				.findViewById(R.id.show_photo_gallery_layout5_detail_content);
		
		bottomMaskLayout=(LinearLayout) view.findViewById(R.id.bottomMaskLayout);
		// Alpha 128 of 255 makes the bottom bar background about half transparent.
		bottomMaskLayout.getBackground().setAlpha(128);
		resources = context.getResources();

		// 加载进度条对话框
		loadingDialog = new LoadingDialog(context, this);
		// Base server address; requestUrl is built from it below.
		server = AppsDataInfo.getInstance(context).getServer();

		viewPager = (ViewPager) view
				.findViewById(R.id.show_photo_gallery_layout5_detail_image_viewPager);

		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(this);

		prevButton = (TextView) view.findViewById(R.id.show_photo_gallery_layout5_detail_prev);
		nextButton = (TextView) view.findViewById(R.id.show_photo_gallery_layout5_detail_next);
		playButton = (TextView) view.findViewById(R.id.show_photo_gallery_layout5_detail_play);
		backButton = (TextView) view.findViewById(R.id.show_photo_gallery_layout5_detail_back);

		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// Replaces the context's Resources with the fragment's own; they are used for colours and
		// strings.
		resources = getResources();
		// 获取之前状态
		if (detailInfor == null || detailInfor.getPhotoGalleryDetailVOList().size() <= 0) {				
			// The loader is created once and reused by later view rebuilds.
			if (loader == null) {
				loader = new HttpRequest(getActivity());

			}
			Map paras = new HashMap();
			paras.put("customizeTabId", customizeTabId);
			paras.put("tabContentId", tabContentId);
			paras.put("jsoncallback", "");
			// requestUrl also serves as a key when saving and loading the cached reply.
			requestUrl = new StringBuffer().append(server).append("/Apps123/tabs_getPhotoGallery.action").toString();
			if (loadingDialog != null) {
				loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
			}
			// The reply arrives in httpRequestDidFinish or httpRequestDidFail.
			loader.sendRequest(this, requestUrl, paras);
		} else {
			populatePages();
		}

		return view;
	}

	public void httpRequestDidFinish(HttpRequest loader, String url, String response) {
		// The dialog is dismissed first on every outcome.
		onCancelLoadingDialog(); // 取消加载进度条
		if (TextUtils.isEmpty(response)) {
			// An empty reply is treated like no content: cached data is shown if caching is
			// enabled, otherwise the empty-content message.
			loadPhotoDetail(true);
			return;
		}
		if (response != null) {
			// 字符串转换为json
			try {
				JSONObject jsonObject = MainTools.subStringToJSONObject(response);

				if (jsonObject != null) {// 返回数据不为空
					// Only replies that parse to a JSON object are stored, raw, keyed by the URL,
					// the tab id and the content id.
					if (useCache) {
						// 将查询到的信息存入数据数据库缓存
						AppsCacheManager.getInstance().saveArticleByKeyAlt(context, requestUrl, fragmentInfo.getCustomizeTabId(), response, tabContentId);
					}
					detailInfor = PhotoDetailShowInfor.createFromJSON(jsonObject);
				}
			} catch (Exception e) {
				// A parse failure leaves detailInfor as it was, so the check below decides between
				// the empty view and the pages.
				e.printStackTrace();
			}
			if (detailInfor == null || detailInfor.getPhotoGalleryDetailVOList().size() <= 0) {
				contentLayout.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.showEmptyContent();
			} else {
				populatePages();
			}
		}
	}

	public void httpRequestDidFail(HttpRequest loader, String value) {
		onCancelLoadingDialog();
		// On network failure with caching on, the stored copy or the no-connection message is
		// shown; with caching off, that message is shown directly.
		if (useCache) {
			loadPhotoDetail(false);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			emptyView.showNoConnect();
		}
	}

	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void onDestroy() {
		super.onDestroy();
		//在销毁资源的时候，手动释放图片，确保完全释放所有引用。
		Iterator iter = bitmapCache.entrySet().iterator();
		// Each bitmap in bitmapCache is recycled at most once; entries that are null or already
		// recycled are skipped.
		while(iter.hasNext()){
			Map.Entry  entry=(Map.Entry) iter.next();
			Bitmap  bitmapEntry=(Bitmap) entry.getValue();
			if(bitmapEntry!=null&&!bitmapEntry.isRecycled()){
				   Log.i("gg","recycle3");
				bitmapEntry.recycle();
			}
		}
	}

	/**
	 * Scroll callbacks need no handling; only page selection matters here.
	 */
	public void onPageScrollStateChanged(int arg0) {
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {

		updateNavColors(position);
		// Stores the selected index so a rebuilt view and onResume return to it.
		currentPage = position;
		setTitle(String.format("", position + 1, detailInfor.getPhotoGalleryDetailVOList().size()) + "(" + detailInfor.getTitle() + ")");
	}

	public void onPause() {
		super.onPause();

	}

	public void onResume() {
		super.onResume();
		// Restores this screen's title on return, for example after the zoom fragment set its own
		// title.
		if (detailInfor != null && detailInfor.getPhotoGalleryDetailVOList().size() > 0) {
			setTitle(String.format("", currentPage + 1, detailInfor.getPhotoGalleryDetailVOList().size()) + "(" + detailInfor.getTitle() + ")");
		}

	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public void onStop() {
		super.onStop();
	}

	/**
	 * 加载图集本地缓存数据
	 * 
	 * @param showSpare 为true时显示无内容提示，否则显示无网络提示
	 */
	private void loadPhotoDetail(boolean showSpare) {
		// 首先获取数据库缓存数据
		if (useCache) {
			// Replaces detailInfor with the cached copy, which may be null; without caching,
			// detailInfor is left as it was.
			PhotoDetailShowInfor tempRss = null;
			if (useCache) {
				tempRss = AppsCacheManager.getInstance().loadPhotoDetailShowInfor(context, requestUrl, customizeTabId, tabContentId);
			}
			detailInfor = tempRss;
		}
		// Either way the result is the pages, or the empty view with the message chosen by
		// showSpare.
		if (detailInfor != null && detailInfor.getPhotoGalleryDetailVOList().size() > 0) {
			populatePages();
		} else {
			contentLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			if (showSpare) {
				emptyView.showEmptyContent();
			} else {
				emptyView.showNoConnect();
			}
		}
	}
}
