/*
 * Shows one photo-info entry. On view creation it posts the item id from its arguments to the
 * photo-info action on the configured server. The HTTP callbacks then parse the reply into
 * PageInfors and fill a title view and an HTML WebView. If the request fails or returns nothing,
 * loadPageInfo uses the page cache when the OpenCache preference is on; otherwise it shows the
 * empty view in a no-connection or empty-content state. When caching is on, each non-empty reply
 * is saved to that cache. The share button builds an ACTION_SEND chooser from the loaded page and
 * attaches the share picture only if a copy is already in the cached-images folder.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout5;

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

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout5DetailFragment extends AppsNormalFragment implements AppsPageListener, HttpRequestListener, LoadingCancelListener {
	/** 上下文 */
	private Context context;
	/** 服务器请求地址 */
	private String serverUrl;
	/** 请求地址 */
	private String requestUrl;
	/** LoadingDialog */
	protected LoadingDialog loadingDialog;
	/** 请求数据 */
	HttpRequest request;
	/** ID */
	String itemId;
	/** 标题TextView */
	private TextView titleView;
	/** 详细描述WebView */
	private WebView descriptionView;
	/** ScrollView */
	private ScrollView scrollView;
	/** AppsEmptyView */
	private AppsEmptyView emptyView;
	/** 标准对象 */
	private PageInfors pageInfo;
	/** 打开缓存*/
	protected Boolean openCache = false;

	
