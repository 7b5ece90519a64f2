/*
 * Shows a circle member's home page as a pull-to-refresh list whose first row is a header entry
 * carrying the member and whose other rows are that member's comments. onResume loads the member
 * first, and a successful member reply then starts comment page one; later pages are appended by
 * load-more until the rows cover the count the server reports. When a request fails and the cache
 * preference is on, the member and page one are read back from AppsCacheManager, which the success
 * path fills. Changing the background image goes through the camera or picker result, a file
 * upload and updateBackground, whose reply updates the header image and broadcasts the action this
 * fragment's own receiver listens for. A comment button is added to the activity's navigation bar
 * while the view exists and is removed when the view is destroyed.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.base.utilities.TimestampFileName;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsFitnessImageView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ItemsDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnItemClickCallback;
import cn.tormerio.base.views.OnLoadMoreRefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.CirclePages;
import cn.tormerio.base.vo.nh.CommentVO;
import cn.tormerio.base.vo.nh.MemberVo;
import cn.tormerio.shell.shanxidianli.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 圈子用户主页
 */
@SuppressLint("ValidFragment")
public class SQCircleLayout1UserHomeFragment extends AppsNormalFragment
		implements View.OnClickListener, HttpRequestListener,
		LoadingCancelListener, OnLoadMoreRefreshListener, OnItemClickCallback {

	private RelativeLayout circleLayout;

	private AppsRefreshListView listView;

	private AppsEmptyView emptyView;

	private RelativeLayout navView;

	private View enterCommentView;
	
	private Button commentButton;

	private String title;

	/**
	 * Shared with the adapter built in onCreate, so edits here show once setCount or
	 * notifyDataSetChanged runs. After a page-one load, index 0 is a header CommentVO holding the
	 * member and the remaining entries are comments.
	 */
	private ArrayList comments;

	private CommentListAdapter adapter;

	private MemberVo member;

	/**
	 * Created on first use and reused for every later member or comment request.
	 */
	private HttpRequest memberRequest, commentsRequest;

	/**
	 * The reply callbacks tell requests apart by comparing the request URL with these, so each one
	 * is set before its request is sent.
	 */
	private String memberUrl, commentsUrl;

	private String server;
	
	private ImageLoader2 helper = new ImageLoader2();
	
	/**
	 * 本地缓存
	 */
	protected Boolean openCache = false;

	/**
	 * 列表显示完毕
	 */
	protected boolean reachedEnd;

	/**
	 * 装载进度条
	 */
	protected LoadingDialog loadingDialog;

	/**
	 * 第一页
	 */
	private final int firstPage = 1;
	/**
	 * 当前的页码
	 */
	private int currentPage = 1;

	/**
	 * While false, comment requests are narrowed by photoInfoTabId.
	 */
	private boolean noPhotoInfo = false;

	RelativeLayout.LayoutParams layoutParams;

	private BroadcastReceiver receiver;

	private Resources resources;

	/**
	 * 显示背景图
	 */
	AppsFitnessImageView backgroundImage;

	AppsFitnessImageView headerImage;

	/**
	 * When set, the next onResume clears it and fetches the member again, even if one is already
	 * loaded.
	 */
	public boolean needsReload = false;

	// 文件的保存路径

	String photoDir;

	Context context;

	/**
	 * Filled from the upload reply's "url" by uploadFile; after a successful update it becomes the
	 * member background and is then cleared.
	 */
	String uploadedUrl = null;

	/**
	 * Sent with comment requests, used as a cache key, and passed to every comment and detail page
	 * pushed from here.
	 */
	String photoInfoTabId;

	final Handler handler = new MessageHandler(this);

	@SuppressLint("ValidFragment")
	public SQCircleLayout1UserHomeFragment(AppsRootFragment root,
			String photoInfoTabId) {
		super(root, 0);
		this.photoInfoTabId = photoInfoTabId;
	}

	/**
	 * 取得用户的信息
	 */
	private void loadMemberInfo() {
		if (memberRequest == null) {
			memberRequest = new HttpRequest(getActivity());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "apps123callback");
		String custom = (String) PreferenceUtils.getPreference(context, "loginFile", "memberId", null, 5);
		params.put("memberId", custom);
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(server);
		urlBuffer.append("/Apps123/tabs_getMember.action");
		memberUrl = urlBuffer.toString();
		// loadingDialog only exists once onCreateView has run, so an earlier call sends the
		// request without a dialog.
		if (loadingDialog != null)
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context,
					R.string.str_loading));
		memberRequest.sendRequest(this, memberUrl, params);
	}

	/**
	 * 获取评论列表
	 * 
	 * @param page
	 */
	private void loadComments(int page) {
		if (commentsRequest == null) {
			commentsRequest = new HttpRequest(getActivity());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		params.put("current", String.valueOf(page));
		params.put("jsoncallback", "apps123callback");
		if (!noPhotoInfo) {
			params.put("photoInfoTabId", photoInfoTabId);
		}
		String customerId = (String) PreferenceUtils.getPreference(context, "loginFile", "memberId", null, 5);

		params.put("memberId", customerId);

		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(server);
		urlBuffer.append("/Apps123/tabs_getCircleComments.action");
		commentsUrl = urlBuffer.toString();
		// The dialog is skipped if it is already showing, so it is not reopened over itself.
		if (loadingDialog != null && !loadingDialog.isShowing())
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context,
					R.string.str_loading));
		commentsRequest.sendRequest(this, commentsUrl, params);
	}

	/**
	 * Shows a one-button dialog with the text; MessageDismissListener receives the button events.
	 */
	private void showMessage(String mssage) {
		ButtonDialog buttonDialog = new ButtonDialog(context, 1);
		buttonDialog.show();
		buttonDialog.setMessage(mssage);
		buttonDialog.setListener(new MessageDismissListener(this,buttonDialog));
	}

	/**
	 * 追加评论
	 * 
	 * @param commentsVOs
	 */
	private void appendComments(ArrayList commentsVOs) {
		if (currentPage == firstPage) {
			comments.clear();
			adapter.notifyDataSetChanged();
			CommentVO comment = new CommentVO();
			if (member != null) {
				comment.setmMemberVo(member);
			}
			comments.add(comment);

			if (commentsVOs.size() > 0) {
				comments.addAll(commentsVOs);
			}
		} else {
			if (commentsVOs.size() > 0) {
				comments.addAll(commentsVOs);
			}
		}
		adapter.setCount(comments);
		// A size of 1 means only the header row exists, so load-more is switched off.
		if (comments.size() == 1) { // 如果没有记录显示加载更多的信息
			reachedEnd = true;
			if (reachedEnd) {
				listView.setLoadMoreFinished(true);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		noPhotoInfo = false;
		context = getActivity();
		openCache = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false, 2);
		resources = context.getResources();
		this.layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		this.comments = new ArrayList();
		adapter = new CommentListAdapter(this, comments,
				context);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Inflates the page, hooks this fragment up as the list's refresh and item callback, adds the
	 * comment button view to the activity's navigation bar, and registers the broadcast receiver.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		this.title = args.getString("title");
		fragmentInfo.setTitle(this.title);
		final View view = inflater.inflate(
				R.layout.fragment_tabs_sqcircle_layout1_user_home_view,
				container, false);

		circleLayout = (RelativeLayout) view.findViewById(R.id.circle_relative);
		
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) context.getSystemService(infService);
		// 显示listView
		listView = (AppsRefreshListView) view
				.findViewById(R.id.cicle_listView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnRefreshListener((OnLoadMoreRefreshListener) this);
		listView.setDividerHeight(0);
		listView.setOnItemClickCallback((OnItemClickCallback) this);
		
		listView.setAdapter(adapter);

		emptyView = (AppsEmptyView) view.findViewById(R.id.cicle_emptyview);

		navView = (RelativeLayout) ((AppsFragmentActivity) getActivity())
				.appsFragmentGetNavigationView();

		enterCommentView = inflater
				.inflate(
						R.layout.fragment_tabs_sqcircle_layout1_enter_comment_view,
						null);
		
		// The navigation view belongs to the activity, not to this fragment, so onDestroyView has
		// to remove this view or it would stay on later pages.
		navView.addView(enterCommentView, this.layoutParams);

		commentButton = (Button) enterCommentView.findViewById(R.id.comment_setting_Button);

		commentButton.setBackgroundResource(R.drawable.quan_topic);
		commentButton.setOnClickListener(this);

		this.server = AppsDataInfo.getInstance(context).getServer();

		this.loadingDialog = new LoadingDialog(context, this);

		// Folder for camera photos on external storage; takePhoto creates it when it is missing.
		photoDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + context.getPackageName()
				+ File.separator + "photos";

		if (receiver == null) {
			receiver = new ActionReceiver(this);
		}

		// Built the same way as the action sent after a successful background update, so this
		// receiver hears those broadcasts.
		broadcastAction = "cirlce" + AppsProjectInfo.getInstance(context).appID;
		IntentFilter myfilter = new IntentFilter();
		myfilter.addAction(broadcastAction);

		context.registerReceiver(receiver, myfilter);
		return view;
	}

	@Override
	public void onDestroy() {
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, and the try keeps that from aborting onDestroy.
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		enterCommentView.setVisibility(View.GONE);
		if (navView != null && enterCommentView != null) {
			navView.removeView(enterCommentView);
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.cicle_main_operation:
			final ItemsDialog itemView = new ItemsDialog(context);
			itemView.show();
			itemView.setItemOneText(context.getResources().getString(R.string.albums));
			itemView.setItemTwoText(context.getResources().getString(R.string.camera));
			itemView.setListener(new OperationMenuListener(this,itemView));
			break;

		case R.id.comment_setting_Button:
			if (!MainTools.isNoComment) {
				Bundle args = new Bundle();
				args.putBoolean("announce", true);
				args.putString("title", this.fragmentInfo.getTitle());
				args.putString("commentId", null);
				// The compose page gets the same photoInfoTabId and, right after the push, the
				// same customizeTabId as this page.
				SQCircleLayout1Fragment_tabs_Comment_layout1 subFragment = new SQCircleLayout1Fragment_tabs_Comment_layout1(navigationFragment, photoInfoTabId);
				subFragment.setArguments(args);
				navigationFragment.pushNext(subFragment, true);
				
				subFragment.fragmentInfo
						.setCustomizeTabId(this.fragmentInfo.getCustomizeTabId());
			} else {
				showMessage(context.getResources().getString(R.string.issue_can_not_comment));
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View itemView, int position, long id) {
		SQCircleLayout1Fragment_tabs_Comment_Detail_layout1 detailFragment = new SQCircleLayout1Fragment_tabs_Comment_Detail_layout1(navigationFragment, photoInfoTabId);
		Bundle args = new Bundle();
		args.putBoolean("isFromLocalUserMain", true);
		args.putString("title", this.title);
		args.putString("commentId", ((CommentVO) comments.get(position)).getId());
		detailFragment.setArguments(args);
		navigationFragment.pushNext(detailFragment, true);
		detailFragment.fragmentInfo
				.setCustomizeTabId(this.fragmentInfo.getCustomizeTabId());
	}

	@Override
	public void onCancelLoadingDialog() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
	}

	/**
	 * firstPage is 1, so this asks for the page after the current one; for example, currentPage 3
	 * requests page 4. Nothing is sent once reachedEnd is set.
	 */
	@Override
	public void onLoadMore() {
		if (!this.reachedEnd) {
			loadComments(this.currentPage + firstPage);
		}
	}

	@Override
	public void onRefresh() {
		loadComments(firstPage);
	}

	@Override
	public void onResume() {
		adapter.setCount(this.comments);
		super.onResume();
		setTitle(this.title);
		if (member == null) {
			loadMemberInfo();
		} else if (needsReload) {
			needsReload = false;
			loadMemberInfo();
		} else {
			if (this.comments.size() <= 0) {
				loadComments(firstPage);
			} else {
				adapter.setCount(this.comments);
				if (reachedEnd) {
					listView.setLoadMoreFinished(true);
				}
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String requestUrl) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		if (requestUrl.equals(memberUrl)) {

			MemberVo member = null;
			// With the cache off, or with no cached member and none already loaded, the list is
			// hidden and the no-connection view is shown.
			if (this.openCache) {
				if (this.openCache) {
					String custom = (String) PreferenceUtils.getPreference(context, "loginFile", "memberId", null, 5);
					member = AppsCacheManager.getInstance().loadMemberVo(context,
							memberUrl, custom);
				}
				if (member != null) {
					this.member = member;
				}
				if (this.member != null) {
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);

					// MainTools.isNoComment is a global flag that onClick reads before opening the
					// compose page.
					MainTools.isNoComment = this.member.isNoComment();
					loadComments(firstPage);
				} else {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					emptyView.showNoConnect();
				}
			} else {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.showNoConnect();
			}
		} else if (requestUrl.equals(commentsUrl)) {
			CirclePages circlePages = null;
			// Only page one is read from the cache, because the success path only saves page one.
			if (this.openCache && this.currentPage == firstPage) {
				if (this.openCache) {
					String custom = (String) PreferenceUtils.getPreference(context, "loginFile", "memberId", null, 5);
					circlePages = AppsCacheManager.getInstance()
							.loadCirclePages(context, commentsUrl,
									this.fragmentInfo.getCustomizeTabId(),
									photoInfoTabId, custom);
				}
				if (circlePages != null) {
					this.currentPage = circlePages.getCurrent();
				}
				if (circlePages == null || circlePages.getPageList() == null
						|| !(circlePages.getPageList().size() > 0)) {
					if (this.member != null) {
						// An empty append still builds the header row, so the member profile stays
						// visible when no comments are available.
						appendComments(new ArrayList());
					} else {
						this.listView.setVisibility(View.INVISIBLE);
					}
				} else {
					appendComments(circlePages.getPageList());
					// The end is reached when the rows, header left out, number at least the total
					// the server reports.
					if (this.comments.size() - 1 >= circlePages.getCount()) {
						this.reachedEnd = true;
						listView.setLoadMoreFinished(true);
					} else {
						this.reachedEnd = false;
						this.listView.setLoadMoreFinished(false);
						listView.setPullLoadEnable(true);
					}
				}
			} else {
				if (this.member != null) {
					appendComments(new ArrayList());
				} else {
					this.listView.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			showMessage(context.getResources().getString(R.string.sumbit_faile));
		}
	}

	/**
	 * An empty reply only stops the dialog and the list indicators, whatever the URL.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestUrl,
			String result) {
		onCancelLoadingDialog();
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		if (!TextUtils.isEmpty(result)) {
			if (requestUrl.equals(memberUrl)) {

				// The raw reply is cached under the URL and member id before parsing, so a later
				// failure can rebuild the member from it.
				if (this.openCache) {
					String custom = (String) PreferenceUtils.getPreference(context, "loginFile", "memberId", null, 5);
					AppsCacheManager.getInstance().saveArticleUrlTab(context,
							memberUrl, custom, result);
				}
				JSONObject message = MainTools.subStringToJSONObject(result);
				try {
					// If parsing throws, member keeps its earlier value.
					member = MemberVo.createFromJSON(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (this.member != null) {
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					MainTools.isNoComment = this.member.isNoComment();
					listView.setVisibility(View.VISIBLE);
					loadComments(firstPage);
				} else {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					emptyView.showEmptyContent();
				}
			} else if (requestUrl.equals(commentsUrl)) {
				CirclePages circlePages = null;
				JSONObject message = MainTools.subStringToJSONObject(result);
				try {
					circlePages = CirclePages.createFromJSON(message);
					if (circlePages != null) {
						// currentPage follows the server's page number, and appendComments uses it
						// to choose between rebuilding and appending.
						this.currentPage = circlePages.getCurrent();
					}
					// Only page one is saved, keyed by URL, tab ids and member id, which matches
					// what the failure path reads back.
					if (this.openCache && this.currentPage == firstPage) {
						String custom = (String) PreferenceUtils.getPreference(context, "loginFile", "memberId", null, 5);
						AppsCacheManager.getInstance()
								.saveArticleWithKeys(
										context,
										commentsUrl,
										fragmentInfo.getCustomizeTabId(),
										result, photoInfoTabId, custom);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				if (circlePages == null || circlePages.getPageList() == null
						|| !(circlePages.getPageList().size() > 0)) {
					if (this.member != null) {
						appendComments(new ArrayList());
					} else {
						this.listView.setVisibility(View.INVISIBLE);
					}
				} else {
					this.listView.setVisibility(View.VISIBLE);
					appendComments(circlePages.getPageList());
					// For example, 20 comments reported in all and 20 rows after the header give
					// 21 rows, and 20 >= 20 ends loading; 19 rows keep load-more on.
					if (this.comments.size() - 1 >= circlePages.getCount()) {
						this.reachedEnd = true;
						listView.setLoadMoreFinished(true);
					} else {
						this.reachedEnd = false;
						this.listView.setLoadMoreFinished(false);
						listView.setPullLoadEnable(true);
					}
				}
			} else if (requestUrl.equals(updateUrl)) {
				onCancelLoadingDialog();

				boolean result_status = false;
				String result_reason = null;

				if (!TextUtils.isEmpty(result)) {
					try {
						// Takes the text from the first "{" and drops the final character; for
						// example, cb({"status":1}) becomes {"status":1}.
						String jsonString = result.substring(result.indexOf("{"),
								result.length() - 1);
						JSONObject resultJsonObject = new JSONObject(
								jsonString);
						int statusTemp = resultJsonObject.getInt("status");
						// Only status 1 counts as success; any parse error counts as failure with
						// no reason.
						result_status = statusTemp == 1 ? true : false;
						if (resultJsonObject.has("reason")) {
							result_reason = resultJsonObject.getString("reason");
						}
					} catch (Exception e) {
						result_status = false;
						result_reason = null;
					}
				}

				if (result_status) {
					ButtonDialog buttonDialog = new ButtonDialog(context, 1);
					buttonDialog.show();
					buttonDialog.setMessageRes(R.string.sumbit_sucess);
					buttonDialog.setOkText(R.string.sure);
					buttonDialog
							.setListener(new SubmitSuccessListener(this,buttonDialog));

					// The header image changes only when a member is loaded and an upload address
					// is waiting.
					if (member != null && !TextUtils.isEmpty(uploadedUrl)) {
						member.setBackground(uploadedUrl);
						if (member == null
								|| TextUtils.isEmpty(member.getBackground())) {
							backgroundImage
									.setBackgroundResource(R.drawable.quan_top_bg);
						} else {
							int screenWidth = AppsFragmentContainerActivity.screenWidth;
							// The height is 0.4375 of the screen width, and the size goes before
							// the extension: width 720 gives 315, so a/b.jpg is requested as
							// a/b_r720x315.jpg.
							int screenHeight = (int) (screenWidth * 0.4375f);
							String url = member.getBackground();
							String fileName = url.substring(0,
									url.lastIndexOf(".")); // 文件名称
							String fileSpec = url.substring(
									url.lastIndexOf("."), url.length()); // 后缀名
							int targetWidth = screenWidth;
							int targetHeight = screenHeight;
							String specification = String.format("_r%dx%d",
									targetWidth, targetHeight);
							StringBuffer urlBuffer = new StringBuffer();
							urlBuffer.append(fileName);
							urlBuffer.append(specification);
							urlBuffer.append(fileSpec);
							backgroundImage.loadImage(urlBuffer.toString(), 0,
									new int[] { targetWidth, targetHeight });
						}
					}
					// 发送广播
					String action = "cirlce"
							+ AppsProjectInfo.getInstance(context).appID;
					Intent messageIntent = new Intent(action);
					context.sendBroadcast(messageIntent);
					// Clears the picked-photo path, the path copy and the upload address so the
					// next change starts empty.
					AppConfig.appKey = null;
					AppConfig.serverUrl = null;
					this.uploadedUrl = null;
				} else {
					// The server's reason is shown when present, otherwise a generic failure text.
					if (!TextUtils.isEmpty(result_reason)) {
						showMessage(result_reason);
					} else {
						showMessage(context.getResources().getString(R.string.sumbit_faile));
					}
				}
			}
		}
	}
	
	String updateUrl;
	
	/*
	 * Update profile background image
	 */
	final boolean updateBackground(String backgroundIconUrl){
		
		updateUrl = new StringBuilder(String.valueOf(AppsDataInfo.getInstance(getActivity()).getServer())).append("/Apps123/tabs_updateMember.action").toString();
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "?");

		String iconFile = null;
		iconFile = backgroundIconUrl;
		params.put("background", iconFile);
		String custom = (String) PreferenceUtils.getPreference(context, "loginFile", "memberId", null, 5);
		params.put("memberId", custom);

		try {
			if (!loadingDialog.isShowing()) {
				loadingDialog.showWithMessage(CommonUtils
						.getStringResource(context, R.string.sumbiting));
			}
			new HttpRequest(getActivity()).sendRequest(this, updateUrl, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public String broadcastAction;
	
	//Pick photo 
	private final int pickImageRequest = 2;
	
	private final int cameraRequest = 1;
	
	
	/**
	 * 图片选择
	 */
	private final String imageMimeType = "image/*";

	/**
	 * Equal to Activity.RESULT_CANCELED, so a canceled result skips all handling, including the
	 * call to super.
	 */
	private int resultCanceled = 0;

	/**
	 * 最大的文件大小
	 */
	private final int maxFileSize = 500000;
	
	/**
	 * 缓存图片后的名称
	 */
	private final String tempImageName = "xinpu_temp" + ".jpg";
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (resultCode != resultCanceled) {
				if (requestCode == cameraRequest) {
					if (resultCode == getActivity().RESULT_OK) {
						AppConfig.serverUrl = null;
						backgroundImage
								.setBackgroundResource(R.drawable.no_img);
						// A missing path means takePhoto did not record a file, so a failure
						// dialog is shown and the copy task is never started.
						if (TextUtils.isEmpty(AppConfig.appKey)) {
							ButtonDialog buttonDialog = new ButtonDialog(getActivity(), 1);
							buttonDialog.show();
							buttonDialog
									.setMessageRes(R.string.operation_faile);
							buttonDialog.setOkText(R.string.sure);
							buttonDialog
									.setListener(new OperationFailListener(this,buttonDialog));
							return;
						}
						File file = new File(AppConfig.appKey);
						// The assignment copies the path before testing it; because appKey was
						// checked as non-empty above, the test passes here.
						if (!TextUtils.isEmpty(AppConfig.serverUrl = AppConfig.appKey)) {
							new ImageCopyTask(this, context).execute();
						}
					}
				}
				if (requestCode == pickImageRequest) {
					if (data == null) {
						Toast.makeText(getActivity(), "data null",
								Toast.LENGTH_LONG).show();
						return;
					}
					backgroundImage.setBackgroundResource(R.drawable.no_img);
					AppConfig.serverUrl = null;

					Uri uri = data.getData();

					new ImagePickThread(this, uri).start();
				}
				super.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ButtonDialog buttonDialog = new ButtonDialog(getActivity(), 1);
			buttonDialog.show();
			buttonDialog.setMessageRes(R.string.operation_faile);
			buttonDialog
					.setListener(new OperationErrorListener(this,buttonDialog));
		}
	}

	/**
	 * Blocking multipart POST of the file under the field "file", so it must run off the main
	 * thread, where Android throws NetworkOnMainThreadException. An empty path returns false with
	 * no request, a missing file still posts an empty form, and any exception returns false.
	 */
	final boolean uploadFile(String localFiePath) {
		boolean status = false;
		StringBuffer buffer = new StringBuffer();
		String urlString = new StringBuilder(String.valueOf(AppsDataInfo.getInstance(
				getActivity()).getServer()))
				.append("/Apps123/upload_uploadFile.action").toString();
		MultipartEntity reqEntity = new MultipartEntity();
		String result = "";
		FileBody fileBody = null;
		try {
			if (!TextUtils.isEmpty(localFiePath)) {
				File file = new File(localFiePath);
				if (file.exists()) {
					fileBody = new FileBody(file);
					reqEntity.addPart("file", fileBody);
				}
				HttpPost postRequest = new HttpPost(urlString);
				postRequest.setEntity(reqEntity);
				HttpResponse response = new DefaultHttpClient()
						.execute(postRequest);
				InputStream inputStream = response.getEntity().getContent();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(inputStream));
				String temp = "";
				// Lines are joined without separators, which is enough for a one-object JSON
				// reply.
				while ((temp = bufferedReader.readLine()) != null) {
					buffer.append(temp);
				}

				result = buffer.toString();

				if (!TextUtils.isEmpty(result)) {
					JSONObject jsonObject = new JSONObject(result);

					// uploadedUrl is cleared before parsing, so a reply without "url" makes
					// getString throw after status is read, leaves uploadedUrl null and returns
					// false.
					this.uploadedUrl = null;
					status = jsonObject.getBoolean("status");
					this.uploadedUrl = jsonObject.getString("url");
					return status;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** Forgets the picked picture and its uploaded address after a failed upload. */
	void onBackgroundUploadFailed() {
		AppConfig.appKey = null;
		AppConfig.serverUrl = null;
		uploadedUrl = null;
	}

	/**
	 * 拍照
	 */
	void takePhoto() {
		// Without external storage only a toast is shown and no camera is started.
		if (!ImageUtils.isSdCardAvailable()) {
			Toast.makeText(getActivity(), R.string.no_sdcard,
					Toast.LENGTH_LONG).show();
		} else {
			try {
				File dir = new File(photoDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				File photoFile = new File(dir, TimestampFileName.newFileName());
				// The camera writes to the "output" URI, so its path is kept in AppConfig.appKey
				// for onActivityResult to find.
				AppConfig.appKey = photoFile.getAbsolutePath();
				Uri uri = Uri.fromFile(photoFile);
				intent.putExtra("orientation", 0);
				intent.putExtra("output", uri);
				// The request code is the tag times ten plus one, so tag "4" gives 41; a tag that
				// is not a number throws, which is caught, and no camera is started.
				int requestCode = Integer.parseInt(getUniqueTag()) * 10 + 1;
				// When the activity is embedded in a parent, the parent starts the camera and
				// receives its result.
				if (getActivity().getParent() == null) {
					getActivity().startActivityForResult(intent, requestCode);
				} else {
					getActivity().getParent().startActivityForResult(intent, requestCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
