/*
 * Shows one photo-info item. onCreateView reads the cache preference and the "id" argument, shows
 * a loading dialog and sends tabContentId to the server's tabs_getPhotoInfoTab.action. On success
 * the JSON fills pageInfo, the raw reply is cached when caching is on, and the title and WebView
 * are filled. An empty reply or a failure goes to loadDetail, which uses the cached PageInfors or
 * else shows the empty view. The share button builds an ACTION_SEND intent from whatever pageInfo
 * holds.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout2;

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

 @SuppressLint("ValidFragment" )
 public class Photo_Info_Tab_Level2Layout2DetailFragment extends AppsNormalFragment implements AppsPageListener, HttpRequestListener,LoadingCancelListener{
	//Context
	private Context						   context;
	// Views
	private TextView					   titleView;
	private WebView		       		  	   descriptionView;
	private AppsEmptyView				   emptyView;
	private ScrollView					   scrollView;
	// Loading
	protected LoadingDialog				   loadingDialog;
	// Resources
	private PageInfors					   pageInfo;
	/**
	 * Comes from the "id" argument. It is sent as tabContentId and, with requestUrl, keys the
	 * cache save and load.
	 */
	String								   contentId;
	// Request
	private String						   requestUrl;
	private String						   serverUrl;
	/** 缓存开关 */
	protected Boolean					   cacheEnabled	 = false;
	HttpRequest							   request;
	
	public Photo_Info_Tab_Level2Layout2DetailFragment(){}
	/**
	 * Passes the root fragment and 0 to the base class; the list screen creates the detail this
	 * way.
	 */
	public Photo_Info_Tab_Level2Layout2DetailFragment(AppsRootFragment rootFragment){
		super(rootFragment, 0);
	}
	
	// #################################################################
	// Initialize
	// #################################################################

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level2_layout2_detail, container, false);
		
		// The activity serves as context for preferences, the dialog, the cache and the share
		// intent.
		context = getActivity();
		// Get cacheEnabled
		cacheEnabled = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false, 2);
		// Share
		appsFragmentsetShareBtVisiable();
		// Share taps come back to appsShareBtClickt on this fragment.
		appsFragmentsetShareBtClicktListener(this);
		// Load Data
		contentId = (String) getArguments().get("id");
		serverUrl = AppsDataInfo.getInstance(getActivity()).getServer();
		// The dialog gets this fragment as its LoadingCancelListener, and onCancelLoadingDialog is
		// also what closes it after a reply.
		loadingDialog = new LoadingDialog(context, this);
		// initialize form view
		scrollView=(ScrollView) rootView.findViewById(R.id.level2_layout2_detail_scrollview);
		emptyView = (AppsEmptyView) rootView.findViewById(R.id.level2_layout2_detail_empty);
		titleView = (TextView) rootView.findViewById(R.id.level2_layout2_textview_title);
		descriptionView = (WebView) rootView.findViewById(R.id.level2_layout2_myshow_description);
		
		// init request
		request = new HttpRequest(getActivity());
		// The request carries the item id and a fixed jsoncallback name, and the reply goes
		// through MainTools.subStringToJSONObject before parsing.
		Map<String, String> params = new HashMap<String, String>();
		params.put("tabContentId", contentId);
		params.put("jsoncallback", "apps123callback");
		// The same URL string is the cache key in saveArticleUrlTab and loadPageInfors.
		requestUrl = new StringBuffer().append(serverUrl).append("/Apps123/tabs_getPhotoInfoTab.action").toString();
		
		if (loadingDialog != null) {
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
		}
		// The reply arrives in httpRequestDidFinish or httpRequestDidFail on this listener.
		request.sendRequest(this, requestUrl, params);
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// Share
		appsFragmentsetShareBtINVISIBLE();
		// Hides the share button before the base class tears the view down.
		super.onDestroyView();
	}
	
	
	// #################################################################
	// InitView
	// #################################################################
	
	private void fillViews() {
		// Callers reach this only once pageInfo is non-null.
		titleView.setText(pageInfo.getTitle());
		// Renders the detail HTML as UTF-8 text/html with empty base and history URLs.
		descriptionView.loadDataWithBaseURL("", pageInfo.getDetailDescription(), "text/html", "UTF-8", "");
	}
	
	// #################################################################
	// Load Data
	// #################################################################
	
	private void loadDetail(boolean HasCache) {
		// Fallback path. HasCache is true when the server replied with an empty body and false
		// when the request failed. With caching off, an empty body shows "empty data" and a
		// failure shows "network error". With caching on, a stored entry is shown instead.
		if (cacheEnabled) {
			PageInfors systemMessageWapVO = null;
			if (cacheEnabled) {
				// Reads back the entry that httpRequestDidFinish stored under the same requestUrl
				// and contentId.
				systemMessageWapVO = AppsCacheManager.getInstance().loadPageInfors(context, requestUrl, contentId);
			}
			if (systemMessageWapVO != null) {
				pageInfo = systemMessageWapVO;
				if (pageInfo != null) {
					// Share Pic
					if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
						// Prefetches the share picture. appsShareBtClickt attaches a picture only
						// if a matching file exists in cachedImages.
						imageLoader.loadImage(context, pageInfo.getSharePic(), new SharePicLoadCallback(this), true);
					}
					
					// Fill Views
					fillViews();
				}
			} else {
				// Nothing cached: the content scroll view is hidden and the empty view takes its
				// place.
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				if(HasCache){
					emptyView.showEmptyData();
				}else{
					emptyView.showNetworkError();
				}
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			if(HasCache){
				emptyView.showEmptyData();
			}else{
				emptyView.showNetworkError();
			}
		}
	}
	
	@Override
	public void httpRequestDidFail(HttpRequest request, String responseString) {
		// The dialog is closed first; loadDetail(false) then tries the cache or shows a network
		// error.
		onCancelLoadingDialog();
		
		loadDetail(false);
	}
	
	// #################################################################
	// HttpRequestListener
	// #################################################################
	@Override
	public void httpRequestDidFinish(HttpRequest request, String method, String responseString) {
		onCancelLoadingDialog();
		
		// An empty body is treated like a missing result, and the cache is consulted with HasCache
		// true.
		if (TextUtils.isEmpty(responseString)) {
			loadDetail(true);
		} else {
			try {
				try {
					// A null result leaves pageInfo unchanged, which on the first load is still
					// null.
					JSONObject contentObject = MainTools.subStringToJSONObject(responseString);
					if (null != contentObject) {
						if (cacheEnabled) {
							// The raw response is cached only after it parsed to an object, so
							// loadDetail never reads back an unparsable entry.
							AppsCacheManager.getInstance().saveArticleUrlTab(context, requestUrl, contentId, responseString);
						}
						
						pageInfo = PageInfors.createFromJSON(contentObject);
					}
				} catch (JSONException e) {
					// Exceptions from parsing are printed and execution falls through to the
					// pageInfo check below.
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// A non-empty response that did not parse does not consult the cache; it shows empty
			// data.
			if (pageInfo != null) {
				// Share Pic
				if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
					imageLoader.loadImage(context, pageInfo.getSharePic(), new SharePicFinishCallback(this), true);
				}
				
				// Fill Views
				fillViews();
			} else {
				scrollView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.showEmptyData();
			}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

/*
 * Share
 * */
@Override
public void appsShareBtClickt(Button shareBt) {
	// Before any reply has filled pageInfo, the tap does nothing.
	if (pageInfo != null) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_SUBJECT, pageInfo.getTitle());
		intent.putExtra(Intent.EXTRA_TITLE, pageInfo.getTitle());

		File file = null;
		if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
			String path = BitmapStore.getInstance().ensureDir(context, context.getPackageName() + "/cachedImages");
			// The file name is the last path segment of the share picture URL; for a path ending
			// in "/img/a.jpg" it looks for cachedImages/a.jpg.
			file = new File(path + "/" + pageInfo.getSharePic().substring(pageInfo.getSharePic().lastIndexOf("/") + 1));
			if (file.exists()) {
				Uri uri = Uri.fromFile(file);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
			}
		}

		String content = pageInfo.getDetailDescription();
		String title = pageInfo.getTitle();
		if (!TextUtils.isEmpty(content)) {
			// Strips tags and then decodes entities, so the share text is plain.
			content = CommonUtils.stripHtml(content);
			content = CommonUtils.unescapeHtmlEntities(content);
			
			title = pageInfo.getTitle();
			String shareText = context.getResources().getString(R.string.share_content);
			// The pattern "(XXX)" matches the literal XXX and replaces it with the app name.
			shareText = shareText.replaceAll("(XXX)", AppsProjectInfo.getInstance(getActivity()).getAppName());
			// Total budget in half-width units: 110 when a picture is attached, 140 without.
			int shareLength = (file != null && file.exists()) ? 110 : 140;
			int tmplength = CommonUtils.getHalfWidthLength(title + shareText);
			// What is left for the content after the title and share text. With no picture and 40
			// units used, contentLength is 100. Content measuring 150 then exceeds it and is cut
			// to 100*2-16 = 184 GBK bytes.
			int contentLength = shareLength - tmplength;
			int contentLength1 = CommonUtils.getHalfWidthLength(content);
			if(contentLength1 > contentLength ) {
				content = CommonUtils.truncateToGbkBytes(content, (contentLength * 2 - 16));
			}
			
			// The "......" is added even when the content was not truncated.
			intent.putExtra(Intent.EXTRA_TEXT, title + " " + content + "......" + shareText);
		}
		// Started on the activity with request code 11, so any result goes to the activity, not
		// this fragment.
		getActivity().startActivityForResult(Intent.createChooser(intent, pageInfo.getTitle()), 11);
	}
}

}
