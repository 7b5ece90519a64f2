/*
 * Shows every picture of one gallery detail in a ViewPager with previous, next, play and back
 * buttons. onCreateView either reuses a detailVO already held or requests it by
 * photoGalleryDetailId; httpRequestDidFinish parses the reply, and showPictures builds one
 * AppsImageView per picture URL into pageViews, which the pager adapter displays. Page changes
 * update the "n/total (title)" text and the button colours, autoPlayHandler advances a page every
 * five seconds while playing, and tapping a page pushes the zoom fragment. On an empty reply or a
 * failure, loadDetail can restore detailVO from the cache.
 */
package cn.tormerio.shell.tabs.photo_gallery_level2.layout2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import cn.tormerio.base.vo.nh.SpecialPhotoGalleryDetailVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class Photo_Gallery_Level2_Layout2_Show_Detail extends
		AppsRootFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
		ShowPageClickListener, HttpRequestListener, LoadingCancelListener {

	private Context context;// 应用环境
	private Resources resources;
	private String photoGalleryDetailId;
	private AppsEmptyView emptyView;
	private LinearLayout operationBar;
	private RelativeLayout contentLayout;

	private String serverUrl;// 服务器地址
	private ArrayList pageViews;// 图片视图列表
	private AppsShowPageAdapter pagerAdapter;// PAGER适配器
	ViewPager viewPager;// PAGER视图
	private TextView prevButton;// 前一项按钮
	private TextView nextButton;// 后一项按钮
	private TextView playButton;// 播放按钮
	private TextView backButton;// 返回按钮
	private HttpRequest httpRequest;// HHTP请求
	private String requestUrl;// 请求地址
	SpecialPhotoGalleryDetailVO detailVO;// 相册详细信息
	private LoadingDialog loadingDialog;// 加载Dialog
	private final int startIndex = 1;// 序号缺省开始值
	private boolean playing = false;// 目前自动播放状态
	/**
	 * Image map handed to every AppsImageView load, so one map serves all pages of this fragment.
	 */
	HashMap cache = new HashMap();// 图片缓存
	private int lastIndex = 0;// 上1个Index
	/**
	 * currentPage tracks the page shown, for the title; selectedIndex is the page last tapped and
	 * is restored when showPictures rebuilds the pager.
	 */
	private int currentPage = 0;// 当前页码
	private int selectedIndex = 0;// 当前选择的索引
	protected Boolean openCache = false;

	public Photo_Gallery_Level2_Layout2_Show_Detail() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 2、取得应用环境
		context = getActivity();
		openCache = (Boolean) PreferenceUtils.getPreference(context,
				"cache.data", "OpenCache", false, 2);
		// 3、取得资源
		resources = context.getResources();
		// 4、取得服务器地址
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		// 初始化WIDGET列表
		pageViews = new ArrayList();
		// 生成PAGER适配器
		pagerAdapter = new AppsShowPageAdapter(context, pageViews);
		// The adapter reports page taps to didClick through this listener.
		pagerAdapter.setClickListener(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_photo_gallery_level2_layout2_show_detail, container,
				false);
		context = getActivity();
		Bundle args = getArguments();
		photoGalleryDetailId = args.getString("photoGalleryDetailId");

		emptyView = (AppsEmptyView) view
				.findViewById(R.id.photo_gallery_level2_layout2_show_detail_emtyView);
		contentLayout = (RelativeLayout) view
				.findViewById(R.id.photo_gallery_level2_layout2_show_detail_content);
		resources = context.getResources();
		loadingDialog = new LoadingDialog(context, this);
		serverUrl = AppsDataInfo.getInstance(context).getServer();

		operationBar = (LinearLayout) view
				.findViewById(R.id.photo_gallery_level2_layout2_show_detail_operation);
		// An alpha of 128 out of 255 makes the button bar background about half transparent over
		// the pictures.
		operationBar.getBackground().setAlpha(128);

		viewPager = (ViewPager) view
				.findViewById(R.id.photo_gallery_level2_layout2_show_detail_viewPager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		prevButton = (TextView) view
				.findViewById(R.id.photo_gallery_level2_layout2_show_detail_prev);
		nextButton = (TextView) view
				.findViewById(R.id.photo_gallery_level2_layout2_show_detail_next);
		playButton = (TextView) view
				.findViewById(R.id.photo_gallery_level2_layout2_show_detail_play);
		backButton = (TextView) view
				.findViewById(R.id.photo_gallery_level2_layout2_show_detail_back);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		resources = getResources();

		// A detailVO kept from before, such as when this instance's view is rebuilt after the zoom
		// fragment is popped, is shown without a new request.
		if (detailVO != null && detailVO.getPictureArray() != null
				&& detailVO.getPictureArray().size() > 0) {
			showPictures();
		} else {// 已无缓存。从服务器检索
			// A fresh load starts from the first picture.
			selectedIndex = 0;
			// 1、建立HTTP请求
			if (httpRequest == null) {
				httpRequest = new HttpRequest(getActivity());
			}
			// 2、建立请求参数
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("photoGalleryDetailId", photoGalleryDetailId);
			params.put("jsoncallback", "apps123callback");
			// 3、建立URL
			StringBuffer sb = new StringBuffer();
			sb.append(serverUrl);
			sb.append("/Apps123/tabs_getPhotoGalleryLevel2.action");
			// requestUrl is stored because loadDetail uses it with photoGalleryDetailId as the
			// cache key.
			requestUrl = sb.toString();
			if (loadingDialog != null) {
				loadingDialog.showWithMessage(CommonUtils.getStringResource(
						context, R.string.str_loading));
			}
			// 8、执行请求
			httpRequest.sendRequest(this, requestUrl, params);

		}

		return view;
	}

	// 点击按钮处理函数
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_gallery_level2_layout2_show_detail_back:
			// Pending auto-play messages are removed before popping, so the handler does not keep
			// moving a pager that is leaving.
			autoPlayHandler.removeMessages(1);
			navigationFragment.pop();
			break;
		case R.id.photo_gallery_level2_layout2_show_detail_prev: {
			int item = viewPager.getCurrentItem();
			// Prev stops at page 0 and Next at the last picture index; neither wraps, unlike auto
			// play.
			if (item > 0) {
				item--;
				viewPager.setCurrentItem(item);
			}
			break;
		}
		case R.id.photo_gallery_level2_layout2_show_detail_next: {
			int item = viewPager.getCurrentItem();
			if (detailVO != null && detailVO.getPictureArray() != null
					&& item < detailVO.getPictureArray().size() - 1) {
				item++;
				viewPager.setCurrentItem(item);
			}
			break;
		}
		case R.id.photo_gallery_level2_layout2_show_detail_play: {
			// Toggles auto play; the first message is sent at once and the handler re-posts
			// itself, so stopping has to remove message 1.
			if (!playing) {
				playing = true;
				playButton.setText(resources
						.getString(R.string.stop));
				autoPlayHandler.sendEmptyMessage(1);
			} else {
				playing = false;
				playButton.setText(resources
						.getString(R.string.play));
				autoPlayHandler.removeMessages(1);
			}
			break;
		}
		default:
			break;
		}

	}

	// 点击事件
	@Override
	public void didClick(final View view, int position) {
		if (detailVO != null) {
			// Tapping a page stops auto play and records the position, so the pager returns to it
			// when the view is rebuilt.
			autoPlayHandler.removeMessages(1);
			selectedIndex = position;

			zoomFragment = new Photo_Gallery_Level2_Layout2_Detail_Zoom_Fragment(this);
			Bundle args = new Bundle();
			// The picture array is read as strings, and the URL at the tapped position is passed
			// under "url".
			args.putString("url", (String) detailVO.getPictureArray().get(position));
			args.putString("showTitle", detailVO.getTitle());
			zoomFragment.setArguments(args);
			pushNext(zoomFragment, true);
		}
	}

	// 显示图片
	private void showPictures() {
		if (detailVO != null && detailVO.getPictureArray() != null
				&& detailVO.getPictureArray().size() > 0) {
			try {
				// Pages are cleared and the adapter notified before rebuilding, so a rebuild does
				// not add a second set of views.
				pageViews.clear();
				pagerAdapter.notifyDataSetChanged();
				// currentPage starts at 0, so the first of 12 pictures reads 1/12 followed by the
				// gallery title.
				String tempTItle = String.format("%d/%d",
						(currentPage + 1), detailVO.getPictureArray().size());
				setTitle(tempTItle + " (" + detailVO.getTitle() + ")");

				for (int i = 0; i < detailVO.getPictureArray().size(); i++) {
					AppsImageView imageView = new AppsImageView(context);
					// A page view is added even for an empty URL, keeping page indices equal to
					// picture indices.
					if (!TextUtils.isEmpty((CharSequence) detailVO.getPictureArray().get(i))) {
						imageView.loadMappedImageNoIndex((String) detailVO
								.getPictureArray().get(i), cache);
					}
					pageViews.add(imageView);
				}
				if (pageViews.size() > 0) {
					pagerAdapter.setItems(pageViews);
					String tempPage = String.format("%d/%d",
							(currentPage + 1), detailVO.getPictureArray()
									.size());
					setTitle(tempPage + "(" + detailVO.getTitle() + ")");
					// Page 0 after a fresh load, or the tapped picture when the view is rebuilt
					// after zooming.
					viewPager.setCurrentItem(selectedIndex);
					updateIndicators(selectedIndex);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 页面滚动事件
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	// 页面选择事件
	@Override
	public void onPageSelected(int position) {
		// Relies on detailVO being set, which holds once pages exist, since showPictures is the
		// only place that adds them.
		updateIndicators(position);
		this.currentPage = position;
		String tempPage = String.format("%d/%d",
				(position + 1), detailVO.getPictureArray().size());
		setTitle(tempPage + "(" + detailVO.getTitle() + ")");
	}

	@Override
	public void onDestroy() {
		// Stops the auto-play loop, which would otherwise keep re-posting after the fragment is
		// gone.
		autoPlayHandler.removeMessages(1);
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (detailVO != null && detailVO.getPictureArray() != null
				&& detailVO.getPictureArray().size() > 0) {
			String tempTItle = String.format("%d/%d",
					(currentPage + 1), detailVO.getPictureArray().size());
			setTitle(tempTItle + "(" + detailVO.getTitle() + ")");
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void updateIndicators(int position) {
		// Dims a button with breif_content when it cannot move further and shows it white
		// otherwise. With 3 pictures: position 0 dims Prev, position 2 dims Next, position 1
		// leaves both white; a single picture dims both.
		if (detailVO != null && detailVO.getPictureArray().size() > 0) {
			if (detailVO.getPictureArray().size() == 1) {
				nextButton.setTextColor(resources.getColor(R.color.breif_content));
				prevButton.setTextColor(resources
						.getColor( R.color.breif_content));
			} else if (detailVO.getPictureArray().size() > 1 && position == 0) {
				prevButton.setTextColor(resources
						.getColor( R.color.breif_content));
				nextButton.setTextColor(resources.getColor(  R.color.white));
			} else if (detailVO.getPictureArray().size() > 1
					&& position == detailVO.getPictureArray().size() - 1) {
				prevButton
						.setTextColor(resources.getColor(R.color.white));
				nextButton.setTextColor(resources
						.getColor( R.color.breif_content));
			} else if (detailVO.getPictureArray().size() > 1) {
				nextButton.setTextColor(resources.getColor(  R.color.white));
				prevButton.setTextColor(resources
						.getColor( R.color.white));
			}
		}
	}

	/**
	 * Message 1 advances one page, wrapping from the last to the first, then schedules itself
	 * again in 5000 ms; with 3 pages, item 2 goes to item 0. The loop ends when message 1 is
	 * removed, or when viewPager is null and no new message is sent.
	 */
	final Handler autoPlayHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				if (viewPager != null) {
					int currentItem = viewPager.getCurrentItem();
					if (currentItem < pageViews.size() - 1) {
						viewPager.setCurrentItem(currentItem + 1, true);
					} else {
						viewPager.setCurrentItem(0, true);
					}
					sendEmptyMessageDelayed(1, 5000);
				}
				break;
			}
			default:
				break;
			}
		}
	};

	// 缩放显示的fragment
	private Photo_Gallery_Level2_Layout2_Detail_Zoom_Fragment zoomFragment;

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String requestUrl,
			String response) {
		onCancelLoadingDialog();
		// An empty body goes through loadDetail with isEmpty true, which tries the cache before
		// showing the empty-content message.
		if (TextUtils.isEmpty(response)) {
			loadDetail(true);
		} else {
			if (!TextUtils.isEmpty(response)) {
				try {
					// The raw reply is cached before parsing, keyed by requestUrl and
					// photoGalleryDetailId.
					if (openCache) {
						// 保存到缓存
						AppsCacheManager.getInstance()
								.saveArticleUrlTab(context, this.requestUrl,photoGalleryDetailId, response);
					}
					JSONObject jsonObject = MainTools
							.subStringToJSONObject(response);
					// If parsing throws, detailVO keeps its previous value, and the check below
					// decides what is shown.
					detailVO = SpecialPhotoGalleryDetailVO
							.createFromJSON(jsonObject);
				}  catch (Exception e) {
					e.printStackTrace();
				}
				if (detailVO != null && detailVO.getPictureArray() != null && detailVO.getPictureArray().size()>0) {
					showPictures();
				} else {
					contentLayout.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					emptyView.showEmptyContent();
					emptyView.messageView.setTextColor(Color.WHITE);
				}
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String error) {
		onCancelLoadingDialog();
		// 尝试从缓存里进行加载
		if (openCache) {
			// With caching on, loadDetail shows a cached detail if one exists, otherwise the
			// no-connection message.
			loadDetail(false);
		} else {
			// 显示无法连接
			emptyView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			emptyView.showNoConnect();
			emptyView.messageView.setTextColor(Color.WHITE);
		}
	}
	
	/**
	 * 显示数据
	 */
	private void loadDetail(boolean isEmpty) {
		// A cached detail replaces detailVO only when found; otherwise an earlier detailVO, if
		// any, is shown again. When nothing can be shown, isEmpty picks the empty-content message
		// (true) or the no-connection message (false).
		SpecialPhotoGalleryDetailVO cacheVO = null;
		// 尝试从缓存里进行加载
		if (openCache) {
			cacheVO = AppsCacheManager.getInstance().loadSpecialPhotoGalleryDetail(context, requestUrl, photoGalleryDetailId);
		}
		if (cacheVO != null) {
			detailVO = cacheVO;
		} 
		if (detailVO!=null && detailVO.getPictureArray()!=null && detailVO.getPictureArray().size()>0) {
			showPictures();
		} else {// 显示暂无记录 连接服务器失败
			contentLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.messageView.setTextColor(Color.WHITE);
			if (isEmpty) {
				emptyView.showEmptyContent();
			} else {
				emptyView.showNoConnect();
			}
		}
	}

}
