/*
 * Shows one photo-info detail page with its latest comments. onCreate builds the detail and
 * comment-list URLs from the server address and reads the OpenCache preference. onResume calls
 * initData, which posts the content id to the detail URL with this fragment as the listener.
 * httpRequestDidFinish parses the reply into mInfors, draws it with refreshView and then calls
 * initCommentList. Empty replies and failures fall back to cached copies through DealCacheView and
 * DealCommentCacheView. Share, comment and collect taps go through onClick, and a receiver that
 * lives from onCreate to onDestroy listens for a reload action specific to this tab.
 */
package cn.tormerio.shell.base.sqphoto_info;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.database.ProductCache;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsFitnessImageView;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.ShareDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.SQPageInfo;
import cn.tormerio.base.vo.nh.AppsCommentInfors;
import cn.tormerio.base.vo.nh.CommentVO;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 图片资讯详情页面
 * 
 */
@SuppressLint("ValidFragment")
public class SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment extends AppsNormalFragment implements View.OnClickListener,
		HttpRequestListener, LoadingCancelListener {

	/**
	 * Server base address read in onCreate; it is the prefix of both request URLs.
	 */
	private String ServerUrL;

	Context mContext;
	private ScrollView mScrollView;

	/**
	 * mUrL is the detail endpoint and also part of the page cache key; commentUrl is the
	 * comment-list endpoint and part of the comment cache key.
	 */
	private String mUrL, commentUrl;
	/**
	 * Content id, sent as tabContentId and photoInfoTabId and used in both cache keys; only the
	 * three-argument constructor sets it here.
	 */
	public String id;
	/**
	 * Parsed page data, null until a reply or a cache read succeeds; most methods test it before
	 * use, and it keeps its old value when a later reply fails to parse.
	 */
	SQPageInfo mInfors;
	protected LoadingDialog loginDialog;
	private AppsEmptyView mAppsEmptyView;
	/**
	 * Set from the OpenCache preference in onCreate; it gates page cache reads and writes, while
	 * the comment cache methods read the preference again into their own locals.
	 */
	protected Boolean mOpenCache = false;

	private TextView showMainTitle;
	private TextView mShowData;
	private WebView mWebView;
	DatabaseHelper mDatabaseHelper;
	private TextView tvGraded;

	private RelativeLayout RelativeLayoutShare;
	private RelativeLayout mRelativeLayoutComment;
	private RelativeLayout mRelativeLayoutCollect;
	private TextView mCollectImage;

	/**
	 * request is recreated on every initData call, while commentRequest is created once and
	 * reused.
	 */
	HttpRequest request, commentRequest; // 获取数据
    AppsCommentInfors mAppsCommentInfors;
	private LinearLayout latestCommentLayout;
	private LinearLayout latestCommentGapLineLayout;
	boolean isExist = false;
	/**
	 * Read and reset in onResume; when true, onResume refetches without first redrawing from the
	 * data it already holds.
	 */
	boolean shouldReload = false;

	/***
	 * 创建提示对话框
	 * 
	 * @param str
	 */
	private void createDialog(String str) {
		// Used by onClick to report collect results; the dialog is shown before its text, message
		// and listener are set.
		ButtonDialog dialog = new ButtonDialog(mContext, 1);
		dialog.show();
		dialog.setSubmitTextRes(R.string.sure);
		dialog.setMessage(str);
		dialog.setListener(new DetailFragmentListener(this, dialog));
	}

	public SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment() {
		super();
	}

	public SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment(AppsRootFragment navigationFragment, int position) {
		super(navigationFragment, position);
	}

	public SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment(AppsRootFragment navigationFragment, int position, String id) {
		super(navigationFragment, position);
		this.id = id;
	}

	/**
	 * 加载缓存
	 */
	@SuppressWarnings("static-access")
	public void DealCacheView(boolean bNullData) {
		// bNullData only picks the fallback message: true shows empty content (an empty reply,
		// from httpRequestDidFinish), false shows no connection (from httpRequestDidFail).
		if (mOpenCache) {
			SQPageInfo mAppsPageInfoNativeCache = ReadCacheDate();
			if (mAppsPageInfoNativeCache != null) {
				mInfors = mAppsPageInfoNativeCache;
				if (mInfors != null) {
					// 异步加载分享图片
					if (!TextUtils.isEmpty(mInfors.getSharePic())) {
						// The share picture is fetched in the background so that the share helpers
						// can later find it as a local file.
						imageLoader.loadImageAsync(mContext, mInfors.getSharePic(), new CachedSharePicLoadCallback(this), true);
					}
					refreshView();
				}
			} else {// 加载异常
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mScrollView.setVisibility(View.GONE);
				if (bNullData) {
					mAppsEmptyView.showEmptyContent();
				} else {
					mAppsEmptyView.showNoConnect();
				}
			}
		} else {
			// 加载异常
			mAppsEmptyView.setVisibility(View.VISIBLE);
			// With caching off, the same empty or no-connection view is shown as on a cache miss.
			mScrollView.setVisibility(View.GONE);
			if (bNullData) {
				mAppsEmptyView.showEmptyContent();
			} else {
				mAppsEmptyView.showNoConnect();
			}
		}
	}
	
	/**
	 * 加载评论缓存
	 */
	public void DealCommentCacheView() {
		// Reads the preference now, so this path follows the current setting rather than the value
		// captured in onCreate.
		Boolean mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache", false,
				Context.MODE_WORLD_WRITEABLE);
		if (mOpenCache) {
			// May be null; refreshCommentView then clears the list and hides the gap line.
			mAppsCommentInfors = ReadCommentCacheDate();
			refreshCommentView();
		}
	}

	/**
	 * 获取缓存
	 */
	public SQPageInfo ReadCacheDate() {
		SQPageInfo mAppsPageInfoNativeCate = null;
		if (mOpenCache) {
			// Keyed by the detail URL and id; returns null when caching is off or nothing is
			// stored.
			mAppsPageInfoNativeCate = AppsCacheManager.getInstance().loadSQPageInfo(mContext, mUrL, id);
		}
		return mAppsPageInfoNativeCate;
	}
	
	/**
	 * 获取缓存
	 */
	public AppsCommentInfors ReadCommentCacheDate() {
		AppsCommentInfors mAppsCommentInfors = null;
		boolean mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache", false,
				Context.MODE_WORLD_WRITEABLE);
		// fragmentInfo is read before the cache check, so it must be set even when caching is off.
		String customizeTabId = fragmentInfo.getCustomizeTabId();
		if (mOpenCache) {
			// Key is the comment URL plus "tabId:id"; for example, tab 12 and id 7 give "12:7".
			mAppsCommentInfors = AppsCacheManager.getInstance().loadAppsCommentInfors(this.getActivity(), commentUrl,customizeTabId + ":" + id);
		}
		return mAppsCommentInfors;
	}

	/**
	 * 分享内容为详情介绍
	 * 
	 * @return
	 */
	public String getShareDesContent() {

		// The share text must fit a half-width-length budget of 140, or 110 when the share picture
		// is already cached on disk.
		if (mInfors != null) {
			String strDesTemp = mInfors.getDetailDescription();
			if (!TextUtils.isEmpty(strDesTemp)) {
				// Tags are stripped before entities are unescaped, so escaped markup stays as
				// text.
				String strDes = CommonUtils.unescapeHtmlEntities(CommonUtils.stripHtml(strDesTemp));
				String strTitle = mInfors.getTitle();

				String initString = mContext.getResources().getString(R.string.share_content);
				int shareCount = 140;
				File saveFile = null;
				if (!TextUtils.isEmpty(mInfors.getSharePic())) {
					String dirPath = BitmapStore.getInstance().ensureDir(mContext,
							mContext.getPackageName() + "/cachedImages");
					// The local file name is the last path segment of the share picture URL; for
					// example, ".../img/a.jpg" becomes dirPath/a.jpg.
					saveFile = new File(dirPath
							+ "/"
							+ mInfors.getSharePic().substring(mInfors.getSharePic().lastIndexOf("/") + 1));
				}
				if (saveFile != null && saveFile.exists()) {
					shareCount = 110;
				}
				// replaceAll takes a regex; "(XXX)" is a group matching the literal XXX, which is
				// replaced by the quoted app name.
				String mShaInitString = initString.replaceAll("(XXX)", "\"" + AppsProjectInfo.getInstance(getActivity()).getAppName()
						+ "\"");

				// For example, a budget of 140 with title plus tail measuring 40 gives max 100, so
				// a 150-character description is cut to 94 characters plus six dots; the check
				// uses the plain character count of the description.
				int max = shareCount - CommonUtils.getHalfWidthLength(strTitle + " " + mShaInitString);

				if (strDes.length() > max) {
					// Cutting max - 6 characters leaves room for the six dots appended below, so
					// the result stays within the budget when max is at least 6; a smaller max
					// cuts the description to nothing.
					String remarkSub = strDes.substring(0, Math.max(0, max - 6));
					return strTitle + " " + remarkSub + "......" + mShaInitString;
				} else {
					return strTitle + " " + strDes + mShaInitString;
				}
			}
		}
		// Empty when there is no page or no description.
		return "";
	}

	public Bitmap getSharePic() {
		// Looks at the same cachedImages path as getShareDesContent; returns null until the file
		// exists.
		if (mInfors != null && !TextUtils.isEmpty(mInfors.getSharePic())) {

			String dirPath = BitmapStore.getInstance().ensureDir(mContext,
					mContext.getPackageName() + "/cachedImages");
			File file = new File(dirPath
					+ "/"
					+ mInfors.getSharePic().substring(mInfors.getSharePic().lastIndexOf("/") + 1));
			if (file.exists()) {
				return ImageLoader2.downloadBitmap(file.getPath());
			}
		}
		return null;
	}

	public String getSharePicLocalPath() {
		// Same lookup as getSharePic, but returns only the path and does not decode the image.
		if (mInfors != null && !TextUtils.isEmpty(mInfors.getSharePic())) {

			String dirPath = BitmapStore.getInstance().ensureDir(mContext,
					mContext.getPackageName() + "/cachedImages");
			File file = new File(dirPath
					+ "/"
					+ mInfors.getSharePic().substring(mInfors.getSharePic().lastIndexOf("/") + 1));
			if (file.exists()) {
				return file.getPath();
			}
		}
		return null;
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		// The dialog is dismissed first; the cached page is shown only if none is already on
		// screen, so a failed refresh keeps the visible data.
		onCancelLoadingDialog();
		if (mInfors == null) {
			DealCacheView(false);
		}
		
		// A failed detail request never reaches initCommentList, so cached comments are loaded
		// here instead.
		if(mAppsCommentInfors == null){
			DealCommentCacheView();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String totalCount, String response) {
		onCancelLoadingDialog();
		// true selects the empty-content message in DealCacheView.
		boolean data = true;

		// An empty reply leaves any page already shown untouched.
		if (TextUtils.isEmpty(response)) {
			if (mInfors == null) {
				DealCacheView(data);
			}
		} else {
			JSONObject responseJson = null;
			try {
				responseJson = MainTools.subStringToJSONObject(response);
				if (mOpenCache) {
					// When caching is on, the raw reply is stored under mUrL and id before the
					// parse result is known.
					AppsCacheManager.getInstance().saveArticleUrlTab(mContext, mUrL, id, response);
				}
				if (responseJson != null) {
					// If parsing throws or yields null, mInfors keeps its previous value and the
					// branch below may redraw that older data.
					mInfors = SQPageInfo.createSQPageInfoFromJSON(responseJson);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (mInfors != null) {
				// 异步加载分享图片
				if (!TextUtils.isEmpty(mInfors.getSharePic())) {
					imageLoader.loadImageAsync(mContext, mInfors.getSharePic(), new SharePicLoadCallback(this), true);
				}
				refreshView();
				// Comments are requested only after a detail reply has produced page data.
				initCommentList();

			} else {
				// The empty view appears only when no page data exists at all.
				mScrollView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.showEmptyContent();
			}

		}

	}

	public void initCommentList() {
		// current=1 requests only the first page of comments.
		if (commentRequest == null) {
			commentRequest = new HttpRequest(getActivity());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("photoInfoTabId", id);
		params.put("current", 1 + "");
		params.put("jsoncallback", "apps123callback");

		if (loginDialog != null)
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		// Comment replies go to a separate listener object, not to httpRequestDidFinish.
		commentRequest.sendRequest(new CommentListRequestListener(this), commentUrl, params);
	}

	/**
	 * 初始化展示数据
	 */
	public void initData() {
		// A fresh request object per call; jsoncallback names the callback wrapper the server is
		// asked to use.
		request = new HttpRequest(getActivity()); // 赋值
		Map<String, String> params = new HashMap<String, String>();
		params.put("tabContentId", id);
		params.put("jsoncallback", "apps123callback");

		if (loginDialog != null)
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		request.sendRequest(SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment.this, mUrL, params);
	}

	/**
	 * 初始化UI
	 */
	public void initView(View view) {
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.sq_level1_layout1_detail_empty);
		mScrollView = (ScrollView) view.findViewById(R.id.sq_level1_layout1_detail_scrollview);

		showMainTitle = (TextView) view.findViewById(R.id.sq_level1_layout1_textview_title);
		mShowData = (TextView) view.findViewById(R.id.sq_level1_layout1_textview_data);
		mWebView = (WebView) view.findViewById(R.id.sq_level1_layout1_myshow_description);
		// Hidden until refreshView loads HTML into it.
		mWebView.setVisibility(View.GONE);
		tvGraded = (TextView) view.findViewById(R.id.sq_level1_layout1_textview_comment);
		// The comment-count text opens the comment list, like the comment bar.
		tvGraded.setOnClickListener(this);

		RelativeLayoutShare = (RelativeLayout) view.findViewById(R.id.zixu_share);
		mRelativeLayoutComment = (RelativeLayout) view.findViewById(R.id.zixu_comment);
		mRelativeLayoutCollect = (RelativeLayout) view.findViewById(R.id.zixu_collect);

		RelativeLayoutShare.setOnClickListener(this);
		mRelativeLayoutComment.setOnClickListener(this);
		mRelativeLayoutCollect.setOnClickListener(this);
		mCollectImage = (TextView) view.findViewById(R.id.collect_image);

		// 最新评论
		latestCommentLayout = (LinearLayout) view.findViewById(R.id.latestCommentLayout);
		latestCommentGapLineLayout = (LinearLayout) view.findViewById(R.id.latestCommentGapLineLayout);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null)
			loginDialog.dismiss();
		// Runs when a reply arrives and when the user cancels the loading dialog, so it stamps
		// both request objects whichever one is active.
		if (request != null)
			request.updateRequestTime();

		if (commentRequest != null)
			commentRequest.updateRequestTime();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The title-bar comment text and the bottom comment bar share one action.
		case R.id.sq_level1_layout1_textview_comment:
		case R.id.zixu_comment:
			toCommentList();
			break;
		case R.id.zixu_share:
			// Sharing is offered only after page data has loaded.
			if (mInfors != null) {
				ShareDialog shareDialog = new ShareDialog(mContext);
				shareDialog.enableCancelOnTouchOutside();
				shareDialog.show();

				shareDialog.setListener(new DetailShareListener(this, shareDialog));
			}

			break;
		case R.id.zixu_collect:
			if (mInfors != null) {

				Map<String, String> entityInfo = new HashMap<String, String>();
				entityInfo.put("tabId", fragmentInfo.getCustomizeTabId());
				entityInfo.put("productId", mInfors.getId());
				entityInfo.put("picture", mInfors.getPicture1());
				entityInfo.put("title", mInfors.getTitle());
				entityInfo.put("briefDescription", mInfors.getBriefDescription());
				entityInfo.put("detailDescription", mInfors.getDetailDescription());

				// The result picks the feedback: 1 shows collect success, 3 shows cancel success,
				// 0 shows failure; any other value does nothing.
				int result = ProductCache.getInstance().saveProduct(getActivity(), entityInfo);
				Log.e("SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment: == entityInfo : ", entityInfo + " |");

				if (result == 1) {
					isExist = true;
					mCollectImage.setBackgroundResource(R.drawable.sq_collected);
					createDialog(mContext.getResources().getString(R.string.collect_success));
					Intent intent = new Intent();
					// The action format (" : reloadCollectListData") differs from this fragment's
					// own filter, so its receiver does not catch it.
					intent.setAction(getActivity().getPackageName() + " : reloadCollectListData");
					getActivity().sendBroadcast(intent);

				} else if (result == 3) {
					// The icon goes back to not-collected after a removal.
					mCollectImage.setBackgroundResource(R.drawable.sq_collect);
					createDialog(mContext.getResources().getString(R.string.collect_cancel_success));
					Intent intent = new Intent();
					intent.setAction(getActivity().getPackageName() + " : reloadCollectListData");
					getActivity().sendBroadcast(intent);
				} else if (result == 0) {
					createDialog(mContext.getResources().getString(R.string.collect_faile));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The context, dialog and URLs are set up before super.onCreate so that they exist by the
		// time onCreateView and onResume run.
		mContext = getActivity();
		loginDialog = new LoadingDialog(mContext, this);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		// Captured once; later changes to the preference reach only the comment cache paths.
		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache", false,
				Context.MODE_WORLD_WRITEABLE);

		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(ServerUrL);
		urlBuffer.append("/Apps123/tabs_getPhotoInfoTab.action");
		mUrL = urlBuffer.toString();
		
		StringBuffer commentSB = new StringBuffer();
		commentSB.append(ServerUrL);
		commentSB.append("/Apps123/tabs_getCommentList.action");
		commentUrl = commentSB.toString();

		// Needs an attached activity; it pairs with the unregister call in onDestroy.
		registerBoradcastReceiver(true);

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_base_sqphoto_info_tab_detail_view, container, false);
		initView(view);

		return view;
	}

	@Override
	public void onDestroy() {

		registerBoradcastReceiver(false);
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		//判断收藏
		if(mInfors!=null && !shouldReload){
			initData();
			refreshView();
			refreshCommentView();
		}else{
			initData();
		}
		// Cleared each time so that a reload request applies to one resume only.
		shouldReload = false;
		super.onResume();

	}
	
	/**
	 * 刷新评论列表
	 */
	public void refreshCommentView() {
		// Clears earlier cells first so that repeated calls do not stack duplicates.
		latestCommentLayout.removeAllViews();
		if (mAppsCommentInfors != null && mAppsCommentInfors.getPageList() != null) {
			List<CommentVO> dataList = mAppsCommentInfors.getPageList();
			for (int i = 0; i < dataList.size(); i++) {

				final CommentVO tempData = dataList.get(i);
				
				final CommentCellTag tag = new CommentCellTag();
				Context context = getActivity();
				LayoutInflater inflater = LayoutInflater.from(context);
				View view = inflater.inflate(R.layout.adapter_base_sqphoto_info_comment_cell, null);
				TextView tvcomment = (TextView) view.findViewById(R.id.sq_level1_layout1_textview_comment_comment);
				tvcomment.setText(tempData.getComment());

				final AppsFitnessImageView zoomImageView = (AppsFitnessImageView) view.findViewById(R.id.comment_cell_image);
				if (!TextUtils.isEmpty(tempData.getPic())) {
					zoomImageView.setVisibility(View.VISIBLE);
					int scale = 3;
					String imageParams = String.format("_r%dx%d", 38 * scale, 38 * scale);
					String picUrl = tempData.getPic();
					StringBuffer imageSB = new StringBuffer();
					imageSB.append(picUrl.substring(0, picUrl.lastIndexOf(".")));
					imageSB.append(imageParams);
					imageSB.append(picUrl.substring(picUrl.lastIndexOf("."), picUrl.length()));
					
					zoomImageView.loadImage(imageSB.toString(), 0, 
							new int[]{DisplayUtil.getScreenWidthDp(context, 57.0f), DisplayUtil.getScreenWidthDp(context, 57.0f)});
					// The zoom listener gets the full-size URL, not the thumbnail.
					zoomImageView.setOnClickListener(new ZoomPhotoClickListener(tag, context, picUrl));
				} else {
					// Without a picture the image view is cleared and removed from the layout.
					zoomImageView.setBackgroundDrawable(null);
					zoomImageView.setVisibility(View.GONE);
				}
				
				
				
				TextView tvDate = (TextView) view.findViewById(R.id.sq_level1_layout1_textview_comment_date);
				tvDate.setText(tempData.getCreateDate());
				TextView tvLocal = (TextView) view.findViewById(R.id.sq_level1_layout1_textview_comment_local);
				TextView tvAddress = (TextView) view.findViewById(R.id.sq_level1_layout1_textview_comment_address);

				if (!TextUtils.isEmpty(tempData.getAddress())) {
					if (tempData.getAddress().equals(context.getResources().getString(R.string.unknow))) {
					}
				}
				tvAddress.setText(tempData.getAddress());

				// The "from" label is set only when a member is attached; otherwise the text from
				// the layout stays.
				if (tempData.getmMemberVo() != null) {
					tvLocal.setText(context.getResources().getString(R.string.from_comment)
							+ tempData.getmMemberVo().getSurname());
				}

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Each cell fills the width and wraps its height.
				latestCommentLayout.addView(view, layoutParams);

			}
			// 有评论时显示“查看所有评论”按钮
			if (mAppsCommentInfors.getPageList().size() > 0) {
				// 查看所有评论
				Button button = new Button(getActivity());
				// The "view all comments" button is appended after the cells, and only when at
				// least one comment exists.
				button.setPadding(0, 0, 0, 0);
				button.setText(getActivity().getResources().getString(R.string.sqphoto_info_base_comment_all_title));
				button.setGravity(Gravity.CENTER);

				// The button is 227 by 40 and has 5 above and below, each converted with
				// DisplayUtil.getScreenWidthDp.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						DisplayUtil.getScreenWidthDp(getActivity(), 227.0f),
						DisplayUtil.getScreenWidthDp(getActivity(), 40.0f));
				layoutParams.gravity = Gravity.CENTER;
				layoutParams.bottomMargin = DisplayUtil.getScreenWidthDp(getActivity(), 5.0f);
				layoutParams.topMargin = DisplayUtil.getScreenWidthDp(getActivity(), 5.0f);
				latestCommentLayout.addView(button, layoutParams);
				
				button.setOnClickListener(new CommentAllClickListener(this));
			}
		}
		// The divider is shown only when at least one comment exists.
		if (mAppsCommentInfors != null && mAppsCommentInfors.getPageList() != null
				&& mAppsCommentInfors.getPageList().size() > 0) {
			// 评论和其他内容间的分割线
			latestCommentGapLineLayout.setVisibility(View.VISIBLE);
		} else {
			latestCommentGapLineLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新页面
	 */

	public void refreshView() {
		// The caller must ensure mInfors is non-null, because the first lines dereference it
		// before the later check.
		showMainTitle.setText(mInfors.getTitle());
		// The description is loaded as HTML with an empty base URL.
		mWebView.loadDataWithBaseURL("", mInfors.getDetailDescription(), "text/html", "UTF-8", "");
		mShowData.setText(mInfors.getDate());
		tvGraded.setText(mContext.getResources().getString(R.string.my_comment) + mInfors.getCommentNum());
		mWebView.setVisibility(View.VISIBLE);
		mScrollView.setVisibility(View.VISIBLE);
		mAppsEmptyView.setVisibility(View.GONE);

		if(mInfors!=null){
			// The collect icon reflects whether ProductCache already holds this id.
			if (ProductCache.getInstance().hasProduct(getActivity(), mInfors.getId())) {
				isExist = true;
				mCollectImage.setBackgroundResource(R.drawable.sq_collected);
			} else {
				mCollectImage.setBackgroundResource(R.drawable.sq_collect);
			}
		}
	}

	/**
	 * 注册广播
	 * 
	 * @param isRegist
	 */
	public void registerBoradcastReceiver(boolean isRegist) {
		try {
			if (isRegist) {
				IntentFilter myIntentFilter = new IntentFilter();
				// The action is the package name plus " :reloadDetailListData:" plus the tab id,
				// so only reloads for this tab arrive.
				myIntentFilter.addAction(getActivity().getPackageName() + " :reloadDetailListData:"
						+ fragmentInfo.getCustomizeTabId());
				getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
			} else {
				getActivity().unregisterReceiver(mBroadcastReceiver);
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed; unregistering a receiver that was never
			// registered throws IllegalArgumentException on Android.
			e.printStackTrace();
		}

	}

	/**
	 * Created with the fragment, so it exists before onCreate registers it.
	 */
	private BroadcastReceiver mBroadcastReceiver = new DetailReloadReceiver(this);

	/**
	 * 打开评论列表页面
	 */
	public void toCommentList() {
		// The comment page receives the tab title and content id and is pushed onto the navigation
		// stack.
		Bundle bundle = new Bundle();
		bundle.putString("title", fragmentInfo.getTitle());
		bundle.putString("id", id);
		SQPhoto_Info_Tab_Level1LayoutBaseCommentFragment fragment = new SQPhoto_Info_Tab_Level1LayoutBaseCommentFragment(
				navigationFragment);
		fragment.setArguments(bundle);
		navigationFragment.pushNext(fragment, true);
	}

}
