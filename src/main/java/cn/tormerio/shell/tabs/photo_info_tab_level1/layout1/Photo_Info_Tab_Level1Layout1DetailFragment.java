/*
 * Detail screen for one item fetched by its id. onCreateView reads "id" from the arguments, shows
 * a loading dialog and asks the server for the item. A successful reply is parsed into PageInfors,
 * written to the cache when enabled (keyed by request URL and id), and shown as a title plus an
 * HTML description. An empty or failed reply falls back to the cached record or to the empty view.
 * While the view exists, the share button is shown and calls appsShareBtClickt, which builds a
 * send intent from the loaded record.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout1;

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
public class Photo_Info_Tab_Level1Layout1DetailFragment extends AppsNormalFragment implements
		AppsPageListener, HttpRequestListener, LoadingCancelListener {

	private Context context;
	private String serverUrl;

	private ScrollView scrollView;
	private AppsEmptyView emptyView;
	private TextView titleView;
	private WebView descriptionView;

	private String requestUrl;
	HttpRequest request;
	protected LoadingDialog loginDialog;
	/**
	 * Item id read from the "id" argument; it is sent as tabContentId and forms the cache key
	 * together with requestUrl.
	 */
	String contentId;
	/**
	 * Set from a parsed reply or a cache read; showDetail and sharing use it, and sharing does
	 * nothing while it is null.
	 */
	private PageInfors pageInfo;
	protected Boolean openCache = false;

	public Photo_Info_Tab_Level1Layout1DetailFragment() {
		super();
	}

	public Photo_Info_Tab_Level1Layout1DetailFragment(
			AppsRootFragment paramRootContainFragment) {
		super(paramRootContainFragment, 0);
	}

	@Override
	public void appsShareBtClickt(Button btn) {
		if (pageInfo != null) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");

			// 添加分享的内容
			intent.putExtra(Intent.EXTRA_SUBJECT, pageInfo.getTitle());
			intent.putExtra(Intent.EXTRA_TITLE, pageInfo.getTitle());
			File file = null;
			// 若有分享图片且已缓存在本地，则附带该图片
			if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
				BitmapStore.getInstance();
				// The share picture is looked up by its file name, the text after the last slash,
				// in the package's cachedImages directory; only a file that exists is attached as
				// a stream.
				String filePath = BitmapStore.ensureDir(context,
						new StringBuilder(String.valueOf(context.getPackageName()))
						.append("/cachedImages").toString());
				file = new File(new StringBuilder(String.valueOf(filePath)).append("/")
						.append(pageInfo.getSharePic().substring(pageInfo.getSharePic().lastIndexOf("/") + 1)).toString());
				if (file.exists()) {
					intent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(file));
				}
			}

			
			String desc = pageInfo.getDetailDescription();
			
			String title = pageInfo.getTitle();

			if (!TextUtils.isEmpty( desc )) {
				
				// Tags and HTML entities are removed from the description before it is measured
				// and cut.
				String subtext = CommonUtils.unescapeHtmlEntities(CommonUtils.stripHtml(desc));
				
				// The regex "(XXX)" matches each literal XXX in the share_content resource, and
				// each match is replaced with the app name.
				String share_content = context.getResources().getString(R.string.share_content).replaceAll("(XXX)",
						AppsProjectInfo.getInstance(getActivity()).getAppName());
				
				// The text budget is 140 half-width units, reduced by 30 when a picture file is
				// attached.
				int len = 140;
				if (file != null && file.exists() ) {
					
					len = len - 30;
				}
				
				
				// spare is the room left for the description after the title and suffix; example:
				// budget 110 with title plus suffix of 50 units leaves 60.
				int spare = len - CommonUtils.getHalfWidthLength(title + share_content);
				if(CommonUtils.getHalfWidthLength(subtext) > spare) {
					// An over-long description is cut to spare * 2 - 16 GBK bytes; with spare 60
					// that is 104 bytes.
					int gbkLength = spare*2 - 16;//中文标点算2个byte，使用GBK编码
					subtext = CommonUtils.truncateToGbkBytes(subtext, gbkLength);
				}
				// The text is title, description, an ellipsis and the suffix; without a
				// description no text extra is added at all.
				intent.putExtra(Intent.EXTRA_TEXT,  title + subtext + "......" + share_content );
			}

			// The chooser is started from the host activity, so any result is delivered to that
			// activity rather than to this fragment.
			getActivity().startActivityForResult(
					Intent.createChooser(intent, pageInfo.getTitle()), 11);
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest paramHttpRequest,
			String paramString) {

		onCancelLoadingDialog();
		// A failed request falls back to the cache and, with no cached record, shows the
		// no-connection state.
		loadData(false);

	}

	@Override
	public void httpRequestDidFinish(HttpRequest paramHttpRequest,
			String paramString1, String requestData) {
		onCancelLoadingDialog();
		if (TextUtils.isEmpty(requestData)) {
			// An empty body falls back the same way but shows empty content instead.
			loadData(true);
		} else {
			try {

				JSONObject jsonObject = MainTools.subStringToJSONObject(requestData);

				// 写入缓存数据
				if (openCache) {
					AppsCacheManager.ensureDatabase();
					AppsCacheManager.saveArticleUrlTab(context, this.requestUrl,
							contentId, requestData);
				}
				if (jsonObject != null) {
					pageInfo = PageInfors.createFromJSON(jsonObject);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// After a parse failure pageInfo keeps its earlier value, which on a first load is
			// null and leads to the empty-content view.
			if (pageInfo != null) {
				if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
					// 请求图片
					imageLoader.loadImage(context, pageInfo.getSharePic(), new DetailImageLoadCallback(this), true);
				}

				showDetail();

			} else {
				scrollView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.showEmptyContent();
			}
		}

	}

	private void showDetail() {
		titleView.setText(pageInfo.getTitle());
		// The description is rendered as HTML in UTF-8.
		descriptionView.loadDataWithBaseURL("",
				pageInfo.getDetailDescription(), "text/html", "UTF-8", "");

	}

	private void loadData(boolean isNulldata) {

		// With caching off, or no cached record, the empty view replaces the scroll view;
		// isNulldata chooses empty content over the no-connection state.
		if (openCache) {
			PageInfors pageInfor = null;
			// 读取缓存数据
			if (openCache) {
				AppsCacheManager.ensureDatabase();
				// Reads with the same URL and id the save uses; requestUrl is assigned in
				// onCreateView before the request is sent.
				pageInfor = AppsCacheManager.loadPageInfors(context, requestUrl,
						contentId);
			}
			if (pageInfor != null) {

				this.pageInfo = pageInfor;
				if (this.pageInfo != null) {
					if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
						// 请求图片
						imageLoader.loadImage(context, pageInfo.getSharePic(), new CachedImageLoadCallback(this), true);
					}
					showDetail();
				}
			} else {
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				if (isNulldata) {
					emptyView.showEmptyContent();
				} else {
					emptyView.showNoConnect();
				}
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			if (isNulldata) {
				emptyView.showEmptyContent();
			} else {
				emptyView.showNoConnect();
			}
		}

	}

	/*
	 * 取消数据加载的进度框
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null)
			loginDialog.dismiss();
	}

	/*
	 * 初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Context, dialog, server URL and cache flag are set before super.onCreate, ahead of
		// onCreateView, which needs them.
		this.context = getActivity();
		loginDialog = new LoadingDialog(this.context, this);

		AppsDataInfo appsDataInfo = AppsDataInfo.getInstance(context);
		serverUrl = appsDataInfo.getServer();
		openCache = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false, 2);

		super.onCreate(savedInstanceState);
	}

	/*
	 * 创建View
	 */
	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle savedInstanceState) {

		View view = paramLayoutInflater.inflate(
				R.layout.fragment_tabs_photo_info_tab_level1_layout1_detail_view,
				paramViewGroup, false);

		// 显示分享按钮
		this.appsFragmentsetShareBtVisiable();
		this.appsFragmentsetShareBtClicktListener(this);

		// The arguments must carry the id under "id", as the layout-1 list fragment puts it there.
		contentId = (String) getArguments().get("id");
		loginDialog = new LoadingDialog(this.context, this);

		scrollView = (ScrollView) view
				.findViewById(R.id.level1_layout1_detail_scrollview);
		emptyView = (AppsEmptyView) view
				.findViewById(R.id.level1_layout1_detail_empty);

		titleView = (TextView) view
				.findViewById(R.id.level1_layout1_textview_title);

		descriptionView = (WebView) view
				.findViewById(R.id.level1_layout1_myshow_description);

		// 初始化连接工具

		request = new HttpRequest(getActivity());

		Map paramsMap = new HashMap();
		// The item id goes to the server as tabContentId.
		paramsMap.put("tabContentId", contentId);
		paramsMap.put("jsoncallback", "apps123callback");
		StringBuffer buffer = new StringBuffer().append(serverUrl).append(
				"/Apps123/tabs_getPhotoInfoTab.action");

		requestUrl = buffer.toString();

		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(context,
					R.string.str_loading));
		}

		// The request is sent each time the view is created, so coming back to this screen fetches
		// the item again.
		request.sendRequest(this, requestUrl, paramsMap);

		return view;
	}

	@Override
	public void onDestroyView() {

		// Hides the share button that onCreateView made visible, before the view goes away.
		this.appsFragmentsetShareBtINVISIBLE();

		super.onDestroyView();
	}
}
