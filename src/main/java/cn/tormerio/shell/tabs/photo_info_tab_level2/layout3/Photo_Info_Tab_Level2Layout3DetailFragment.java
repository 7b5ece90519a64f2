/*
 * Shows one photo-info page. onCreateView sends a request for the page id taken from the
 * arguments. The HTTP callbacks then either parse the reply into pageInfo and render it through
 * showPageInfo, or fall back to loadPageInfo, which renders a cached copy when caching is on and
 * otherwise shows the empty view. A loading dialog is shown before the request and dismissed in
 * both callbacks. The share button sends the title, a trimmed description and, when it is already
 * on disk, the cached picture file.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import cn.tormerio.base.database.AppsCacheManager;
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
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.PageInfors;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout3DetailFragment extends AppsNormalFragment implements
		AppsPageListener, HttpRequestListener, LoadingCancelListener {

	private Context context;

	protected LoadingDialog loadingDialog;

	private String serverUrl;
	private String requestUrl;
	private AppsEmptyView emptyView;
	private ScrollView scrollView;

	private WebView descriptionView;
	private TextView titleView;
	private ImageView imageView;
	private AppsRatingView ratingView;
	private TextView priceTitleView;
	private TextView priceView;
	private TextView priceUnitView;

	HttpRequest requestHelper;
	String pageId;
	private PageInfors pageInfo;
	/**
	 * Read from the "OpenCache" preference in onCreateView, with a default of false. It gates both
	 * saving replies and reading cached pages.
	 */
	protected Boolean cacheEnabled = false;

	public Photo_Info_Tab_Level2Layout3DetailFragment() {
		super();
	}

	public Photo_Info_Tab_Level2Layout3DetailFragment(AppsRootFragment root) {
		super(root, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level2_layout3_detail, container, false);
		context = getActivity();
		cacheEnabled = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false, 2);
		this.appsFragmentsetShareBtVisiable();
		this.appsFragmentsetShareBtClicktListener(this);
		// 获得PageID
		pageId = (String) this.getArguments().get("id");

		serverUrl = AppsDataInfo.getInstance(getActivity()).getServer();
		loadingDialog = new LoadingDialog(context, this);

		scrollView = (ScrollView) view.findViewById(R.id.level2_layout3_detail_scrollview);
		emptyView = (AppsEmptyView) view.findViewById(R.id.level2_layout3_detail_empty);

		titleView = (TextView) view.findViewById(R.id.level2_layout3_textview_title);
		descriptionView = (WebView) view.findViewById(R.id.level2_layout3_myshow_description);
		imageView = (ImageView) view.findViewById(R.id.level2_layout3_imageview);
		priceTitleView = (TextView) view.findViewById(R.id.level2_layout3_price_titile);
		priceView = (TextView) view.findViewById(R.id.level2_layout3_price);
		priceUnitView = (TextView) view.findViewById(R.id.level2_layout3_price_unit);
		ratingView = (AppsRatingView) view.findViewById(R.id.level2_layout3_rating_view);
		requestHelper = new HttpRequest(getActivity());
		Map<String, String> params = new HashMap<String, String>();
		params.put("tabContentId", pageId);
		params.put("jsoncallback", "apps123callback");
		// Together with pageId, this URL is the key for saving and loading the cached page.
		requestUrl = new StringBuffer().append(serverUrl).append("/Apps123/tabs_getPhotoInfoTab.action").toString();
		if (loadingDialog != null) {
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
		}
		// The reply arrives in httpRequestDidFinish or httpRequestDidFail. Both write to the views
		// bound above, so those views must be found before the request is sent.
		requestHelper.send(this, requestUrl, params);

		return view;

	}

	/**
	 * Needs a non-null pageInfo and the views bound in onCreateView. The rating and the unit are
	 * each guarded on their own, so a failure there leaves that view unchanged while the rest
	 * still fills in.
	 */
	private void showPageInfo() {
		titleView.setText(pageInfo.getTitle());
		descriptionView.loadDataWithBaseURL("", pageInfo.getDetailDescription(), "text/html", "UTF-8", "");
		try {
			ratingView.setRating(pageInfo.getRating1().charAt(0));
		} catch (Exception e) {
		}
		priceView.setText(pageInfo.getPrice());
		try {
			// With a unit, this shows the filtered currency followed by "/" and the quantifier for
			// the parsed unit number. Without a unit, it shows only the currency.
			if (!TextUtils.isEmpty(pageInfo.getUnit()))
				priceUnitView.setText(MainTools.filterCurrency(pageInfo.getCurrency(), context) + "/"
						+ CommonUtils.getQuantifier(Integer.parseInt(pageInfo.getUnit())));
			else
				priceUnitView.setText(MainTools.filterCurrency(pageInfo.getCurrency(), context));

		} catch (Exception e) {
		}

		// With no picture, the image view is removed from the layout rather than left blank.
		if (!TextUtils.isEmpty(pageInfo.getPicture1())) {
			imageView.setTag(0);
			imageLoader.loadImage(getActivity(), pageInfo.getPicture1(), 0, imageView, new ThumbnailCallback(this));
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	// 从本地数据库中读取重要数据如：数据的缓存。
	private void loadPageInfo(boolean isNormal) {

		// isNormal is true for an empty reply and false for a failed request. It only decides
		// which empty-view message appears when no cached page is available.
		if (cacheEnabled) {
			PageInfors pageInfor = null;
			if (cacheEnabled) {
				pageInfor = AppsCacheManager.getInstance().loadPageInfors(context, requestUrl, pageId);
			}
			if (pageInfor != null) {
				pageInfo = pageInfor;
				if (pageInfo != null) {
					if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
						imageLoader.downloadImage(context, pageInfo.getSharePic(), new SharePicCallback(this), true);
					}

					showPageInfo();
				}
			} else {
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				if (isNormal) {
					emptyView.showEmptyContent();
				} else {
					emptyView.showNoConnect();
				}
			}
		} else {
			// With caching off there is nothing to fall back on, so the scroll view is hidden and
			// the empty view is shown.
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			if (isNormal) {
				emptyView.showEmptyContent();
			} else {
				emptyView.showNoConnect();
			}
		}
	}

	@Override
	public void appsShareBtClickt(Button mShareBtn) {
		// Does nothing until a page has loaded, since every field read here comes from pageInfo.
		if (pageInfo != null) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_SUBJECT, pageInfo.getTitle());
			share.putExtra(android.content.Intent.EXTRA_TITLE, pageInfo.getPicture1());
			File f = null;
			if (!TextUtils.isEmpty(pageInfo.getPicture1())) {
				String path = BitmapStore.getInstance().ensureDir(context,
						context.getPackageName() + "/cachedImages");
				// The file is looked up under cachedImages by the last path segment of the picture
				// URL, so ".../a/b.jpg" maps to cachedImages/b.jpg. It is attached only if that
				// file exists.
				f = new File(path + "/" + pageInfo.getPicture1().substring(pageInfo.getPicture1().lastIndexOf("/") + 1));
				Log.i("gg", "appsShareBtClickt---file.exists() " + f.exists());
				if (f.exists()) {
					Uri uri = Uri.fromFile(f);
					share.putExtra(Intent.EXTRA_STREAM, uri);
				}
			}
			String extraText = pageInfo.getBriefDescription();
			String title = pageInfo.getTitle();
			if (!TextUtils.isEmpty(extraText)) {
				extraText = CommonUtils.unescapeHtmlEntities(CommonUtils.stripHtml(extraText));
				String content = context.getResources().getString(R.string.share_content);
				// replaceAll takes a regex, so the parentheses only form a group and the letters
				// XXX are replaced by the app name.
				content = content.replaceAll("(XXX)", AppsProjectInfo.getInstance(getActivity()).getAppName());
				// The text budget is 140, cut to 110 when a picture file is attached.
				int maxLen = 140;
				if (f != null && f.exists())
					maxLen = 110;
				int extrLen = CommonUtils.getHalfWidthLength(title + content);
				// If title plus content measures 40, the description budget is 140-40 = 100. A
				// longer description is passed to truncateToGbkBytes with the limit 100*2-20+4 =
				// 184.
				if (CommonUtils.getHalfWidthLength(extraText) > maxLen - extrLen)
					extraText = CommonUtils.truncateToGbkBytes(extraText, (maxLen - extrLen) * 2 - 20 + 4);
				// The final text is the title, a space, the description, six dots and the share
				// content. When the brief description is empty, it is sent as is, without the
				// title or content.
				extraText = title + " " + extraText + "......" + content;
			}
			share.putExtra(Intent.EXTRA_TEXT, extraText);
			share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(Intent.createChooser(share, pageInfo.getTitle()));
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String response) {
		// A failed request falls back to the cache, showing the no-connection message if no cached
		// page exists.
		onCancelLoadingDialog();
		loadPageInfo(false);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest requestHelper2, String urlToCheck, String response) {
		onCancelLoadingDialog();
		if (TextUtils.isEmpty(response)) {
			loadPageInfo(true);
		} else {

			try {
				try {
					// The raw reply is cached before it is parsed into PageInfors. A JSON or
					// null-pointer error is only logged, and pageInfo keeps whatever value it held
					// before.
					JSONObject jObject = MainTools.subStringToJSONObject(response);
					if (jObject != null) {
						if (cacheEnabled) {
							AppsCacheManager.getInstance().saveArticleUrlTab(context, requestUrl, pageId,
									response);
						}
						pageInfo = PageInfors.createFromJSON(jObject);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			// A parsed page also starts a download of its picture. With no page, the empty-content
			// view replaces the scroll view.
			if (pageInfo != null) {

				if (!TextUtils.isEmpty(pageInfo.getPicture1())) {

					imageLoader.downloadImage(context, pageInfo.getPicture1(), new PictureCallback(this), true);
				}
				showPageInfo();
			} else {
				scrollView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.showEmptyContent();
			}
		}
	}

	@Override
	public void onDestroyView() {
		// The share button shown in onCreateView is hidden again as this view goes away.
		this.appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
