/*
 * Shows one article's detail page for layout3. onCreateView reads the "id" argument, shows a
 * loading dialog and posts the id to the tab-content action; the callbacks then parse the reply or
 * fall back to the local cache. The article lands in pageInfo and is rendered into the title and
 * web views; when there is nothing to show, the empty view replaces the scroll view with the
 * matching message. The share button, visible while the view exists, builds a send intent from
 * pageInfo and does nothing until a load succeeds.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout3;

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
public class Photo_Info_Tab_Level1Layout3DetailFragment extends AppsNormalFragment implements AppsPageListener, HttpRequestListener,LoadingCancelListener {
	private Context context;
	private String contentId;//图文详情id
	private String serverUrl;
	private WebView descriptionView;//详细图文
	private ScrollView scrollView;
	private AppsEmptyView emptyView;
	/**
	 * Null until a reply is parsed or a cached article restored; rendering and sharing both depend
	 * on it.
	 */
	private PageInfors pageInfo;
	protected LoadingDialog loadingDialog;
	/**
	 * Read once in onCreate; it controls both writing replies to the cache and reading them back.
	 */
	protected Boolean cacheEnabled = false;
	/**
	 * The same string is the cache key on save and on restore.
	 */
	private String requestUrl;
	private TextView titleView;
	HttpRequest httpRequest;
	
	public Photo_Info_Tab_Level1Layout3DetailFragment() {
		super();
	}

	@SuppressLint("ValidFragment")
	public Photo_Info_Tab_Level1Layout3DetailFragment(AppsRootFragment apps) {
		super(apps, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These are set before onCreateView runs, which relies on loadingDialog and serverUrl.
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
		View root = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level1_layout3_detail_view, container,false);
		this.appsFragmentsetShareBtVisiable();
		this.appsFragmentsetShareBtClicktListener(this);
		Bundle mBundle = this.getArguments();
		// Requires the bundle set by the list fragment's onItemClick; the id feeds both the
		// request and the cache key.
		contentId = (String) mBundle.get("id");// 图文详情id
		scrollView=(ScrollView) root.findViewById(R.id.level1_layout3_detail_scrollview);
		emptyView=(AppsEmptyView) root.findViewById(R.id.level1_layout3_detail_empty);
		titleView=(TextView)root.findViewById(R.id.level1_layout3_textview_title);//标题
		descriptionView=(WebView) root.findViewById(R.id.level1_layout3_myshow_description);
		httpRequest=new HttpRequest(getActivity());
		Map<String, String> param = new HashMap<String,String>();
		param.put("tabContentId", contentId);
		//返回jsoncallback的标示
		param.put("jsoncallback","apps123callback");
		
		// Server address plus the action path, also used as the cache key.
		requestUrl=new StringBuffer().append(serverUrl).append("/Apps123/tabs_getPhotoInfoTab.action").toString();
		if(loadingDialog!=null){
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
		}
		// Completion comes through httpRequestDidFinish or httpRequestDidFail, and each dismisses
		// the dialog first.
		httpRequest.execute(this,requestUrl, param);		
		return root;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest,
			String requestUrl,String responseString) {
		onCancelLoadingDialog();
		// An empty reply is treated as "server reached, nothing there", so a cache miss shows
		// empty content rather than no connection.
		if (TextUtils.isEmpty(responseString)) {
			restoreFromCache(true);
		} else {
			try {
				JSONObject json = MainTools.subStringToJSONObject(responseString);
				// The unparsed reply is saved first, so a reply that fails to parse is still what
				// the cache later returns.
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
				// The share picture is loaded only when the article names one.
				if(!TextUtils.isEmpty(pageInfo.getSharePic())){
					imageLoader.loadImageAsync(context, pageInfo.getSharePic(),new Layout3FinishImageListener(this), true);
				}
				showContent();
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String requestUrl) {
		// Failure path: the cache is tried with conn false, so a miss reports no connection.
		onCancelLoadingDialog();
		restoreFromCache(false);
	}

	
	/**
	 * Needs a non-null pageInfo; the HTML description is loaded with an empty base URL as UTF-8.
	 */
	private void showContent(){
		titleView.setText(pageInfo.getTitle());
		descriptionView.loadDataWithBaseURL("",pageInfo.getDetailDescription(),"text/html","UTF-8", "");
	}
	
	/**
	 * conn only chooses the message when the cache has nothing: true for empty content, false for
	 * no connection.
	 */
	private void restoreFromCache(boolean conn) {
		// This local shadows the field; the field changes only on a cache hit, so a miss leaves
		// any earlier article in place.
		PageInfors pageInfo=null;
		// With caching off nothing is read and the empty view is always shown.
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
				imageLoader.loadImageAsync(context, this.pageInfo.getSharePic(), new Layout3CacheImageListener(this), true);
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
		// Reverses the visibility set in onCreateView when the page's view goes away.
		this.appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}

	@Override
	public void appsShareBtClickt(Button button) {
		// Sharing needs a loaded or restored article.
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
				// Takes the text after the last slash of the picture URL as the file name, so a
				// URL ending in /p/b.png looks for b.png in cachedImages; it is attached only if
				// the file exists.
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
			// The text part is added only when a description exists; HTML tags and entities are
			// removed first.
			if(!TextUtils.isEmpty(content)){
				content = CommonUtils.stripHtml(content);
				content = CommonUtils.unescapeHtmlEntities(content);
				String GreenFishColor = context.getResources().getString(
						R.string.share_content);
				// The regex group matches each literal XXX and puts the app name there.
				GreenFishColor = GreenFishColor.replaceAll("(XXX)",
						AppsProjectInfo.getInstance(getActivity()).getAppName());
				// 110 is allowed with an image and 140 without; the title plus suffix uses part of
				// it and the body gets the rest.
				int share_len_max = imageFile != null && imageFile.exists() ? 110
						: 140;
				int len = CommonUtils.getHalfWidthLength(title + GreenFishColor);
				int contentlen = share_len_max - len;
				// For example, with an image and a title plus suffix measuring 30, the body gets
				// 80; a longer body is cut to 2*80-16 = 144 GBK bytes.
				if (CommonUtils.getHalfWidthLength(content) > contentlen) {
					content = CommonUtils.truncateToGbkBytes(content, (2
							* contentlen - 16));
				}
				// Assembled as title, space, body, six dots, suffix.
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