/**
 * 照片分享Tab内容Layout5细节展示界面
 * <p>
 * Title: Photo_Info_Tab_Level2Layout5DetailFragment.java
 * </p>
 */
	public Photo_Info_Tab_Level2Layout5DetailFragment(){
	}
	
	/**
	 * Takes the parent fragment that pushed this detail and passes it to the base class.
	 */
	public Photo_Info_Tab_Level2Layout5DetailFragment(AppsRootFragment parentFragment ) {
		super(parentFragment, 0);
	}
	

	/**
	 * Order matters here. The context, the openCache flag and all four views must be set before
	 * sendRequest, because the response callbacks read them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level2_layout5_detail, container, false);
		
		context = getActivity();
		
		openCache = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false, 2);
		
		//设置分享按钮显示
		appsFragmentsetShareBtVisiable();
		
		//设置可点击
		appsFragmentsetShareBtClicktListener(this);
		
		// The fragment fails here with a NullPointerException if it has no arguments. The list
		// fragment's openDetail supplies the id under this key.
		itemId = (String)getArguments().get("id");
		
		serverUrl = AppsDataInfo.getInstance(getActivity()).getServer();
		
		// The fragment is the dialog's cancel listener, so cancelling the dialog runs
		// onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(context, Photo_Info_Tab_Level2Layout5DetailFragment.this);
		
		//赋值
		scrollView = (ScrollView) layout.findViewById(R.id.level2_layout5_detail_scrollview);
		emptyView = (AppsEmptyView) layout.findViewById(R.id.level2_layout5_detail_empty);
		titleView = (TextView) layout.findViewById(R.id.level2_layout5_textview_title);
		descriptionView = (WebView) layout.findViewById(R.id.level2_layout5_myshow_description);
		
		//请求数据
		request = new HttpRequest(getActivity());
		Map<String,String> map = new HashMap<String,String>();
		map.put("tabContentId", itemId);
		map.put("jsoncallback","apps123callback");
		// Kept in a field because the same URL, together with itemId, is the key for both saving
		// and loading the page cache.
		requestUrl =  new StringBuffer().append(serverUrl).append("/Apps123/tabs_getPhotoInfoTab.action").toString();
		if (loadingDialog != null) {
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
		}
		// The fragment is the listener, so the reply arrives in httpRequestDidFinish or
		// httpRequestDidFail. Each of them dismisses the loading dialog first.
		request.sendRequest(Photo_Info_Tab_Level2Layout5DetailFragment.this , requestUrl, map);
		
		return layout;
	}
	
	@Override
	public void appsShareBtClickt(Button bt) {
		if (pageInfo != null){
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("image/*");
			
			i.putExtra(Intent.EXTRA_SUBJECT, pageInfo.getTitle());
			i.putExtra(Intent.EXTRA_TITLE, pageInfo.getTitle());
				
			// 若图片已缓存至外部存储，可附加此图片的分享
			File photo = null;
			if(!TextUtils.isEmpty(pageInfo.getSharePic())) {
				String rootPath = BitmapStore.getInstance().ensureDir(context, context.getPackageName()
								+ "/cachedImages");
	
				final String filePath = pageInfo.getSharePic();
				// The local copy is found by the last path segment of the share URL inside
				// <package>/cachedImages. For example, a URL ending in /pics/p.jpg maps to
				// rootPath/p.jpg. The stream is attached only if that file exists.
				photo = new File(rootPath + "/" + filePath.substring(filePath.lastIndexOf("/") + 1));
				if (photo.exists()) {
					Uri uri = Uri.fromFile(photo);
					i.putExtra(Intent.EXTRA_STREAM, uri);
				}
			}
			
			// 附加分享内容，图片分享110字数限制，否则140字数限制
			String content = pageInfo.getDetailDescription();
			String title = pageInfo.getTitle();
			// With an empty description no EXTRA_TEXT is set, and only the title and any picture
			// are shared.
			if (!TextUtils.isEmpty(content)) {
				String realContent =  CommonUtils.unescapeHtmlEntities(CommonUtils.stripHtml(content));
				String realTitle = pageInfo.getTitle();
				// replaceAll treats "(XXX)" as a regex group, so each bare XXX in the
				// share_content string is replaced by the app name.
				String forAppendStr = context.getResources().getString(R.string.share_content).replaceAll(
						"(XXX)", 
						AppsProjectInfo.getInstance(getActivity()).getAppName());
				// The text budget is 110 half-width units when a picture is attached, otherwise
				// 140.
				int maxsize = (photo != null && photo.exists()) ? 
						110 : 
						140;
			    int textLength = CommonUtils.getHalfWidthLength(realTitle+forAppendStr);
				// Example with a picture: if the title plus suffix measure 30 units, the body may
				// use 80. A longer body is cut to (80*2-16) = 144 GBK bytes; a shorter one is kept
				// whole.
				realContent = CommonUtils.getHalfWidthLength(realContent) > maxsize-textLength ? 
						CommonUtils.truncateToGbkBytes(realContent, (maxsize-textLength) *2 - 16) :
						realContent ;
				// The text is the title, a space, the body, six dots and the app-name suffix. The
				// dots are added even when the body was not cut.
				i.putExtra(Intent.EXTRA_TEXT, new StringBuilder(String.valueOf(realTitle)).append(" ").append(realContent).append("......").append(forAppendStr).toString()	);
			}
			getActivity().startActivityForResult(Intent.createChooser(i, pageInfo.getTitle()),
					11);
		}
	}
	
	/** 设置显示的值 */
	private void showPageInfo() {
		
		// Callers only reach this after pageInfo is set. The description goes into the WebView as
		// UTF-8 HTML with an empty base URL.
		titleView.setText(pageInfo.getTitle());
		 /**如果取到值，插入到WebView**/

		descriptionView.loadDataWithBaseURL("", pageInfo.getDetailDescription(),"text/html","UTF-8","");
		
	}
	
	
	/**
	 * Runs when there is no usable reply. isEmptyContent is true for a blank result and false for
	 * a failed request. With caching off it shows the empty view in the matching state. With
	 * caching on it uses the cached page for requestUrl and itemId, or falls back to the same
	 * empty states when nothing is cached.
	 */
	private void loadPageInfo(boolean isEmptyContent){
		if(!openCache){
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			if(isEmptyContent){
				emptyView.showEmptyContent();
			}else{
				emptyView.showNoConnect();
			}
		}else{
			PageInfors cache = null;
			if(openCache){
				cache = AppsCacheManager.getInstance().loadPageInfors(context, requestUrl, itemId);
			}
			if(cache!=null){
				pageInfo = cache;
				/**如果取到值，插入到WebView**/
				if(pageInfo != null){
					// The share picture is requested only when its URL is non-empty, and this
					// happens before the page is shown.
					if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
						//下载分享图片
						imageLoader.loadImage(context , 
											pageInfo.getSharePic(), 
											new DetailImageLoadCallback(this), true);
					}
					showPageInfo();
				}
			}else{
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				if(isEmptyContent){
					emptyView.showEmptyContent();
				}else{
					emptyView.showNoConnect();
				}
			}
		}
	}
	
	/**
	 * A failed request is shown as no-connection, unless a cached copy exists.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String errorInfo) {
		onCancelLoadingDialog();
		loadPageInfo(false);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url, String result) {
		onCancelLoadingDialog();
		if(!TextUtils.isEmpty(result)){
			try { 
				try {
					// The reply is reduced to a JSON object by MainTools. If that gives null or
					// throws, pageInfo keeps its previous value (null on first load) and the
					// empty-content state is shown.
					JSONObject json = MainTools.subStringToJSONObject(result);
					if(json!=null){
						if(openCache){
							// The raw reply string is what gets cached, and it is saved before
							// PageInfors parsing. A reply that then fails to parse is still
							// stored.
							AppsCacheManager.getInstance().saveArticleUrlTab(context, requestUrl, itemId, result);
						}
						pageInfo =PageInfors.createFromJSON(json);
					}
				} catch (Exception e){
					e.printStackTrace();
				}
			} catch (NullPointerException e){}	
			/**如果取到值，插入到WebView**/
			if(pageInfo != null){
				// 下载分享图片
				if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
					// Freshly fetched pages use ShareImageLoadCallback; cached pages use
					// DetailImageLoadCallback.
					imageLoader.loadImage(context , 
							pageInfo.getSharePic(), 
							new ShareImageLoadCallback(this), true);
				} 
				showPageInfo();
			} else {
				//显示没有数据
				scrollView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.showEmptyContent();
			}
			// A non-empty reply never falls back to the cache, even when parsing fails.
			return ;
		}else{
			//显示没有数据
			loadPageInfo(true);
		}
		
	}

	/**
	 * Called both when the dialog is cancelled and from both HTTP callbacks. The null check keeps
	 * it harmless if no dialog was created.
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null){
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		//隐藏分享按钮
		appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}

}
