/*
 * Shows the detail page of one photo-info item: it reads the item id from its arguments, requests
 * the detail from the server, and renders the title and HTML description. The reply arrives
 * through httpRequestDidFinish or httpRequestDidFail; both dismiss the loading dialog. On an empty
 * reply or a failure, the page falls back to the locally cached copy when caching is on, or else
 * to an empty view. The parsed item is kept in pageInfo, which the share button reads to build a
 * send intent. onCreate must run before onCreateView, because onCreateView uses the context,
 * dialog and server address that onCreate sets.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout5;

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

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level1Layout5DetailFragment extends AppsNormalFragment implements AppsPageListener, HttpRequestListener,LoadingCancelListener {
	
	private Context context;
	HttpRequest requestTask;
	private String serverUrl,requestUrl;
	protected LoadingDialog loadingDialog;
	/**
	 * The detail currently shown; null until a reply or cache entry is parsed, and the share
	 * button does nothing while it is null.
	 */
	private PageInfors pageInfo;
	private TextView titleView;
	private WebView descriptionView;
	private ScrollView scrollView;
	private AppsEmptyView emptyView;
	/**
	 * Item id taken from the "id" argument; it is sent as tabContentId and paired with requestUrl
	 * as the cache key.
	 */
	String contentId;
	/**
	 * Replaced in onCreate by the stored OpenCache preference; it gates both cache reads and cache
	 * writes.
	 */
	protected Boolean cacheEnabled = false;

	public Photo_Info_Tab_Level1Layout5DetailFragment() {
		super();
	}

	public Photo_Info_Tab_Level1Layout5DetailFragment(AppsRootFragment _root) {
		super(_root, 0);
	}
	
	/**
	 * 显示详情
	 */
	private void showDetail(){
		// Needs pageInfo and both views to be set; the HTML is loaded with an empty base URL and
		// history URL.
		titleView.setText(pageInfo.getTitle());
		descriptionView.loadDataWithBaseURL("", pageInfo.getDetailDescription(), "text/html", "UTF-8", "");
	}
	
	/**
	 * 显示缓存数据或空白
	 */
	private void loadDetailOrShowEmpty(boolean isContent){
		// When nothing cached can be shown, the empty view replaces the scroll view; isContent
		// picks the message, true for an empty reply and false for a failed request.
		if(cacheEnabled){
			PageInfors pageInfors = null;
			if(cacheEnabled){
				// The lookup uses the request URL together with the item id, the same pair that
				// httpRequestDidFinish saves under.
				pageInfors = AppsCacheManager.getInstance().loadPageInfors(context, requestUrl, contentId);
			}
			if(pageInfors!=null){
				pageInfo = pageInfors;
				if(pageInfo!=null){
					//如果有图片地址，加载分享图
					if(!TextUtils.isEmpty(pageInfo.getSharePic())){
						// Starts loading the share picture in the background and then shows the
						// detail; the share button attaches a picture only if a matching file
						// already exists locally.
						imageLoader.loadImageAsync(context, pageInfo.getSharePic(), new CachedShareImageCallback(this), true);
					}
					//展示详情
					showDetail();
				}
			} else {
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				if(isContent){
					emptyView.showEmptyContent();
				} else {
					emptyView.showNoConnect();
				}
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			if(isContent){
				emptyView.showEmptyContent();
			} else {
				emptyView.showNoConnect();
			}
		}
	}
	
	@Override
	public void appsShareBtClickt(Button button) {
		if(null != pageInfo) {
			
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, pageInfo.getTitle());
			intent.putExtra(Intent.EXTRA_TITLE, pageInfo.getTitle());
	  
			File file = null;
			if(!TextUtils.isEmpty(pageInfo.getSharePic())){
				BitmapStore.getInstance();
				String localPath = BitmapStore.ensureDir(context,context.getPackageName() + "/cachedImages");
				// The file name is the text after the last slash, so a URL ending in /img/p1.jpg
				// gives p1.jpg; with no slash, lastIndexOf returns -1 and the whole string is
				// used.
				String fileName = pageInfo.getSharePic().substring(pageInfo.getSharePic().lastIndexOf("/") + 1);
				file = new File(localPath + "/" + fileName);
				if(file.exists()){
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				}
			}
			
			String content = pageInfo.getDetailDescription();
			String newsText = pageInfo.getTitle();
			if(!TextUtils.isEmpty(content)) {
				content = CommonUtils.unescapeHtmlEntities(CommonUtils.stripHtml(content));
				// The pattern is a regex whose parentheses only group, so each literal XXX in the
				// share suffix becomes the app name.
				String suffix = context.getResources().getString(R.string.share_content).replaceAll("(XXX)", AppsProjectInfo.getInstance(getActivity()).getAppName());
				//截取内容
				int length = 140;
				// The text budget, in half-width units, is 140, or 110 when the picture file
				// exists and is attached.
				if(file!=null&&file.exists()){
					length = 110;
				} 
				// This is the room left for the description; for example, with title plus suffix
				// measuring 40 and no picture it is 100, and longer content is cut to 100*2-16 =
				// 184 GBK bytes, or 124 bytes when a picture leaves 70.
				int contextLength = length - CommonUtils.getHalfWidthLength(newsText + suffix);
				if(CommonUtils.getHalfWidthLength(content)>contextLength){
					content = CommonUtils.truncateToGbkBytes(content, (contextLength * 2) - 16);
				}
				// The ellipsis and suffix are appended whether or not the content was cut, and
				// EXTRA_TEXT is set only when a description exists.
				newsText = pageInfo.getTitle() + " " + content + "......" + suffix;
				intent.putExtra(Intent.EXTRA_TEXT, newsText);
			} 
			//启动选择分享App
			getActivity().startActivityForResult(Intent.createChooser(intent, pageInfo.getTitle()), 11);
		}  
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String requestTag) {
		// A failed request falls back to the cache, showing the no-connection message if nothing
		// is cached.
		onCancelLoadingDialog();
		loadDetailOrShowEmpty(false);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestTag, String requestResult) {
		onCancelLoadingDialog();
		// An empty reply falls back to the cache, showing the empty-content message if nothing is
		// cached.
		if(TextUtils.isEmpty(requestResult)){
			loadDetailOrShowEmpty(true);
		} else {
			try {
				JSONObject json = MainTools.subStringToJSONObject(requestResult);
				// The raw reply is cached only after it has been turned into a JSONObject without
				// throwing; a null JSONObject is still cached.
				if(cacheEnabled) AppsCacheManager.getInstance().saveArticleUrlTab(context, requestUrl, contentId,requestResult);
				if(json!=null) pageInfo = PageInfors.createFromJSON(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// If json was null or parsing threw, pageInfo keeps whatever it held before.
			if(pageInfo!=null){
				//如果有图片地址，加载分享图
				if(!TextUtils.isEmpty(pageInfo.getSharePic())){
					imageLoader.loadImageAsync(context, pageInfo.getSharePic(), new NetworkShareImageCallback(this), true);
				}
				//展示详情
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
		if(loadingDialog != null)loadingDialog.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Context, dialog, server address and cache flag are all set before super.onCreate, and
		// onCreateView relies on each of them.
		context = getActivity();
		loadingDialog = new LoadingDialog(context, this);
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		cacheEnabled = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false, 2);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level1_layout5_detail_view, container, false);
	
		//显示右上角分享按钮
		appsFragmentsetShareBtVisiable(); 
		// Routes clicks on the share button, made visible just above, to appsShareBtClickt.
		appsFragmentsetShareBtClicktListener(this);
		
		
		Bundle bundle = getArguments();
		// Arguments must be set and must hold the id as a String under "id", as the list fragment
		// provides; a missing bundle fails here.
		contentId = (String) bundle.get("id");//文章Id
		
		scrollView = (ScrollView) view.findViewById(R.id.level1_layout5_detail_scrollview);
		emptyView = (AppsEmptyView) view.findViewById(R.id.level1_layout5_detail_empty);
		titleView = (TextView) view.findViewById(R.id.level1_layout5_textview_title);
		descriptionView = (WebView) view.findViewById(R.id.level1_layout5_myshow_description);
		
		requestTask = new HttpRequest(getActivity());
		Map<String, String> param = new HashMap<String, String>();
		param.put("tabContentId", contentId);
		param.put("jsoncallback", "apps123callback");

		// Built before the request is sent, and also used as the cache key in both cache calls.
		requestUrl = new StringBuffer().append(serverUrl)
				.append("/Apps123/tabs_getPhotoInfoTab.action").toString();
		// Shown before sending; each of the two request callbacks dismisses it.
		if (loadingDialog != null)loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
		// Request the detail data.
		requestTask.sendRequest(this, requestUrl, param);
		return view;
	}

	@Override
	public void onDestroyView() {
		//隐藏右上角分享按钮
		appsFragmentsetShareBtINVISIBLE();
		// Hides the share button that onCreateView made visible, then runs the base teardown.
		super.onDestroyView();
	}
}
