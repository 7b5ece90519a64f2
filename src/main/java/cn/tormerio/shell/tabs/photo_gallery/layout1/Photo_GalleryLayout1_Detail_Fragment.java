/*
 * Shows every photo of one album in a pager, with prev, next, play and back controls and a title
 * like "Album 3/10". onCreateView reads tabContentId and customizeTabId from the arguments and
 * either rebuilds pages from photoDetail already held or requests the album. httpRequestDidFinish
 * parses the reply into photoDetail and calls loadPhotoViews, which creates one AppsImageView per
 * photo and sends their bitmaps into bitmapCache. The play control posts message 1 to
 * slideshowHandler every time it starts; back, opening the zoom view and onDestroy remove that
 * message. onDestroy recycles every bitmap collected in bitmapCache.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout1;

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
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.AppsShowPageAdapter;
import cn.tormerio.base.ShowPageClickListener;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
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

public final class Photo_GalleryLayout1_Detail_Fragment extends
		AppsRootFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
		ShowPageClickListener, HttpRequestListener, LoadingCancelListener {

	/**
	 * The empty view is shown, and contentLayout hidden, for a failed request or an album with no
	 * photos.
	 */
	private AppsEmptyView emptyView;
	private Context context;
	private HttpRequest request;
	private LoadingDialog loginDialog;

	/** 该相册中每张图片的详细信息 */
	PhotoDetailShowInfor photoDetail;

	/** 内容布局 */
	private LinearLayout contentLayout;

	/** 服务器地址 */
	private String serverUrl;

	/** 请求地址 */
	private String requestUrl;

	ViewPager viewPager;
	private TextView prevView;
	private TextView nextView;
	private TextView playView;
	private TextView backView;

	private ArrayList pageViews;
	private AppsShowPageAdapter pageAdapter;
	/**
	 * Set twice in onCreateView, first from the context and then from getResources().
	 */
	private Resources resources;
	private Photo_GalleryLayout1_Detail_Zoom_Fragment zoomFragment;

	private String tabContentId;
	private String customizeTabId;

	/**
	 * Used by loadPhotoViews for the title it shows right after the pages are set.
	 */
	private final int defaultIndex = 1;

	/**
	 * Toggled only by the play control, and used to choose between starting and stopping the
	 * slideshow message.
	 */
	private boolean playing = false;

	// 已加载的图片，销毁时回收
	HashMap bitmapCache = new HashMap();

	private int pendingPosition = 0;

	/**
	 * Current page, written only by onPageSelected. It is used for the title in onResume and for
	 * restoring the page in loadPhotoViews.
	 */
	private int position = 0;

	/**
	 * Receives this fragment. Message 1, posted with a 3000 ms delay from the play control, is
	 * handled there.
	 */
	final Handler slideshowHandler = new SlideshowHandler(this);

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pageIndex) {

		// 设置上一个下一个颜色
		setPageColor(pageIndex);
		this.position = pageIndex;
		// Example: page index 2 of a 10-photo album gives the album title followed directly by
		// "3/10".
		setTitle(new StringBuilder().append(photoDetail.getTitle()).append(
				String.format("%d/%d", pageIndex + 1,
						photoDetail.getPhotoGalleryDetailVOList().size()))
				.toString());
	}

	/**
	 * Greys out (breif_content) a control that cannot move further and shows the other in white.
	 * With one photo both are grey; on the first page only prev is grey; on the last page only
	 * next is grey.
	 */
	private void setPageColor(int pageIndex) {
		// 设置上一个下一个颜色
		if (photoDetail != null && photoDetail.getPhotoGalleryDetailVOList().size() > 0) {
			if (photoDetail.getPhotoGalleryDetailVOList().size() == 1) {
				nextView.setTextColor(resources.getColor(R.color.breif_content));
				prevView.setTextColor(resources.getColor(R.color.breif_content));
			} else if (photoDetail.getPhotoGalleryDetailVOList().size() > 1
					&& pageIndex == 0) {
				prevView.setTextColor(resources.getColor(R.color.breif_content));
				nextView.setTextColor(resources.getColor(R.color.white));
			} else if (photoDetail.getPhotoGalleryDetailVOList().size() > 1
					&& pageIndex == photoDetail.getPhotoGalleryDetailVOList().size() - 1) {
				prevView.setTextColor(resources.getColor(R.color.white));
				nextView.setTextColor(resources.getColor(R.color.breif_content));
			} else if (photoDetail.getPhotoGalleryDetailVOList().size() > 1) {
				nextView.setTextColor(resources.getColor(R.color.white));
				prevView.setTextColor(resources.getColor(R.color.white));
			}

		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_photo_gallery_layout1_detail, container,
				false);
		this.context = getActivity();
		
		// Requires the arguments bundle set by whoever pushed this fragment; without one,
		// getString on null throws.
		Bundle bundle = getArguments();
		tabContentId = bundle.getString("tabContentId");
		customizeTabId = bundle.getString("customizeTabId");
		
		// A fresh page list on each view creation, so loadPhotoViews does not add to pages from an
		// earlier view.
		pageViews = new ArrayList();
		pageAdapter = new AppsShowPageAdapter(context, pageViews);
		pageAdapter.setClickListener(this);
		emptyView = (AppsEmptyView) view
				.findViewById(R.id.show_photo_gallery_layout1_detail_emtyView);
		contentLayout = (LinearLayout) view
				.findViewById(R.id.show_photo_gallery_layout1_detail_content);

		resources = context.getResources();
		// 初始化加载对话框
		loginDialog = new LoadingDialog(context, this);
		// 获取服务器地址
		serverUrl = AppsDataInfo.getInstance(context).getServer();

		viewPager = (ViewPager) view.findViewById(R.id.show_photo_gallery_layout1_detail_image_viewPager);
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(this);

		prevView = (TextView) view.findViewById(R.id.show_photo_gallery_layout1_detail_prev);
		nextView = (TextView) view.findViewById(R.id.show_photo_gallery_layout1_detail_next);
		playView = (TextView) view.findViewById(R.id.show_photo_gallery_layout1_detail_play);
		backView = (TextView) view.findViewById(R.id.show_photo_gallery_layout1_detail_back);

		prevView.setOnClickListener(this);
		nextView.setOnClickListener(this);
		playView.setOnClickListener(this);
		backView.setOnClickListener(this);

		resources = getResources();
		
		// photoDetail outlives the view, so a recreated view reuses the album already loaded
		// instead of asking again.
		if (photoDetail != null && photoDetail.getPhotoGalleryDetailVOList().size() > 0) {
			loadPhotoViews();
		} else {
			// 初始化请求对象
			if (request == null) {
				request = new HttpRequest(getActivity());
			}
			// 设置请求参数
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("customizeTabId", customizeTabId);
			params.put("tabContentId", tabContentId);
			params.put("jsoncallback", "apps123callback");
			// 设置获取数据的URL
			requestUrl = new StringBuffer().append(serverUrl).append("/Apps123/tabs_getPhotoGallery.action").toString();
			if (loginDialog != null) {
				loginDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
			}
			// The reply is handled by httpRequestDidFinish or httpRequestDidFail.
			request.sendRequest(this, requestUrl, params);
		}
		return view;
	}

	/** 加载相册中的所有图片 */
	private void loadPhotoViews() {
		// Guards the direct call from onCreateView as well as the one from httpRequestDidFinish.
		if (photoDetail == null || photoDetail.getPhotoGalleryDetailVOList().size() <= 0) {
			return;
		}
		try {
			setTitle(new StringBuilder().append(photoDetail.getTitle())
					.append(String.format("%d/%d", position + 1, photoDetail.getPhotoGalleryDetailVOList().size())).toString());
			// Null entries and empty URLs still get a blank page, so page indices match list
			// indices in didClick.
			for (int i = 0; i < photoDetail.getPhotoGalleryDetailVOList().size(); i++) {
				AppsImageView aivi = new AppsImageView(context);
				if (photoDetail.getPhotoGalleryDetailVOList().get(i) != null && !TextUtils.isEmpty(((PhotoGalleryDetailVO) photoDetail.getPhotoGalleryDetailVOList().get(i)).getPictureURL())) {
					aivi.loadMappedImage(((PhotoGalleryDetailVO) photoDetail.getPhotoGalleryDetailVOList().get(i)).getPictureURL(), bitmapCache);
				}
				pageViews.add(aivi);
			}

			if (pageViews.size() > 0) {
				pageAdapter.setItems(pageViews);
				// This second title replaces the first one and always shows defaultIndex as the
				// page number.
				setTitle(new StringBuilder().append(photoDetail.getTitle())
						.append(String.format("%d/%d", defaultIndex, photoDetail.getPhotoGalleryDetailVOList().size())).toString());
				// Moves the pager to the page kept in position, then colours prev and next to
				// match.
				viewPager.setCurrentItem(position);
				setPageColor(position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	// -----------------------------------------图片查看相关变量和方法开始-------------------

	@Override
	public final void didClick(View view, int position) {
		// The list entry is taken at the tapped page index, which matches because every entry got
		// a page.
		PhotoGalleryDetailVO photo = (PhotoGalleryDetailVO) photoDetail.getPhotoGalleryDetailVOList().get(position);
		if (photo == null) {
			return;
		}
		// 先停止自动播放
		slideshowHandler.removeMessages(1);
		// The zoom view gets only the picture URL and the album title through its arguments.
		zoomFragment = new Photo_GalleryLayout1_Detail_Zoom_Fragment(this);
		Bundle bundle = new Bundle();
		bundle.putString("url", photo.getPictureURL());
		bundle.putString("showTitle", photoDetail.getTitle());
		zoomFragment.setArguments(bundle);

		pushNext(zoomFragment, true);

	}

	@Override
	public final void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}

	}

	@Override
	public final void httpRequestDidFail(HttpRequest httpRequest, final String url) {
		// This class has no cache fallback: any failure shows the no-connection view.
		onCancelLoadingDialog();
		// 请求失败，显示无网络界面
		emptyView.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		emptyView.showNoConnect();
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest httpRequest, final String url, final String str) {
		// 取消加载动画
		onCancelLoadingDialog();
		// 请求到网络数据,解析数据,刷新页面
		if (!TextUtils.isEmpty(str) && str != null) {// 返回不为空
			try {
				// If parsing throws, photoDetail keeps its earlier value, null on a first load,
				// and the check below shows the empty view.
				photoDetail = PhotoDetailShowInfor.createFromJSON(MainTools.subStringToJSONObject(str));
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (photoDetail != null && photoDetail.getPhotoGalleryDetailVOList().size() > 0) {
				loadPhotoViews();
			} else {
				contentLayout.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.showEmptyContent();
			}
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_photo_gallery_layout1_detail_back:
			// Stops a pending slideshow step before leaving, so none fires after the pop.
			slideshowHandler.removeMessages(1);
			navigationFragment.pop();
			break;
		case R.id.show_photo_gallery_layout1_detail_prev:
			// This local shadows the position field and is reused by the next case. The field is
			// changed only when onPageSelected runs.
			int position = viewPager.getCurrentItem();
			if (position > 0) {
				position = position - 1;
				viewPager.setCurrentItem(position);
			}
			break;
		case R.id.show_photo_gallery_layout1_detail_next:
			position = viewPager.getCurrentItem();
			// Stays on the last page instead of moving past it; the prev case does the same at
			// page 0.
			if (photoDetail != null && position < photoDetail.getPhotoGalleryDetailVOList().size() - 1) {
				position = position + 1;
				viewPager.setCurrentItem(position);
			}
			break;
		case R.id.show_photo_gallery_layout1_detail_play:
			if (!playing) {
				playing = true;
				playView.setText(resources.getString(R.string.stop));
				// The first step comes 3000 ms after pressing play.
				slideshowHandler.sendEmptyMessageDelayed(1, 3000);
			} else {
				playing = false;
				playView.setText(resources.getString(R.string.play));
				// Removing the message cancels any step still waiting in the queue.
				slideshowHandler.removeMessages(1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// 回收所有的Bitmap
		Iterator it = bitmapCache.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			Bitmap bitmap = (Bitmap) entry.getValue();
			// Null and already recycled bitmaps are skipped, so recycle runs at most once per
			// bitmap here.
			if (bitmap != null && !bitmap.isRecycled()) {
				Log.i("gg", "recycle3");
				bitmap.recycle();
			}
		}

		// Drops a pending slideshow message so the handler gets nothing after the fragment is
		// destroyed.
		slideshowHandler.removeMessages(1);
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Puts back the "title n/total" text for the current page when the fragment becomes
		// visible again.
		if (photoDetail != null && photoDetail.getPhotoGalleryDetailVOList().size() > 0) {
			setTitle(new StringBuilder().append(photoDetail.getTitle())
					.append(String.format("%d/%d", position + 1, photoDetail.getPhotoGalleryDetailVOList().size())).toString());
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
}
