/*
 * Shows one photo-info entry in detail. It posts the entry's id to the server, parses the JSON
 * reply into a PageInfors, and fills the title, brief text, picture, HTML detail and the call and
 * link buttons from it. onCreateView builds the views and starts the request, and
 * httpRequestDidFinish or httpRequestDidFail then takes the reply. They either call fillViews or
 * fall back to loadDetail, which reads a cached copy when caching is on. The pageInfo field is the
 * state shared by fillViews, the share handler and the button clicks, and the share handler and
 * call button act only once it has been set.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout6;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsPageListener;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageCache;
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

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout6DetailFragment extends AppsNormalFragment implements View.OnClickListener,AppsPageListener,HttpRequestListener,LoadingCancelListener {

	protected LoadingDialog loadingDialog;
	private String server;
	String itemId;
	HttpRequest httpRequest;
	private Context context;
	/**
	 * Read from preferences in onCreateView. When true, parsed replies are saved and loadDetail
	 * may read them back.
	 */
	protected Boolean cacheEnabled = false;
	/**
	 * Together with itemId, this forms the cache key both when saving in httpRequestDidFinish and
	 * when loading in loadDetail.
	 */
	private String requestUrl;
	private PageInfors pageInfo;
	private WebView webView;
	private ImageView imageView;
	private TextView titleView;
	private TextView descView;
	private AppsEmptyView emptyView;
	private ScrollView scrollView;
	private Button telButton;
	private Button mapButton;
	
	public Photo_Info_Tab_Level2Layout6DetailFragment() {
	}

	@SuppressLint("ValidFragment")
	public Photo_Info_Tab_Level2Layout6DetailFragment(AppsRootFragment mPreFragment) {
		super(mPreFragment, 0);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View localView = inflater.inflate(
				R.layout.fragment_tabs_photo_info_tab_level2_layout6_detail,
				container, false);
		context = getActivity();
		cacheEnabled = (Boolean)PreferenceUtils.getPreference(context, "cache.data",
				"OpenCache", false, 2);
		appsFragmentsetShareBtVisiable();
		appsFragmentsetShareBtClicktListener(this);
		// The "id" argument must be set before the view is created, or getArguments() is null and
		// this line throws.
		itemId = (String) getArguments().get("id");
		server = AppsDataInfo.getInstance(getActivity()).getServer();
		loadingDialog = new LoadingDialog(context, this);
		emptyView = (AppsEmptyView) localView.findViewById(R.id.level2_layout6_detail_empty);
		webView = (WebView) localView.findViewById(R.id.level2_layout6_myshow_description);
		imageView = (ImageView) localView.findViewById(R.id.level2_layout6_imageView1);
		titleView = (TextView) localView.findViewById(R.id.level2_layout6_detail_textview_title);
		descView = (TextView) localView.findViewById(R.id.level2_layout6_detail_textview_desc);
		telButton = (Button) localView.findViewById(R.id.level2_layout6_detail_tel);
		mapButton = (Button) localView.findViewById(R.id.level2_layout6_detail_map);
		scrollView = (ScrollView) localView.findViewById(R.id.level2_layout6_detail_scrollview);
		
		telButton.setOnClickListener(this);
		mapButton.setOnClickListener(this);
		
		// Both button backgrounds come from image files under the skin path, loaded through
		// BitmapStore: btn-tel.png for the call button and network.png for the link button.
		BitmapStore instance = BitmapStore.getInstance();
		final Context lContext = context;
		String str1 = AppsDataInfo.getInstance(lContext).getSkinPath();
		String str2 = str1 + "/images/btn-tel.png";
		final Bitmap cacheFile1 = instance.loadCachedBitmap(context,str2);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(cacheFile1);
		telButton.setBackgroundDrawable(bitmapDrawable);
		
		BitmapStore instance1 = BitmapStore.getInstance();
		final Context lContext1 = getActivity();
		String str3 = AppsDataInfo.getInstance(lContext1).getSkinPath();
		String str4 = str3 + "/images/network.png";
		final Bitmap cacheFile2 = instance1.loadCachedBitmap(lContext1,str4);
		BitmapDrawable btnBitmapDrawable = new BitmapDrawable(cacheFile2);
		mapButton.setBackgroundDrawable(btnBitmapDrawable);

		// The post goes to server plus /Apps123/tabs_getPhotoInfoTab.action with the item id as
		// tabContentId. The reply comes back in httpRequestDidFinish or httpRequestDidFail, and
		// each of them dismisses the loading dialog shown here.
		httpRequest = new HttpRequest(getActivity());
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("tabContentId", itemId);
		params.put("jsoncallback", "apps123callback");
		requestUrl = new StringBuffer().append(server)
				.append("/Apps123/tabs_getPhotoInfoTab.action").toString();
		if (loadingDialog != null) {
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
		}
		httpRequest.post(this, requestUrl, params);
		/** 加载内容 */
    	
		return localView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestUrl,
			String result) {
		// The dialog is dismissed first, whatever the outcome.
		onCancelLoadingDialog();
		// An empty body is treated as a reply with no data. loadDetail(true) tries the cache and,
		// failing that, shows the empty-content view rather than the no-connection view.
		if(TextUtils.isEmpty(result)){
			loadDetail(true);
			return;
		}
		// Parse errors and null pointers are only printed, so a bad reply leaves pageInfo as it
		// was and falls through to the checks below.
		try {
			try {
				JSONObject jsonObject = MainTools.subStringToJSONObject(result);
				if (jsonObject != null) {
					// Only a non-null parsed object is cached, and what gets saved is the raw
					// reply string under requestUrl and itemId.
					if (cacheEnabled) {
						AppsCacheManager.getInstance().saveArticleUrlTab(
								context, this.requestUrl, itemId, result);
					}
					pageInfo = PageInfors.createFromJSON(jsonObject);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		if (pageInfo != null) {
			// A picture URL is also fetched through imageLoader with a PictureCallback.
			if (!TextUtils.isEmpty(pageInfo.getPicture1())) {
				imageLoader.loadImage(context, pageInfo.getPicture1(), new PictureCallback(this),true);
			}
			fillViews();
		}else{
			// With no pageInfo the scroll view is hidden and empty content is shown, and the cache
			// is not consulted on this path.
			scrollView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
    		emptyView.showEmptyContent();
		}
	}
	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();
		// Passing false means that, without a cached copy, the empty view shows the no-connection
		// message.
		loadDetail(false);
	}
	
	/**
	 * Requires pageInfo to be non-null. The detail description is loaded as HTML into the web
	 * view, while the brief description has its tags stripped and is then unescaped for the plain
	 * text view.
	 */
	private void fillViews() {
		MainTools.delHTMLTag(CommonUtils.unescapeHtmlEntities(pageInfo.getBriefDescription()));
		webView.loadDataWithBaseURL("", pageInfo.getDetailDescription(), "text/html", "UTF-8", "");
		titleView.setText(pageInfo.getTitle());
		descView.setText(CommonUtils.unescapeHtmlEntities(MainTools.delHTMLTag(pageInfo.getBriefDescription())));
		ImageCache.loadImage(imageView, pageInfo.getPicture1(), 160, 120);
		// The description's right margin leaves room for the buttons beside it: 50 dp when only
		// the call button shows, and 80 dp when the entry has a URL and the link button is visible
		// too.
		LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams) descView.getLayoutParams();  
		telButton.setVisibility(View.VISIBLE);
		if(CommonUtils.isNullOrEmpty(pageInfo.getURL())){
			mapButton.setVisibility(View.GONE);
			params.rightMargin = DisplayUtil.dpToPx(getActivity(), 50.0F);
		}else{
			mapButton.setVisibility(View.VISIBLE);
			params.rightMargin = DisplayUtil.dpToPx(getActivity(), 80.0F);
		}
		descView.setLayoutParams(params);
	}
	
	/**
	 * isEmpty picks the message shown when no data can be used: true (an empty reply) shows empty
	 * content, and false (a failed request) shows no connection.
	 */
	private void loadDetail(boolean isEmpty) {
		if (cacheEnabled) {
			PageInfors pageInfo = null;
			if (cacheEnabled) {
				// Looks up the same requestUrl and itemId key under which httpRequestDidFinish
				// saved the reply.
				pageInfo = AppsCacheManager.getInstance().loadPageInfors(
						context, requestUrl, itemId);
			}
			if (pageInfo != null) {
				this.pageInfo = pageInfo;
				if (this.pageInfo != null) {
					// A cached entry with a share picture starts loading it through imageLoader
					// with a SharePicCallback before the views are filled.
					if(!TextUtils.isEmpty(this.pageInfo.getSharePic())) {
						imageLoader.loadImage(context, this.pageInfo.getSharePic(),
								new SharePicCallback(this),true);
					}
					fillViews();
				}
			} else {
				emptyView.setVisibility(View.VISIBLE);
	    		scrollView.setVisibility(View.GONE);
				if (isEmpty) {
					emptyView.showEmptyContent();
				} else {
					emptyView.showNoConnect();
				}
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
    		scrollView.setVisibility(View.GONE);
			if (isEmpty) {
				emptyView.showEmptyContent();
			} else {
				emptyView.showNoConnect();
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
	public void onDestroyView() {
		appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}

	@Override
	public void appsShareBtClickt(Button btn) {
		if (pageInfo != null) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			// 添加分享内容标题
			intent.putExtra(Intent.EXTRA_SUBJECT, pageInfo.getTitle());
			intent.putExtra(Intent.EXTRA_TITLE, pageInfo.getTitle());
			File imageFile = null;
			if (!TextUtils.isEmpty(pageInfo.getPicture1())) {
				// The picture is looked for in the cachedImages directory under the name after the
				// last "/" of picture1, so a URL ending in /a/b.jpg maps to cachedImages/b.jpg. It
				// is attached as EXTRA_STREAM only if that file already exists.
				String cacheDir = BitmapStore.getInstance().ensureDir(context,
						context.getPackageName() + "/" + "cachedImages");
				String fileName = pageInfo.getPicture1().substring(
						pageInfo.getPicture1().lastIndexOf("/") + 1);
				imageFile = new File(cacheDir + "/" + fileName);
				if (imageFile.exists()) {
					Uri uri = Uri.fromFile(imageFile);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				}
			}
			String Description = pageInfo.getDetailDescription();
			String title = pageInfo.getTitle();
			String subTitile = "";
			// EXTRA_TEXT is added only when the detail description is non-empty; otherwise only
			// the title and any picture are shared.
			if (!TextUtils.isEmpty(Description)) {
				String description = CommonUtils.removeHtmlTags(Description);
				subTitile = CommonUtils.unescapeHtmlEntities(description);
				title = pageInfo.getTitle();
				// The (XXX) pattern is a regex group that matches the literal XXX in the
				// share_content string, which is replaced by the app name.
				String tail = context.getResources().getString(R.string.share_content)
						.replaceAll("(XXX)", AppsProjectInfo.getInstance(getActivity()).getAppName());
				// 根据图片判断一条信息能显示的字数
				int max_length = (imageFile != null && imageFile.exists() ? 110 : 140)
						- CommonUtils.getHalfWidthLength(title + tail);
				if (CommonUtils.getHalfWidthLength(subTitile) > max_length) {
					subTitile = CommonUtils.truncateToGbkBytes(subTitile, 2 * max_length - 16);
				}
				// 标题放在分享文本的开头
				intent.putExtra(Intent.EXTRA_TEXT, title + subTitile + "......" + tail);
			}
			// The chooser is started from the hosting activity with request code 11, so any result
			// goes to the activity and not to this fragment.
			getActivity().startActivityForResult(
					Intent.createChooser(intent, pageInfo.getTitle()),
					11);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on view id to the call and link buttons registered in onCreateView.
		switch (v.getId()) {
		case R.id.level2_layout6_detail_tel:
			try{
				if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getPhone())) {
					// Dials the stored phone number directly with ACTION_CALL. Any exception while
					// starting it is caught and dropped, so a failed attempt shows nothing.
					Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ pageInfo.getPhone()));
					context.startActivity(intent);
				}
			}catch(Exception e){}
			break;
		case R.id.level2_layout6_detail_map:
			Log.i("gg", "mInfors.getURL()"+pageInfo.getURL());
			try{
				if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getURL())) {
					if(!pageInfo.getURL().contains("http://") && !pageInfo.getURL().contains("https://")){
						StringBuffer stringBuffer = new StringBuffer();
						pageInfo.URL = stringBuffer.append("http://").append(pageInfo.getURL()).toString();
					}
					// The URL is opened with a VIEW intent, and exceptions are dropped as in the
					// call case.
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
		  			intent.setData(Uri.parse(pageInfo.getURL()));
					context.startActivity(intent);
				}
			}catch(Exception e){}
			break;
		default:
			break;
		}
		
	}
	
}
