/*
 * Shows one photo-info item in detail and lets the user share it. onCreateView binds the views,
 * reads the "id" argument and the OpenCache preference, shows a loading dialog and posts the id to
 * the photo-info server action. The HttpRequestListener callbacks close the dialog. They then
 * either parse the reply into pageInfo and call showDetail, or fall back to loadDetail, which
 * tries the local cache when caching is on and otherwise shows the empty view. The share button
 * reads pageInfo, so it does nothing until a load has filled it.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsPageListener;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRatingView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.PageInfors;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression allows the extra constructor; the public no-arg one is what Android needs
 * to recreate the fragment.
 */
@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout4DetailFragment extends AppsNormalFragment implements
		AppsPageListener, HttpRequestListener, LoadingCancelListener {
	/** 当前上下文 */
	private Context context;
	/** web服务地址 */
	private String serverUrl;
	/** 网络访问请求 */
	HttpRequest request;
	/** 加载框 */
	protected LoadingDialog loadingDialog;
	/** 详情内容 */
	private PageInfors pageInfo;
	/** 当前模块内容ID */
	String contentId;
	/** 请求URL */
	private String requestUrl;
	/** 标题 */
	private TextView titleView;
	/** 介绍 */
	private WebView descriptionView;
	/** 图片 */
	private ImageView pictureView;
	/** 是否使用缓存（默认：false） */
	protected Boolean useCache = false;
	/** 空视图 */
	private AppsEmptyView emptyView;
	/** 滚动视图 */
	private ScrollView scrollView;
	/** 价格标题 */
	private TextView priceTitleView;
	/** 价格 */
	private TextView priceView;
	/** 价格单位 */
	private TextView unitView;
 	/** 评分 */
	private AppsRatingView ratingView;

	public Photo_Info_Tab_Level2Layout4DetailFragment() {
	}

	public Photo_Info_Tab_Level2Layout4DetailFragment(
			AppsRootFragment paramAppsRootFragment) {
		// Hands the owning root fragment and 0 to AppsNormalFragment; the list fragment uses this
		// constructor before pushing the detail.
		super(paramAppsRootFragment, 0);
	}

	/**
	 * Needs pageInfo to be non-null and the views to have been bound in onCreateView. The WebView
	 * stays hidden from onCreateView until the end of this method, so it appears only after a
	 * successful load, even when the description is empty.
	 */
	private void showDetail() {
		titleView.setText(pageInfo.getTitle());
		if (!TextUtils.isEmpty(pageInfo.getDetailDescription())) {// 显示介绍
			// The description is rendered as UTF-8 HTML with an empty base URL, so relative links
			// in it have no base to resolve against.
			descriptionView.loadDataWithBaseURL("", pageInfo.getDetailDescription(), "text/html", "UTF-8", "");
		}
		try {
			// Passes the first char of the rating string to setRating(char); an empty or null
			// rating throws and is ignored, leaving the rating view unset.
			ratingView.setRating(pageInfo.getRating1().charAt(0));
		} catch (Exception e){
			
		}
		priceView.setText(pageInfo.getPrice());
		// Same unit rule as the list cell: unit "3" gives currency + "/" + getQuantifier(3). A
		// non-numeric unit throws, the exception is swallowed, and unitView keeps its earlier
		// text.
		try {
			if (!TextUtils.isEmpty(pageInfo.getUnit())) {
				unitView.setText(MainTools.filterCurrency(pageInfo.getCurrency(), context) + "/" + CommonUtils.getQuantifier(Integer.parseInt(pageInfo.getUnit())));
			} else {
				unitView.setText(MainTools.filterCurrency(pageInfo.getCurrency(), context));
			}
		}
		catch (Exception e) {
		}
		if (!TextUtils.isEmpty(pageInfo.getPicture1())) {
			// The view is tagged 0 before the asynchronous load; PictureLoadCallback receives the
			// result.
			pictureView.setTag(0);
			imageLoader.loadImage(getActivity(), pageInfo.getPicture1(), 0, pictureView, new PictureLoadCallback(this));
		} else {
			// With no picture URL the image view is removed from the layout rather than left
			// blank.
			pictureView.setVisibility(View.GONE);
		}
		
		descriptionView.setVisibility(View.VISIBLE);
		
	}

	/**
	 * 无网络数据时读取缓存显示，没有缓存则显示空视图
	 */
	private void loadDetail(boolean isEmptyContent) {
		
		// isEmptyContent is true when the server answered with an empty body and false when the
		// request failed. It picks the empty-content or no-connection message when no cached
		// detail can be shown.
		if(useCache){
			PageInfors cachePageInfor = null;
			if (useCache) {
				// Reads the detail that httpRequestDidFinish saved under the same requestUrl and
				// contentId pair. The cache stores the raw response, so this returns a freshly
				// built PageInfors.
				cachePageInfor = AppsCacheManager.getInstance().loadPageInfors(context, requestUrl,contentId);
			}
			if (cachePageInfor != null) {
				pageInfo = cachePageInfor;
				if (pageInfo != null) {
				
					if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
						// CachedSharePicCallback does nothing on completion, so this call only
						// warms the image loader with the share picture.
						imageLoader.preloadImage(context, pageInfo.getSharePic(),
								new CachedSharePicCallback(this), true);
					}
					
					showDetail();
				}
				
			} else {
				// With caching on but nothing cached, the content is hidden and the empty view
				// explains why.
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				if (isEmptyContent) {
					emptyView.showEmptyContent();
				} else {
					emptyView.showNoConnect();
				}

			}
			
		}else{
			// With caching off there is nothing to fall back on, so the request outcome goes
			// straight to the empty view.
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			if (isEmptyContent) {
				emptyView.showEmptyContent();
			} else {
				emptyView.showNoConnect();
			}
			
		}
		

	}

	/**
	 * Builds an ACTION_SEND chooser from the loaded item and does nothing while pageInfo is null.
	 * The picture is attached only if a local copy already exists. Its path is the ensured
	 * cachedImages directory plus the URL's last segment: ".../p/a.jpg" maps to rootPath +
	 * "/a.jpg". A URL with no "/" uses the whole string, since lastIndexOf gives -1.
	 */
	@Override
	public void appsShareBtClickt(Button paramButton) {
		if (pageInfo != null) {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, pageInfo.getTitle());
			intent.putExtra(Intent.EXTRA_TITLE, pageInfo.getPicture1());
			File file = null;
			if (!TextUtils.isEmpty(pageInfo.getPicture1())) {
				String rootPath = BitmapStore.getInstance().ensureDir(context,context.getPackageName()+ "/cachedImages");
				file = new File(rootPath+ "/"+ pageInfo.getPicture1().substring(pageInfo.getPicture1().lastIndexOf("/") + 1));
				if (file.exists())
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			}
			String title = pageInfo.getTitle();
			String message = pageInfo.getBriefDescription();
			// An empty brief description is sent unchanged as EXTRA_TEXT, without the title or
			// tail.
			if (!TextUtils.isEmpty(message)) {
				//br标签转为\r，&amp;等符号转义
				message = CommonUtils.stripHtml(message);
				message = CommonUtils.unescapeHtmlEntities(message);

				String head = pageInfo.getTitle();
				String tail = context.getResources().getString(R.string.share_download_more) + title + AppsProjectInfo.getInstance(getActivity()).getAppName()+context.getResources().getString(R.string.share_application);
				//分享有140个字符的限制，其中包含图片。（图片占30个字节）
				int maxlength = 110;
				// The 140 budget drops to 110 when an image is attached.
				if (file == null || !file.exists()) {//android没有图片
					maxlength = 140;
				}
                //length是实际长度，非140个字
                int length = CommonUtils.getHalfWidthLength(message);
				// The budget left for the message is what remains after head and tail. Example:
				// with an image and a head+tail width of 60, the budget is 110 - 60 = 50.
				maxlength -= CommonUtils.getHalfWidthLength(head + tail);
                if (length > maxlength) {
                    // The remaining budget is doubled and reduced by 16 to give a GBK byte limit,
                    // e.g. 50 becomes 84 bytes. The dots added next make up for the cut.
                    message = CommonUtils.truncateToGbkBytes(message, maxlength*2-16);
                }
				// The title appears twice, as the head and inside the tail, between the
				// download-more and application strings.
				message = head + " " + message+ "......" + tail;
			}
			intent.putExtra(Intent.EXTRA_TEXT, message);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The chooser is titled with the item title; the new-task flag set above is copied
			// onto the intent the chooser starts.
			context.startActivity(Intent.createChooser(intent, pageInfo.getTitle()));
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest paramHttpRequest, String string) {
		// A failed request never touches pageInfo. It shows the cached detail if caching is on and
		// a cache entry exists, otherwise the no-connection view.
		onCancelLoadingDialog();
		loadDetail(false);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest paramHttpRequest,String paramString1, String paramString2) {
		
		onCancelLoadingDialog();
		
		if (TextUtils.isEmpty(paramString2)) {
			loadDetail(true);
		} else {
			try {
				try {
					JSONObject appMatchJSON = MainTools.subStringToJSONObject(paramString2);
					if (appMatchJSON != null) {
						// The raw response string is cached, and only after it has yielded a JSON
						// object, so unparseable replies never reach the cache.
						if (useCache) {
							AppsCacheManager.getInstance().saveArticleUrlTab(context, requestUrl,contentId, paramString2);
						}
						// A JSONException or NullPointerException in parsing is printed and
						// swallowed, leaving pageInfo as it was. On the first load that is null,
						// which leads to the empty-content view below. The cache is not consulted
						// in that case.
						pageInfo = PageInfors.createFromJSON(appMatchJSON);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			if (pageInfo != null) {
				if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
					// SharePicCallback does nothing on completion, so this only preloads the share
					// picture.
					imageLoader.preloadImage(context, pageInfo.getSharePic(),new SharePicCallback(this), true);
				}
				showDetail();
			} else {
				scrollView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.showEmptyContent();
			}
		}
		
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters here. context must be set before the preference read and the dialog. Every
		// view must be bound and requestUrl built before sendRequest, because the callbacks use
		// them.
		View rootView = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level2_layout4_detail, container, false);
		
		context = getActivity();
		// The preference value is cast to Boolean, so it must have been stored as one; the default
		// is false.
		useCache = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false, 2);
		appsFragmentsetShareBtVisiable();
		appsFragmentsetShareBtClicktListener(this);
		// Expects a String under "id", as put by the list fragment's onItemClick; missing
		// arguments throw a NullPointerException.
		contentId = (String) getArguments().get("id");
		serverUrl = AppsDataInfo.getInstance(getActivity()).getServer();
		loadingDialog = new LoadingDialog(context, this);

		//title的详情布局
		scrollView = (ScrollView) rootView.findViewById(R.id.level2_layout4_detail_scrollview);
		emptyView = (AppsEmptyView) rootView.findViewById(R.id.level2_layout4_detail_empty);
		titleView = (TextView) rootView.findViewById(R.id.level2_layout4_textview_title);
		descriptionView = (WebView) rootView.findViewById(R.id.level2_layout4_myshow_description);
		descriptionView.setVisibility(View.GONE);
		pictureView = (ImageView) rootView.findViewById(R.id.level2_layout4_imageview);
		priceTitleView = (TextView) rootView.findViewById(R.id.level2_layout4_price_titile);
		priceView = (TextView) rootView.findViewById(R.id.level2_layout4_price);
		unitView = (TextView) rootView.findViewById(R.id.level2_layout4_price_unit);
		ratingView = (AppsRatingView) rootView.findViewById(R.id.level2_layout4_rating_view);

		// 联网请求数据
		request = new HttpRequest(getActivity());
		Map<String, String> map = new HashMap<String, String>();
		map.put("tabContentId", contentId);
		map.put("jsoncallback", "apps123callback");
		// requestUrl also serves as the cache key, together with contentId, in loadDetail and
		// httpRequestDidFinish.
		requestUrl = new StringBuffer().append(serverUrl).append("/Apps123/tabs_getPhotoInfoTab.action").toString();
		
		if (loadingDialog != null) {
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
		}
		// Sent last, so that no callback can run against unbound views or an unset requestUrl.
		request.sendRequest(this, requestUrl, map);
		return rootView;
	}

	@Override
	public void onDestroyView() { 
		// Hides the share button that onCreateView made visible before the view is torn down.
		appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}

}
