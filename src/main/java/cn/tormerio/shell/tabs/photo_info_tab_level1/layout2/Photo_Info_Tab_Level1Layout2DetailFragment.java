/*
 * Shows one article's detail page. onCreateView reads the "id" argument, shows a loading dialog
 * and posts the id to the tab-content action; the request callbacks then either parse the reply or
 * fall back to the local cache. A parsed or restored article goes into pageInfo and is rendered
 * into the title, date and web views; when there is nothing to show, the scroll view is hidden and
 * the empty view says why. The share button is made visible with the view and hidden again in
 * onDestroyView; it builds a send intent from the same pageInfo, so it does nothing until a load
 * has succeeded.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout2;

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
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.AppsPageListener;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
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

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level1Layout2DetailFragment extends AppsNormalFragment implements AppsPageListener, HttpRequestListener,LoadingCancelListener {
	private Context context;
	private String contentId;//图文详情id
	private String serverUrl;
	private WebView descriptionView;//详细图文
	private ScrollView scrollView;
	private AppsEmptyView emptyView;
	/**
	 * Last article parsed or restored; null until then, and both the share handler and the render
	 * path check it.
	 */
	private PageInfors pageInfo;
	protected LoadingDialog loadingDialog;
	/**
	 * Read once in onCreate; it gates both saving replies and reading them back.
	 */
	protected Boolean cacheEnabled = false;
	/**
	 * Kept as a field so the cache is keyed by the same string on save and on restore.
	 */
	private String requestUrl;
	private TextView titleView;
	private TextView dateView;
	HttpRequest httpRequest;
	
	public Photo_Info_Tab_Level1Layout2DetailFragment() {
		super();
	}

	@SuppressLint("ValidFragment")
	public Photo_Info_Tab_Level1Layout2DetailFragment(AppsRootFragment apps) {
		super(apps, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The dialog, server address and cache flag are set up here, before onCreateView uses
		// loadingDialog and serverUrl.
		context = getActivity();
		loadingDialog=new LoadingDialog(context, this);
		serverUrl = AppsDataInfo.getInstance(getActivity()).getServer();
		cacheEnabled = (Boolean) PreferenceUtils.getPreference(context,
				"cache.data", "OpenCache", false, 2);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level1_layout2_detail_view, container,false);
		this.appsFragmentsetShareBtVisiable();
		this.appsFragmentsetShareBtClicktListener(this);
		Bundle mBundle = this.getArguments();
		// Requires the arguments bundle built by the list fragment's onItemClick; the id is both
		// the request parameter and part of the cache key.
		contentId = (String) mBundle.get("id");// 图文详情id
		dateView=(TextView) root.findViewById(R.id.level1_layout2_textview_data);
		scrollView=(ScrollView) root.findViewById(R.id.level1_layout2_detail_scrollview);
		emptyView=(AppsEmptyView) root.findViewById(R.id.level1_layout2_detail_empty);
		titleView=(TextView)root.findViewById(R.id.level1_layout2_textview_title);//标题
		descriptionView=(WebView) root.findViewById(R.id.level1_layout2_myshow_description);
		httpRequest=new HttpRequest(getActivity());
		Map<String, String> param = new HashMap<String,String>();
		param.put("tabContentId", contentId);
		//返回jsoncallback的标示
		param.put("jsoncallback","apps123callback");
		
		// The action path is appended to the configured server address, and this exact string is
		// the cache key.
		requestUrl=new StringBuffer().append(serverUrl).append("/Apps123/tabs_getPhotoInfoTab.action").toString();
		if(loadingDialog!=null){
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
		}
		// The reply arrives through httpRequestDidFinish or httpRequestDidFail, and each of them
		// closes the dialog first.
		httpRequest.execute(this,requestUrl, param);		
		return root;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest,
			String requestUrl,String responseString) {
		onCancelLoadingDialog();
		// An empty reply counts as a reachable server with no content, so a cache miss shows the
		// empty-content message, not the no-connection one.
		if (TextUtils.isEmpty(responseString)) {
			restoreFromCache(true);
		} else {
			try {
				JSONObject json = MainTools.subStringToJSONObject(responseString);
				// The raw reply is cached before it is parsed, so a reply that then fails to parse
				// is still what a later restore reads.
				if (cacheEnabled) {
					AppsCacheManager tool = AppsCacheManager.getInstance();
					tool.saveArticleUrlTab(context, this.requestUrl, contentId,
							responseString);
				}
				if (json != null) {
					pageInfo = PageInfors.createFromJSON(json);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (pageInfo == null) {
				this.scrollView.setVisibility(View.GONE);
				this.emptyView.setVisibility(View.VISIBLE);
				this.emptyView.showEmptyContent();
			}else{
				// The share picture is requested only when the article names one.
				if(!TextUtils.isEmpty(pageInfo.getSharePic())){
					imageLoader.loadImageAsync(context, pageInfo.getSharePic(),new Layout2FinishImageListener(this), true);
				}
				showContent();
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String requestUrl) {
		onCancelLoadingDialog();
		restoreFromCache(false);
	}
	
	/**
	 * Requires a non-null pageInfo; the description is HTML, loaded into the web view as UTF-8
	 * with an empty base URL.
	 */
	private void showContent(){
		titleView.setText(pageInfo.getTitle());
		descriptionView.loadDataWithBaseURL("",pageInfo.getDetailDescription(),"text/html","UTF-8", "");
		dateView.setText(pageInfo.getDate());
	}
	
	/**
	 * conn matters only on a cache miss: true shows empty content, false shows no connection.
	 */
	private void restoreFromCache(boolean conn) {
		// This local shadows the field, and the field is overwritten only when the cache returns
		// an article, so a miss keeps any earlier pageInfo.
		PageInfors pageInfo=null;
		// With caching off the cache is never read, so the empty view always follows.
		if (cacheEnabled) {
			AppsCacheManager tool = AppsCacheManager.getInstance();
			pageInfo = tool
					.loadPageInfors(context, requestUrl, contentId);
		}
		if (pageInfo != null) {
			this.pageInfo=pageInfo;
			if(this.pageInfo==null){
				return;
			}
			if(!TextUtils.isEmpty(this.pageInfo.getSharePic())){
				imageLoader.loadImageAsync(context, this.pageInfo.getSharePic(), new Layout2CacheImageListener(this), true);
			}
			showContent();
		} else {
			//缓存不存在
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			if (conn) {
				emptyView.showEmptyContent();
			} else {
				emptyView.showNoConnect();
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		// Undoes the visibility set in onCreateView, so the button does not stay on after this
		// page is left.
		this.appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}

	@Override
	public void appsShareBtClickt(Button button) {
		if(pageInfo!=null){			
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, pageInfo.getTitle());
			intent.putExtra(Intent.EXTRA_TITLE, pageInfo.getTitle());
			File imageFile = null;
			if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
				String imgCachedDir = BitmapStore.getInstance().ensureDir(
						context,
						context.getPackageName() + "/cachedImages");
				// The file name is the last path segment of the share picture URL; a URL ending in
				// /img/a.jpg maps to a.jpg in the ensured cachedImages directory, and it is
				// attached only if that file exists.
				imageFile = new File(imgCachedDir + "/"
						+ pageInfo
								.getSharePic().substring(pageInfo.getSharePic().lastIndexOf("/") + 1));
				if (imageFile.exists()) {
					intent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(imageFile));
				}
			}
			String content = pageInfo.getDetailDescription();
			String title = pageInfo.getTitle();
			// Body text is added only when there is a description, with HTML tags and entities
			// removed first.
			if(!TextUtils.isEmpty(content)){
				content = CommonUtils.stripHtml(content);
				content = CommonUtils.unescapeHtmlEntities(content);
				String GreenFishColor = context.getResources().getString(
						R.string.share_content);
				// replaceAll takes a regex; the group matches each literal XXX and replaces it
				// with the app name.
				GreenFishColor = GreenFishColor.replaceAll("(XXX)",
						AppsProjectInfo.getInstance(getActivity()).getAppName());
				// The length budget is 110 with an attached image and 140 without; the title plus
				// suffix is charged against it, and the rest goes to the body.
				int share_len_max = imageFile != null && imageFile.exists() ? 110
						: 140;
				int len = CommonUtils.getHalfWidthLength(title + GreenFishColor);
				int contentlen = share_len_max - len;
				// For example, with no image and a title plus suffix measuring 40, the body gets
				// 100; a longer body is cut to 2*100-16 = 184 GBK bytes.
				if (CommonUtils.getHalfWidthLength(content) > contentlen) {
					content = CommonUtils.truncateToGbkBytes(content, (2
							* contentlen - 16));
				}
				// Final text: title, a space, the body, six dots, then the suffix.
				content = title + " " + content + "......" + GreenFishColor;
				intent.putExtra(android.content.Intent.EXTRA_TEXT,
						content);
			}
			getActivity().startActivityForResult(
					Intent.createChooser(intent, pageInfo.getTitle()), 11);
		}		
	}

	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}		
	}
}
