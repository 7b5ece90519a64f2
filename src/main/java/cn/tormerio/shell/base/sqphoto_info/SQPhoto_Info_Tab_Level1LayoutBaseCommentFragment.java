/*
 * Shows a paged list of comments for one photo-info tab and lets a member post a new comment,
 * optionally with a picture and a street address. onCreate builds the list adapter and starts a
 * reverse-geocode lookup. onCreateView reads the tab id and title from the arguments and builds
 * the list and post URLs from the server address. List and post requests both report to
 * httpRequestDidFinish and httpRequestDidFail, which tell them apart by comparing the returned url
 * with listUrl or addCommentUrl. A page-1 list response can be cached under "customizeTabId:tabId"
 * and replayed when nothing has loaded yet.
 */
package cn.tormerio.shell.base.sqphoto_info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.tabs.maps.AppsMapApplication;
import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.utilities.StorageUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsFitnessImageView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ItemsDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnLoadMoreRefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.AppsCommentInfors;
import cn.tormerio.shell.shanxidianli.R;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class SQPhoto_Info_Tab_Level1LayoutBaseCommentFragment extends
		AppsNormalFragment implements View.OnClickListener, HttpRequestListener,
		LoadingCancelListener, OnLoadMoreRefreshListener {
	Context context;
	/**
	 * Page last requested. loadComments records it, onLoadMore raises it first, and a failed list
	 * request lowers it again.
	 */
	private int page = 1;
	/**
	 * Set by updateComments once the loaded rows reach the server's total count. onLoadMore does
	 * nothing while it is true.
	 */
	protected boolean allLoaded = false;

	/**
	 * Shown while the list loads. submitDialog is shown while a comment is posted. Both are built
	 * in onCreateView with this fragment as their cancel listener.
	 */
	protected LoadingDialog loadingDialog;
	protected LoadingDialog submitDialog;

	String latitude;
	String longitude;
	/**
	 * Starts as the "unknown" string in onCreate and is sent with every comment.
	 */
	String address;
	HttpRequest httpRequest;

	private String tabId;

	private String listUrl;
	/**
	 * Besides being the post target, it is compared with the callback url to route responses to
	 * the posting branch.
	 */
	String addCommentUrl;
	AppsFitnessImageView takePhotoImage;
	private String serverAddress;
	private RelativeLayout sendButton;
	RelativeLayout sendImageButton;
	private String title;

	private EditText sendText;

	private final String imageMimeType = "image/*";// 选择图片
	/**
	 * Compared with the request code in onActivityResult to pick the gallery branch.
	 * cameraRequestCode below picks the camera branch.
	 */
	final int galleryRequestCode = 2;

	private CommentListAdapter adapter;

	protected AppsRefreshListView listView;
	private ArrayList commentList;
	private AppsCommentInfors commentInfors;
	private AppsEmptyView emptyView;

	String photoDir = null;
	private final int cameraRequestCode = 1;
	/**
	 * Equals the platform's RESULT_CANCELED value of 0, so any cancelled result returns early.
	 */
	private int resultCanceled = 0;

	/* 请求码 */
	private final int photoRequestCode = 1;

	private final int maxUploadBytes = 500000;

	/** 保存图片的临时文件名 */
	private final String tempFileName = "xinpu_temp.jpg";
	/**
	 * Set by uploadImage from the server reply and sent as "pic" with the next comment. Cleared
	 * after a post succeeds.
	 */
	String uploadedImageUrl = null;
	final Handler handler = new PhotoPathHandler(this);
	private Resources resources;
	private MKSearch mkSearch;
	private MyMKSearchListener searchListener;

	/**
	 * The system uses this no-argument constructor when it recreates the fragment.
	 */
	public SQPhoto_Info_Tab_Level1LayoutBaseCommentFragment() {

	}

	public SQPhoto_Info_Tab_Level1LayoutBaseCommentFragment(
			AppsRootFragment rootFragment) {
		super(rootFragment, 0);
	}

	/**
	 * Stores the page before sending, so httpRequestDidFail can roll it back. A new HttpRequest is
	 * made for each call. For example, page 3 is sent as current="3".
	 */
	private void loadComments(int page) {
		this.page = page;
		httpRequest = new HttpRequest(getActivity());

		Map<String, String> params = new HashMap<String, String>();
		params.put("photoInfoTabId", tabId);
		params.put("current", new StringBuilder(String.valueOf(page)).toString());
		params.put("jsoncallback", "apps123callback");

		if (loadingDialog != null) {
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context,
					R.string.str_loading));
		}
		httpRequest.sendRequest(this, listUrl, params);
	}

	// 更新数据
	private void updateComments(AppsCommentInfors infors) {
		// A null response changes nothing. Page 1 replaces the list, and later pages append to it.
		// For example, after 20 of 45 comments more can load; at 45 of 45 allLoaded becomes true.
		if (infors != null) {

			if (infors.getCurrent() == 1) {
				// The adapter is told right after the clear so it is never left pointing at
				// removed rows while the new page is added.
				commentList.clear();
				// 清空时刷新列表
				adapter.notifyDataSetChanged();

				if (infors.getPageList() != null
						&& infors.getPageList().size() > 0) {
					commentList.addAll(infors.getPageList());
					if (commentList != null && commentList.size() > 0) {
						adapter.setComments(commentList);
					}
				}
				adapter.notifyDataSetChanged();
			} else {
				if (infors.getPageList() != null
						&& infors.getPageList().size() > 0) {
					commentList.addAll(infors.getPageList());
					if (commentList != null && commentList.size() > 0) {
						adapter.setComments(commentList);
					}
				}
			}

			if (commentList != null && commentList.size() < infors.getCount()) {
				allLoaded = false;
				listView.setNoMoreData(false);
				listView.setPullLoadEnable(true);
			} else {
				allLoaded = true;
				listView.setNoMoreData(true);
			}
			if (commentList != null && commentList.size() > 0) {
				listView.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Only an empty list shows the empty view. true shows the "no comments" message and false
	 * shows the load-error state. Success paths pass true and failure paths pass false.
	 */
	private void updateEmptyState(boolean isNetworkRequestFail) {
		if (commentList != null && commentList.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			if (isNetworkRequestFail) {
				emptyView
						.setMessage(getResources().getString(
								R.string.sqphoto_info_base_no_comment_title));
			} else {
				emptyView.showLoadError();
			}
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	// ----------- 图片处理方法------------

	boolean uploadImage(String filePath) {
		// Blocks for the whole upload and read, so it runs off the UI thread. An empty path
		// returns false without a request. A missing file still posts, just without a file part.
		boolean status = false;
		String jObj = null;
		StringBuffer sb = new StringBuffer();
		String urlString = AppsDataInfo.getInstance(getActivity()).getServer()
				+ "/Apps123/upload_uploadFile.action";
		final org.apache.http.entity.mime.MultipartEntity multipartEntity = new org.apache.http.entity.mime.MultipartEntity();
		try {
			if (!TextUtils.isEmpty(filePath)) {
				File file = new File(filePath);
				if (file.exists()) {
					multipartEntity.addPart("file",
							new org.apache.http.entity.mime.content.FileBody(file));
				}
				final HttpPost httpPost = new HttpPost(urlString);
				final HttpClient httpClient = new DefaultHttpClient();

				httpPost.setEntity(multipartEntity);

				HttpResponse httpResp = httpClient.execute(httpPost);
				final InputStream responseStream = httpResp.getEntity()
						.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(responseStream));

				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				jObj = sb.toString();
				if (!TextUtils.isEmpty(jObj)) {
					JSONObject object = new JSONObject(jObj);
					// Cleared before parsing, so if "status" or "url" is missing the JSONException
					// leaves it null and the method returns false.
					uploadedImageUrl = null;
					status = object.getBoolean("status");
					String serverImageUrl = object.getString("url");
					uploadedImageUrl = serverImageUrl;
					return status;
				}
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void clearUploadedImageUrl() {
		uploadedImageUrl = null;
	}

	// 调用相机拍照
	void takePhoto() {
		// The absolute photo path is kept in AppConfig.appKey so onActivityResult can find the
		// file the camera wrote through the "output" extra. The request code is the unique tag
		// times ten plus one; a tag of "3" gives 31.
		if (!StorageUtils.hasSdCard()) {
			Toast.makeText(getActivity(), R.string.no_sdcard, Toast.LENGTH_LONG)
					.show();
		} else {
			try {
				File dir = new File(photoDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				File photoFile = new File(dir, MainTools.createPhotoName());
				AppConfig.appKey = photoFile.getAbsolutePath();
				Uri uri = Uri.fromFile(photoFile);
				intent.putExtra("orientation", 0);
				intent.putExtra("output", uri);
				int requestCode = Integer.parseInt(getUniqueTag()) * 10 + 1;
				// When the activity is nested inside a parent activity, the parent has to launch
				// the camera for the result.
				if (getActivity().getParent() == null) {
					getActivity().startActivityForResult(intent, requestCode);
				} else {
					getActivity().getParent().startActivityForResult(intent,
							requestCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 加载缓存的数据，并根据reback更新空白视图的显示
	 * 
	 * @param reback 为true时显示无评论提示，否则显示加载失败
	 */
	private void loadCachedComments(boolean reback) {
		// The cache is read only when the "OpenCache" preference is true. It uses the same
		// "customizeTabId:tabId" key that httpRequestDidFinish saves under. updateEmptyState runs
		// in either case.
		boolean needCache = (Boolean) PreferenceUtils.getPreference(context,
				"cache.data", "OpenCache", false, 2);
		if (needCache) {
			AppsCommentInfors cachedInfors = null;
			boolean useCache = (Boolean) PreferenceUtils.getPreference(
					context, "cache.data", "OpenCache", false, 2);
			String customizeTabId = fragmentInfo.getCustomizeTabId();
			if (useCache) {
				cachedInfors = AppsCacheManager.getInstance()
						.loadAppsCommentInfors(getActivity(), listUrl,
								customizeTabId + ":" + tabId);
			}
			updateComments(cachedInfors);
		}
		updateEmptyState(reback);
	}

	// ---------系统方法-----------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every later method uses context, so they all assume onCreate has run first.
		context = getActivity();
		photoDir = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + context.getPackageName();
		commentList = new ArrayList();
		adapter = new CommentListAdapter(commentList, context);

		// Coordinates are stored as strings, with "0" meaning unknown. The reverse geocode below
		// runs only when both are non-zero.
		latitude = (String) PreferenceUtils.getPreference(context,
				"cache.data", "UserLocationLatitude", "0", 5);
		longitude = (String) PreferenceUtils.getPreference(context,
				"cache.data", "UserLocationLongitude", "0", 5);
		resources = context.getResources();
		AppsMapApplication application = (AppsMapApplication) context
				.getApplicationContext();
		// The map manager is shared on the application object and created only by the first screen
		// that finds it missing.
		if (application.mapManager == null) {
			application.mapManager = new BMapManager(context);
			application.mapManager.init("YOUR_BAIDU_MAP_KEY",
					new AppsMapApplication.MyGeneralListener());
		}
		address = resources.getString(R.string.unknow);
		mkSearch = new MKSearch();
		searchListener = new MyMKSearchListener(this);
		mkSearch.init(application.mapManager, searchListener);
		if (!latitude.equals("0") && !longitude.equals("0")) {
			// 反地理编码
			mkSearch.reverseGeocode(new GeoPoint((int) (Float
					.valueOf(latitude) * 1E6), (int) (Float.valueOf(longitude) * 1E6)));
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_base_sqphoto_info_tab_comment, container,
				false);

		// The arguments must hold "title" and "id". The adapter already exists here because
		// onCreate built it.
		title = (String) getArguments().get("title");
		adapter.showTitle = title;
		tabId = (String) getArguments().get("id");
		serverAddress = AppsDataInfo.getInstance(getActivity()).getServer();
		listUrl = new StringBuffer()
				.append(serverAddress)
				.append("/Apps123/tabs_getCommentList.action").toString();
		addCommentUrl = new StringBuffer()
				.append(serverAddress)
				.append("/Apps123/tabs_addCommentCheckShield.action").toString();

		// Both dialogs report a cancel to onCancelLoadingDialog, which closes only loadingDialog.
		loadingDialog = new LoadingDialog(context, this);
		submitDialog = new LoadingDialog(context, this);

		emptyView = (AppsEmptyView) view.findViewById(R.id.emptyView);

		sendButton = (RelativeLayout) view
				.findViewById(R.id.level2_comment_sendButton);
		sendImageButton = (RelativeLayout) view
				.findViewById(R.id.level2_comment_sendimageButton);
		listView = (AppsRefreshListView) view
				.findViewById(R.id.level2_comment_listView);

		sendButton.setOnClickListener(this);
		sendImageButton.setOnClickListener(this);

		// 底部显示更多视图
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnLoadMoreRefreshListener(this);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);

		sendText = (EditText) view.findViewById(R.id.level2_comment_sendText);
		takePhotoImage = (AppsFitnessImageView) view
				.findViewById(R.id.take_photo_image);
		return view;
	}

	/**
	 * 销毁视图前隐藏软键盘
	 */
	@Override
	public void onDestroyView() {
		// The keyboard is hidden using sendText's window token while the view still exists.
		CommonUtils.hideSoftKeyboard(getActivity(), sendText
				.getWindowToken());
		appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(title);
		// The last parsed response is reused when returning to this screen if it was page 1;
		// otherwise (nothing loaded yet, or a later page) the list is reloaded from page 1.
		if (commentInfors != null && commentInfors.getCurrent() == 1) {
			updateComments(commentInfors);
		} else {
			onRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		// 发表新评论
		if (v == sendButton) {
			// 用户登录通道
			if (MainTools.JumpToMember(getActivity())) {
				return;
			}
			// Disabled to block double submits. It is re-enabled on an empty comment, on any reply
			// to the post, and on failure.
			sendButton.setEnabled(false);
			String comment = sendText.getText().toString();

			if (TextUtils.isEmpty(comment)) {
				String title = getResources().getString(
						R.string.comment_can_not_be_empty);
				ButtonDialog dialog = new ButtonDialog(context, 1);
				dialog.show();
				dialog.setMessage(title);
				dialog.setListener(new CommentDialogCallback(this, dialog));
				sendButton.setEnabled(true);
				return;
			} else {
				addComment(comment, address, uploadedImageUrl);
			}
		} else {
			// Any other click, which here is the image button, offers album or camera as the
			// picture source.
			ItemsDialog itemsDialog = new ItemsDialog(context);
			itemsDialog.enableOutsideCancel();
			itemsDialog.show();
			itemsDialog.setItemOneText(context.getResources().getString(
					R.string.albums));
			itemsDialog.setItemTwoText(context.getResources().getString(
					R.string.camera));
			itemsDialog
					.setListener(new PhotoSourceDialogListener(this, itemsDialog));
		}

	}

	/**
	 * 发表评论
	 * 
	 * @param comment
	 */
	private void addComment(String comment, String address, String imageUrl) {
		// memberId and token come from preferences and can be null in the map. "pic" is added only
		// when an image URL is present.
		String url = addCommentUrl;
		Map<String, String> params = new HashMap<String, String>();
		params.put("photoInfoTabId", tabId);
		params.put("comment", comment);
		params.put("address", address);
		if (!TextUtils.isEmpty(imageUrl)) {
			params.put("pic", imageUrl);
		}
		params.put("memberId", (String) PreferenceUtils.getPreference(context,
				"loginFile", "memberId", null, 5));
		params.put("token", (String) PreferenceUtils.getPreference(context,
				"tokenFile", "token", null, 5));

		if (submitDialog != null) {
			submitDialog.showWithMessage(CommonUtils.getStringResource(context,
					R.string.sumbiting));
		}
		HttpRequest httpRequest = new HttpRequest(getActivity());
		httpRequest.sendRequest(this, url, params);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String jObj) {
		// Both dialogs are closed whichever request answered. An empty body is handled like a
		// failure, but it shows the "no comments" message rather than a load error.
		onCancelLoadingDialog();
		if (submitDialog != null) {
			submitDialog.dismiss();
		}
		if (TextUtils.isEmpty(jObj)) {
			listView.stopRefresh();
			listView.stopLoadMore();
			if (url.equals(addCommentUrl)) {
				sendButton.setEnabled(true);
			}
			if (commentInfors == null) {
				loadCachedComments(true);
			}
		} else {
			// If parsing throws, commentInfors keeps the previous response, so the list is redrawn
			// from it.
			if (url.equals(listUrl)) {
				listView.stopRefresh();
				listView.stopLoadMore();

				try {
					commentInfors = AppsCommentInfors.createFromJSON(MainTools
							.subStringToJSONObject(jObj));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (commentInfors != null) {
					updateComments(commentInfors);
					// Only page 1 is cached, so a replayed cache always restarts the list.
					if (commentInfors.getCurrent() == 1) {
						// 缓存
						boolean needCache = (Boolean) PreferenceUtils
								.getPreference(
										context,
										"cache.data",
										"OpenCache",
										false,
										2);
						if (needCache) {
							String customizeTabId = fragmentInfo
									.getCustomizeTabId();
							AppsCacheManager
									.getInstance()
									.saveArticleUrlTab(
											getActivity(),
											listUrl,
											customizeTabId + ":" + tabId, jObj);
						}
					}
				}
				// 根据数据更新空白视图
				updateEmptyState(true);
			} else {
				// Any text before the first '{' is cut off before parsing. Success here means an
				// integer status of 1, unlike the boolean status in uploadImage. Any exception
				// counts as failure, with no server message.
				boolean status = false;
				String result = null;
				try {
					if (!TextUtils.isEmpty(jObj)) {
						jObj = jObj.substring(jObj.indexOf("{"), jObj.length());
						JSONObject object = new JSONObject(jObj);
						if (object.has("status")) {
							status = object.getInt("status") == 1 ? true : false;
						}
						if (object.has("result")) {
							result = object.getString("result");
						}
					}
				} catch (Exception e) {
					status = false;
					result = null;
				}
				// On success the picture preview, text box and upload state are reset and page 1
				// is reloaded. A broadcast named after the package and customizeTabId tells
				// listeners for this tab to reload.
				if (status) {
					takePhotoImage.resetImage();
					takePhotoImage
							.setBackgroundResource(R.drawable.online_chat_tabs_layout1_icon_chat);
					sendButton.setEnabled(true);
					sendText.setText("");
					Toast toast = Toast.makeText(
							context,
							context.getResources().getString(
									R.string.comment_success), 500);
					toast.show();
					AppConfig.serverUrl = null;
					uploadedImageUrl = null;
					onRefresh();
					Intent intent = new Intent();
					intent.setAction(getActivity().getPackageName()
							+ " :reloadDetailListData:"
							+ fragmentInfo.getCustomizeTabId());
					getActivity().sendBroadcast(intent);
				} else {
					// The server's "result" text is shown when present; otherwise a generic
					// failure message is shown.
					sendButton.setEnabled(true);
					if (TextUtils.isEmpty(result)) {
						Toast toast = Toast.makeText(
								context,
								context.getResources().getString(
										R.string.comment_false), 500);
						toast.show();
					} else {
						Toast toast = Toast.makeText(context, result, 500);
						toast.show();
					}
				}
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// Cached comments are shown only if no response has been parsed yet.
		onCancelLoadingDialog();
		if (submitDialog != null) {
			submitDialog.dismiss();
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		if (commentInfors == null) {
			loadCachedComments(false);
		}
		if (url.equals(addCommentUrl)) {
			sendButton.setEnabled(true);
		}
		// For example, if loading page 3 fails, page goes back to 2, so the next onLoadMore asks
		// for page 3 again.
		if (url.equals(listUrl) && page > 1) {
			page -= 1;
		}
		// 反馈报错
		updateEmptyState(false);
	}

	@Override
	public void onLoadMore() {
		// Page is raised before the request, and a failure rolls it back.
		if (!allLoaded) {
			page += 1;
			loadComments(page);
		}
	}

	@Override
	public void onRefresh() {
		// Always restarts at page 1, which makes updateComments replace the whole list.
		loadComments(1);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (resultCode == resultCanceled) {// 取消
				return;
			}
			// 从相机
			if (requestCode == cameraRequestCode) {
				// The camera path saved in AppConfig.appKey is copied to AppConfig.serverUrl
				// before the upload task starts. If the path is missing, an error dialog is shown
				// instead.
				if (getActivity().RESULT_OK == resultCode) {
					AppConfig.serverUrl = null;
					if (TextUtils.isEmpty(AppConfig.appKey)) {
						ButtonDialog dialog = new ButtonDialog(getActivity(), 1);
						dialog.show();
						dialog.setMessageRes(R.string.operation_faile);
						dialog.setSubmitTextRes(R.string.sure);
						dialog.setListener(new CommentDialogCallback(this, dialog));
						return;
					}
					File imageFile = new File(AppConfig.appKey);
					AppConfig.serverUrl = AppConfig.appKey;
					if (!TextUtils.isEmpty(AppConfig.serverUrl)) {
						AsyncTask<Void, Integer, String> async = new ImageUploadTask(
								this, context);
						async.execute();
					}
				}
			}

			// The gallery Uri is resolved to a file path on a background thread.
			if (requestCode == galleryRequestCode) {
				if (data == null) {
					Toast.makeText(getActivity(), "data null", Toast.LENGTH_LONG)
							.show();
					return;
				}
				AppConfig.serverUrl = null;

				Uri uri = data.getData();
				// 开启线程进行路径获取
				PhotoPathResolveThread pathResolveThread = new PhotoPathResolveThread(
						this, uri);
				pathResolveThread.start();
			}

			// The super call is reached only when no branch returned early.
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			// Any exception while handling the result shows the generic "operation failed" dialog.
			e.printStackTrace();
			ButtonDialog dialog = new ButtonDialog(getActivity(), 1);
			dialog.show();
			dialog.setMessageRes(R.string.operation_faile);
			dialog.setListener(new CommentDialogCallback(this, dialog));
		}
	}
}
