/*
 * Shows one photo-info item, chosen by the "id" argument, fetched from the server and optionally
 * cached. onCreate must run first: it sets the context, the loading dialog, the server address and
 * the cache flag. onCreateView binds the views, builds requestUrl and sends the request with this
 * fragment as listener. httpRequestDidFinish parses the reply into pageInfo and binds it. A failed
 * or empty reply goes to loadPageInfo, which reads the cache under the same requestUrl and
 * contentId key or shows the empty view. The share button builds an ACTION_SEND intent from
 * whatever pageInfo currently holds.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout4;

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
 * A fragment the system recreates goes through the no-argument constructor, so only what is in the
 * arguments Bundle survives; the root is given only by the other constructor.
 */
@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level1Layout4DetailFragment extends AppsNormalFragment implements AppsPageListener, HttpRequestListener,
		LoadingCancelListener {

	/** 内容ID **/
	String contentId;
	/** 服务器地址 **/
	private String serverUrl;
	/** 请求地址 **/
	private String requestUrl;
	/** HttpRequest 访问http请求 **/
	HttpRequest httpRequest;
	/** LoadingDialog 加载的dialog **/
	protected LoadingDialog loadingDialog;
	private Context context;

	/** 主视图 **/
	private ScrollView scrollView;

	/** 数据为空的视图 **/
	private AppsEmptyView emptyView;

	/** tittle 标题栏TextView **/
	private TextView titleView;
	/** 描述 WebView **/
	private WebView descriptionView;
	/** 图片 **/
	private ImageView imageView;
	/** 定价： **/
	private TextView priceTitleView;
	/** 价格 **/
	private TextView priceView;
	/** 计价单位 **/
	private TextView unitView;
	/** 评分 **/
	private AppsRatingView ratingView;
	/** pageInfo 所有页面信息 **/
	private PageInfors pageInfo;
	/** 是否开启缓存 **/
	protected Boolean openCache = false;

	public Photo_Info_Tab_Level1Layout4DetailFragment() {
	}

	public Photo_Info_Tab_Level1Layout4DetailFragment(AppsRootFragment root) {
		super(root, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The context is set first because the dialog, the server lookup and the preference read
		// all need it.
		context = getActivity();
		loadingDialog = new LoadingDialog(context, this);
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		// Reads the "OpenCache" preference in "cache.data", defaulting to false.
		openCache = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false, 2);

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View container_new = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level1_layout4_detail_view, container, false);
		appsFragmentsetShareBtVisiable();
		// The share button is shown and routed to appsShareBtClickt here, and hidden again in
		// onDestroyView.
		appsFragmentsetShareBtClicktListener(this);
		Bundle args = getArguments();
		// Relies on the caller having set arguments; without them args is null and this line
		// throws.
		contentId = (String) args.get("id");

		scrollView = (ScrollView) container_new.findViewById(R.id.level1_layout4_detail_scrollview);
		emptyView = (AppsEmptyView) container_new.findViewById(R.id.level1_layout4_detail_empty);

		titleView = (TextView) container_new.findViewById(R.id.level1_layout4_textview_title);
		descriptionView = (WebView) container_new.findViewById(R.id.level1_layout4_myshow_description);
		// The description stays hidden until bindPageInfo shows it, so no blank web view appears
		// while loading.
		descriptionView.setVisibility(View.GONE);
		imageView = (ImageView) container_new.findViewById(R.id.level1_layout4_imageview);

		priceTitleView = (TextView) container_new.findViewById(R.id.level1_layout4_price_titile);
		priceView = (TextView) container_new.findViewById(R.id.level1_layout4_price);
		unitView = (TextView) container_new.findViewById(R.id.level1_layout4_price_unit);
		ratingView = (AppsRatingView) container_new.findViewById(R.id.level1_layout4_rating_view);

		httpRequest = new HttpRequest(getActivity());
		Map<String, String> params = new HashMap<String, String>();
		params.put("tabContentId", contentId);
		// jsoncallback names the response wrapper, whose JSON body httpRequestDidFinish extracts
		// with MainTools.subStringToJSONObject.
		params.put("jsoncallback", "apps123callback");

		StringBuffer sb = new StringBuffer();
		sb.append(serverUrl);
		sb.append("/Apps123/tabs_getPhotoInfoTab.action");
		// e.g. the server address followed by "/Apps123/tabs_getPhotoInfoTab.action".
		requestUrl = sb.toString();
		// The dialog shown here is dismissed in both httpRequestDidFail and httpRequestDidFinish
		// through onCancelLoadingDialog.
		if (loadingDialog != null)
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
		httpRequest.send(this, requestUrl, params);

		return container_new;
	}

	/**
	 * 绑定布局 - bindPageInfo(绑定所有页面信息)
	 */
	private void bindPageInfo() {
		titleView.setText(pageInfo.getTitle());
		if (!TextUtils.isEmpty(pageInfo.getDetailDescription())) {
			// The HTML is loaded with an empty base URL and read as UTF-8.
			descriptionView.loadDataWithBaseURL("", pageInfo.getDetailDescription(), "text/html", "UTF-8", "");

		}
		try {
			// The first character of the rating string is the rating, as in the list rows; a null
			// or empty string throws and the catch leaves the rating view unchanged.
			ratingView.setRating(pageInfo.getRating1().charAt(0));
		} catch (Exception e) {

		}

		priceView.setText(pageInfo.getPrice());
		try {
			if (!TextUtils.isEmpty(pageInfo.getUnit())) {
				// Same currency and unit rule as the list adapter; a non-numeric unit leaves
				// unitView unset.
				unitView.setText(MainTools.filterCurrency(pageInfo.getCurrency(), context) + "/"
						+ CommonUtils.getQuantifier(Integer.parseInt(pageInfo.getUnit())));
			} else {
				unitView.setText(MainTools.filterCurrency(pageInfo.getCurrency(), context));
			}
		} catch (Exception e) {

		}
		if (!TextUtils.isEmpty(pageInfo.getPicture1())) {
			// Tag 0 matches the index 0 passed to displayImage.
			imageView.setTag(0);
			imageLoader.displayImage(getActivity(), pageInfo.getPicture1(), 0, imageView, new DetailImageCallback(this));
		} else {
			// Without a picture the image view is removed from the layout rather than left blank.
			imageView.setVisibility(View.GONE);
		}
		descriptionView.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载页面显示 - 从缓存读取页面信息，无缓存时显示空视图
	 * <p>
	 * 
	 * @param isEmptyResult
	 *            true 显示无内容，false 显示无网络
	 */
	private void loadPageInfo(boolean isEmptyResult) {
		// Cache off: fall through to the empty view.
		if (openCache) {
			PageInfors temp = null;
			if (openCache) {
				// Same requestUrl and contentId pair that httpRequestDidFinish saves under.
				temp = AppsCacheManager.getInstance().loadPageInfors(context, requestUrl, contentId);
			}

			if (temp != null) {
				pageInfo = temp;
				if (pageInfo != null) {
					if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
						// A cached item preloads its share picture before binding.
						imageLoader.loadImageAsync(context, pageInfo.getSharePic(), new SharePictureCallback(this), true);
					}
					bindPageInfo();
				}
			} else {
				// The scroll view is swapped for the empty view; the flag picks "no content" or
				// "no connection".
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				if (isEmptyResult) {
					emptyView.showEmptyContent();
				} else {
					emptyView.showNoConnect();
				}

			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			if (isEmptyResult) {
				emptyView.showEmptyContent();
			} else {
				emptyView.showNoConnect();
			}

		}

	}

	@Override
	public void appsShareBtClickt(Button sharebt1) {
		// Nothing happens until a page has been loaded.
		if (pageInfo != null) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, pageInfo.getTitle());
			intent.putExtra(Intent.EXTRA_TITLE, pageInfo.getTitle());
			File file = null;
			if (!TextUtils.isEmpty(pageInfo.getPicture1())) {
				String cachePicPath = BitmapStore.getInstance().ensureDir(context, context.getPackageName() + "/cachedImages");
				// Looks for the cached image named after the URL's last path segment, e.g.
				// ".../img/a.jpg" gives "cachedImages/a.jpg"; it is attached only if that file
				// exists.
				file = new File(cachePicPath + "/" + pageInfo.getPicture1().substring(pageInfo.getPicture1().lastIndexOf("/") + 1));
				if (file.exists()) {
					Uri uri = Uri.fromFile(file);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				}
			}
			String detail = pageInfo.getDetailDescription();
			String title = pageInfo.getTitle();
			if (!TextUtils.isEmpty(detail)) {

				// HTML tags are stripped first, then entities are unescaped, giving plain text.
				detail = CommonUtils.unescapeHtmlEntities(CommonUtils.stripHtml(detail));

				String title1 = pageInfo.getTitle();
				String aninu = context.getResources().getString(R.string.share_content);
				String appname = AppsProjectInfo.getInstance(getActivity()).getAppName();
				// The pattern matches each literal XXX in the share text, replacing it with the
				// app name.
				aninu = aninu.replaceAll("(XXX)", appname);
				int maxLength = 0;
				if (file != null && file.exists()) {
					maxLength = 110;
				} else {
					maxLength = 140;
				}
				// The text budget is 110 half-width units with an attached image and 140 without,
				// minus title plus share text. E.g. with an image and a title plus share text
				// measuring 30, 80 are left. A longer detail is then cut to 80*2-16 = 144 GBK
				// bytes.
				maxLength = maxLength - CommonUtils.getHalfWidthLength(title1 + aninu);
				if (CommonUtils.getHalfWidthLength(detail) > maxLength) {
					detail = CommonUtils.truncateToGbkBytes(detail, maxLength * 2 - 16);
				}
				// The "......" is appended whether or not the detail was cut.
				String content = title1 + detail + "......" + aninu;
				intent.putExtra(Intent.EXTRA_TEXT, content);
			}

			// The chooser is started through the activity with request code 11.
			getActivity().startActivityForResult(Intent.createChooser(intent, pageInfo.getTitle()), 11);
		}
	}

	@Override
	public void onDestroyView() {
		appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String failMessage) {
		onCancelLoadingDialog();
		// A failed request falls back with false, so an uncached page shows "no connection".
		loadPageInfo(false);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String requestUrl, String result) {
		onCancelLoadingDialog();
		if (TextUtils.isEmpty(result)) {
			// An empty reply counts as empty content, not a network failure.
			loadPageInfo(true);
		} else {
			try {
				JSONObject json = MainTools.subStringToJSONObject(result);
				if (openCache) {
					// this.requestUrl is the field, not the parameter of the same name, so the
					// save uses the same key loadPageInfo reads. The raw reply is saved before
					// json is checked for null.
					AppsCacheManager.getInstance().saveArticleUrlTab(context, this.requestUrl, contentId, result);
				}
				if (json != null) {
					pageInfo = PageInfors.createFromJSON(json);
				}
			} catch (JSONException e1) {
				// After a parse error pageInfo keeps its earlier value; on a first load that is
				// null, which leads to the empty view below.
				e1.printStackTrace();
			}
			if (pageInfo != null) {
				if (!TextUtils.isEmpty(pageInfo.getPicture1())) {
					// The picture is preloaded here, and bindPageInfo then asks for it again
					// through displayImage.
					imageLoader.loadImageAsync(context, pageInfo.getPicture1(), new DetailPictureCallback(this), true);
				}
				bindPageInfo();
			} else {
				// Unlike the failure path, an unusable reply shows empty content without
				// consulting the cache.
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
}
