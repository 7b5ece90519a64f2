/*
 * Shows a circle feed: it first loads the logged-in member, then pages of circle comments, into a
 * pull-to-refresh list whose first row is a header built from that member. onResume starts the
 * chain. A member response, fresh or cached, leads to loadComments(defaultPage), and each comment
 * page goes through httpRequestDidFinish or httpRequestDidFail into showComments, which rebuilds
 * or extends the shared comments list that the adapter reads. Both HTTP callbacks tell the two
 * requests apart by comparing their string argument with memberUrl and commentUrl. When the cache
 * preference is on, responses are saved, and on failure cached first-page data is shown instead.
 * Clicks push user-home, compose or detail fragments onto the navigation fragment.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.tabs.maps.AppsMapApplication;
import cn.tormerio.base.tabs.maps.AppsMapApplication.MyGeneralListener;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsFitnessImageView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ButtonDialog;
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

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements its own click, HTTP, dialog-cancel, pull-refresh and row-click listeners, so every
 * callback lands back in this class; only the two-argument constructor sets photoInfoTabId.
 */
@SuppressLint("ValidFragment")
public class SQCircleLayout1FragmentPlaza extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener, OnLoadMoreRefreshListener, OnItemClickCallback {
	private final String mimeType = "image/*";
	private final int maxPhotos = 2;
	private final int firstPage = 1;
	private final int defaultPage = 1;
	private ImageLoader2 util = new ImageLoader2();
	private String pendingId = null;
	/**
	 * Set once every post the server counts has been shown; onLoadMore requests nothing while it
	 * is true.
	 */
	protected boolean noMoreData;
	private int loadState = 0;
	/** User location coordinates **/
	String longitude;
	String latitude;
	private boolean skipPhotoInfo;
	private Boolean isMember = false;
	/**
	 * Overwritten with the page number from each parsed response; when it equals defaultPage,
	 * showComments rebuilds the list instead of appending.
	 */
	private int currentPage = defaultPage;

	/** 评论列表 **/
	private ArrayList comments;
	private CommentListAdapter3 commentAdapter;
	private View commentListView;
	private View enterCommentView;

	private AppsRefreshListView listView;
	private Button commentButton;

	RelativeLayout.LayoutParams wrapperParams;
	private AppsEmptyView emptyView;
	private RelativeLayout circleRoot;
	private RelativeLayout navigationView;

	/**
	 * Assigned in onCreateView, so loadMember and loadComments depend on the view having been
	 * created first, which holds when they start from onResume.
	 */
	private String serverUrl;
	private Context context;
	protected Boolean useCache;

	private String memberUrl;
	private MemberVo member;

	// 数据交互
	private String commentUrl;

	/**
	 * Created lazily on first use and reused for every later request of the same kind.
	 */
	private HttpRequest memberRequest;
	private HttpRequest commentRequest;
	AppsFitnessImageView photoView;
	private MKSearch search;// baidu map api
	TextView titleView;
	private MyMKSearchListener searchListener;// 监听器

	protected LoadingDialog loadingDialog;// 进度条
	/**
	 * 描述：接收广播的接收器
	 * 
	 * */
	private BroadcastReceiver refreshReceiver;
	public String receiverAction;
	String photoInfoTabId;
	/**
	 * When true, the next onResume clears it and reloads the member and then page one, even though
	 * a member is already loaded.
	 */
	public boolean needsReload = false;
	private Resources resources;

	/**
	 * Leaves photoInfoTabId null, so comment requests send a null photoInfoTabId unless
	 * skipPhotoInfo is set.
	 */
	public SQCircleLayout1FragmentPlaza() {
		skipPhotoInfo = false;
		useCache = false;
	}

	@SuppressLint("ValidFragment")
	public SQCircleLayout1FragmentPlaza(AppsRootFragment navFragment, String atabId) {
		super(navFragment, 0);
		skipPhotoInfo = false;
		useCache = false;
		photoInfoTabId = atabId;
	}

	/**
	 * Resets currentPage before fetching, so the comment load that follows a member response
	 * starts from the first page. memberId comes from the login preferences and is sent as-is,
	 * null included.
	 */
	private void loadMember() {
		currentPage = defaultPage;
		String memberId;
		if (memberRequest == null) {
			memberRequest = new HttpRequest(getActivity());
		}

		Map map = new HashMap();
		map.put("customizetabId", fragmentInfo.getCustomizeTabId());
		map.put("jsoncallback", "apps123callback");
		memberId = (String) PreferenceUtils.getPreference(context, "loginFile", "memberId", null, 5);
		map.put("memberId", memberId);
		// Kept in a field because both HTTP callbacks match their string argument against it to
		// recognise this request.
		memberUrl = new StringBuffer().append(serverUrl).append("/Apps123/tabs_getMember.action").toString();
		if (loadingDialog != null)
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
		memberRequest.send(this, memberUrl, map);
	}

	/**
	 * pageNo is the page requested, but currentPage only changes when a response is parsed. The
	 * loading dialog is shown only if it is not already visible, so overlapping loads do not show
	 * it twice.
	 */
	private void loadComments(int pageNo) {
		if (commentRequest == null) {
			commentRequest = new HttpRequest(getActivity());
		}

		Map map_comment = new HashMap();
		map_comment.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		map_comment.put("current", String.valueOf(pageNo));
		map_comment.put("jsoncallback", "apps123callback");

		if (!skipPhotoInfo) {
			map_comment.put("photoInfoTabId", photoInfoTabId);
		}
		commentUrl = new StringBuffer().append(serverUrl).append("/Apps123/tabs_getCircleComments.action").toString();
		if (loadingDialog != null && !loadingDialog.isShowing())
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
		commentRequest.send(this, commentUrl, map_comment);
	}

	/**
	 * Example: a first page of 10 posts gives the header plus 10, so 11 rows; a second page of 10
	 * then gives 21. The callers set currentPage from the response before calling, and that value
	 * selects reset or append.
	 */
	private void showComments(ArrayList pageList) {
		if (currentPage == defaultPage) {
			// Clears the list and notifies the adapter before refilling it, so the adapter never
			// shows stale rows while the header is rebuilt.
			comments.clear();
			commentAdapter.notifyDataSetChanged();
			CommentVO commentHeader = new CommentVO();
			if (member != null) {
				commentHeader.setmMemberVo(member);
			}
			comments.add(commentHeader);
			if (pageList.size() > 0) {
				comments.addAll(pageList);
			}
		} else {
			if (pageList.size() > 0) {
				comments.addAll(pageList);
			}
		}
		commentAdapter.setCount(comments);

		// A list holding only the header means there are no posts, so loading more is switched
		// off. This method never sets it back to false; the callbacks do that.
		if ((comments.size() == 1)) {
			// 只有头部项，没有更多评论
			noMoreData = true;
			if (noMoreData) {
				listView.setNoMoreData(true);
			}
		}
	}

	/**
	 * Dismisses the dialog and stops both list indicators first, so no spinner stays visible
	 * whatever branch follows.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest sender, String errormsg) {
		CirclePages mcirclePages = null;
		// 隐藏刷新和加载等待.
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();

		if (errormsg.equals(memberUrl)) {
			MemberVo mgetMember = null;
			// With caching on, the member is read back under memberUrl and the stored memberId. If
			// nothing is cached, a previously loaded member is kept and comments still load.
			if (useCache) {
				if (useCache) {
					String memberId;
					memberId = (String) PreferenceUtils.getPreference(context, "loginFile", "memberId", null, 5);
					AppsCacheManager.getInstance();
					mgetMember = AppsCacheManager.loadMemberVo(context, memberUrl, memberId);
				}
				if (mgetMember != null) {
					member = mgetMember;
				}
				if (member != null) {
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					// A static flag that onClick reads to block opening the compose screen.
					MainTools.isNoComment = member.isNoComment();
					loadComments(defaultPage);
				} else {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					// The error state is shown here, while a response that parses to no member
					// shows the empty state instead.
					emptyView.showError();
				}
			} else {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.showError();
			}

		} else if (errormsg.equals(commentUrl)) {
			// Only the first page is ever cached, so a failed later page just re-shows the current
			// list or hides it.
			if (useCache && currentPage == defaultPage) {
				if (useCache) {
					AppsCacheManager.getInstance();
					mcirclePages = AppsCacheManager.loadCirclePageByKey(context, commentUrl, fragmentInfo.getCustomizeTabId(), photoInfoTabId);
				}

				if (mcirclePages != null) {
					// Adopting the cached page number makes showComments rebuild the list from the
					// header.
					currentPage = mcirclePages.getCurrent();
				}

				if ((mcirclePages != null) && (mcirclePages.getPageList() != null) && (mcirclePages.getPageList().size() > 0)) {
					showComments(mcirclePages.getPageList());
					// comments includes the header row: the posts without it are compared against
					// the server's total count to decide whether more pages exist.
					if (comments.size() - 1 >= mcirclePages.getCount()) {
						noMoreData = true;
						listView.setNoMoreData(true);
					} else {
						noMoreData = false;
						listView.setNoMoreData(false);
						listView.setPullLoadEnable(true);
					}
				} else if (member != null) {
					// No posts but a known member: an empty page still rebuilds the header row on
					// the first page and marks the list as finished.
					showComments(new ArrayList());
				} else {
					// With neither posts nor a member there is nothing to show, so the list is
					// hidden.
					listView.setVisibility(View.INVISIBLE);
				}
			} else {
				if (member != null) {
					showComments(new ArrayList());
				} else {
					listView.setVisibility(View.INVISIBLE);
				}
			}

		}

	}

	/**
	 * Same indicator cleanup as the failure path. An empty body returns right after it and leaves
	 * the current list untouched.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest sender, String finishedString, String jsonString) {
		CirclePages mcirclePages = null;
		// 隐藏刷新和加载等待.
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();

		if (TextUtils.isEmpty(jsonString)) {
			return;
		}

		if (finishedString.equals(memberUrl)) {
			// 如果使用缓存,则缓存请求的数据.
			if (useCache) {
				String memberId;
				memberId = (String) PreferenceUtils.getPreference(context, "loginFile", "memberId", null, 5);
				AppsCacheManager.getInstance();
				AppsCacheManager.saveArticleUrlTab(context, memberUrl, memberId, jsonString);
			}

			JSONObject mgetMemberObj = MainTools.subStringToJSONObject(jsonString);
			// If parsing throws, the assignment never happens and any previously loaded member
			// stays in place.
			try {
				member = MemberVo.createFromJSON(mgetMemberObj);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (member != null) {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				MainTools.isNoComment = member.isNoComment();
				loadComments(defaultPage);
			} else {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				// A response that parses to no member shows the empty state rather than the error
				// state.
				emptyView.showEmpty();
			}

		} else if (finishedString.equals(commentUrl)) {
			// 解析数据过程
			JSONObject childJSONObject;
			childJSONObject = MainTools.subStringToJSONObject(jsonString);
			// Only NullPointerException is caught here; any other exception from parsing
			// propagates out of the callback.
			try {
				mcirclePages = CirclePages.createFromJSON(childJSONObject);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			if (mcirclePages != null) {
				// currentPage follows the server's page number rather than the one requested, so
				// reset or append depends on what came back.
				currentPage = mcirclePages.getCurrent();
			}

			// 如果使用缓存,则缓存请求的数据.
			if (useCache && currentPage == defaultPage) {
				AppsCacheManager.getInstance();
				AppsCacheManager.saveArticleByKeyAlt(context, commentUrl, fragmentInfo.getCustomizeTabId(), jsonString, photoInfoTabId);
			}

			if ((mcirclePages != null) && (mcirclePages.getPageList() != null) && (mcirclePages.getPageList().size() > 0)) {
				showComments(mcirclePages.getPageList());
				// Example: with a count of 25 and a first page of 10, comments has 11 rows, and 10
				// < 25 keeps load-more on. After three pages it has 26 rows, and 25 >= 25 ends
				// paging.
				if (comments.size() - 1 >= mcirclePages.getCount()) {
					noMoreData = true;
					listView.setNoMoreData(true);
				} else {
					noMoreData = false;
					listView.setNoMoreData(false);
					listView.setPullLoadEnable(true);
				}
			} else if (member != null) {
				showComments(new ArrayList());
			} else {
				listView.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Both the people and operation views open the user home fragment, titled with this tab's
		// title.
		switch (v.getId()) {

		case R.id.cicle_main_people:
		case R.id.cicle_main_operation:
			SQCircleLayout1UserHomeFragment mFragment = new SQCircleLayout1UserHomeFragment(navigationFragment, photoInfoTabId);
			Bundle bundle = new Bundle();
			bundle.putString("title", fragmentInfo.getTitle());

			mFragment.setArguments(bundle);
			navigationFragment.pushNext(mFragment, true);
			mFragment.fragmentInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
			break;
		case R.id.comment_setting_Button:
			// Opens the compose screen with announce set and a null commentId; when commenting is
			// blocked, a dialog with the blocked-comment message is shown instead.
			if (!MainTools.isNoComment) {
				Bundle be = new Bundle();
				be.putBoolean("announce", true);
				be.putString("title", fragmentInfo.getTitle());
				be.putString("commentId", null);
				SQCircleLayout1Fragment_tabs_Comment_layout1 mdetailFragment = new SQCircleLayout1Fragment_tabs_Comment_layout1(navigationFragment, photoInfoTabId);
				mdetailFragment.setArguments(be);
				navigationFragment.pushNext(mdetailFragment, true);
				mdetailFragment.fragmentInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
			} else {
				String msg = context.getResources().getString(R.string.issue_can_not_comment);
				ButtonDialog buttonDialog = new ButtonDialog(context, 1);
				buttonDialog.show();
				buttonDialog.setMessage(msg);
				buttonDialog.setListener(new PlazaDialogListener(this, buttonDialog));
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Registers the refresh receiver here and unregisters it in onDestroy, so the two must stay
	 * paired across the fragment's lifetime.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		skipPhotoInfo = false;
		context = getActivity();
		useCache = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false, 2);

		/*** 广播接收器 **/
		if (refreshReceiver == null)
			refreshReceiver = new PlazaRefreshReceiver(this);
		// Senders must broadcast exactly this app-specific action for the receiver to fire.
		receiverAction = "cirlce" + AppsProjectInfo.getInstance(context).appID;

		IntentFilter filter = new IntentFilter();
		filter.addAction(receiverAction);
		context.registerReceiver(refreshReceiver, filter);

		// 地图相关设置
		// 先初始化BMapManager
		AppsMapApplication mapApplication = (AppsMapApplication) context.getApplicationContext();
		// The map manager lives on the application object and is created once, then shared by
		// every later instance.
		if (mapApplication.mapManager == null) {
			mapApplication.mapManager = new BMapManager(context);
			mapApplication.mapManager.init("YOUR_BAIDU_MAP_KEY", new MyGeneralListener());
		}

		// 获取定位坐标
		latitude = (String) PreferenceUtils.getPreference(context, "cache.data", "UserLocationLatitude", "0", 5);
		longitude = (String) PreferenceUtils.getPreference(context, "cache.data", "UserLocationLongitude", "0", 5);
		// create MKSearch instance
		// 创建反地理位置解析
		search = new MKSearch();
		searchListener = new MyMKSearchListener(this);
		search.init(mapApplication.mapManager, searchListener);
		/**
		 * 反向地址请求 根据百度给定的GEO来匹配地址
		 */
		if (!latitude.equals("0") && !longitude.equals("0")) {
			// Degrees are converted to integer micro-degrees, e.g. 39.9 becomes 39900000.
			search.reverseGeocode(new GeoPoint((int) (Float.valueOf(latitude).floatValue() * 1E6), (int) (Float.valueOf(longitude).floatValue() * 1E6)));
		}
		resources = context.getResources();

		wrapperParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		// The list and adapter are created once per fragment instance, so they outlive view
		// recreation, and onResume can reuse loaded rows.
		comments = new ArrayList();
		commentAdapter = new CommentListAdapter3(this, comments, context);

		super.onCreate(savedInstanceState);
	}

	/**
	 * Inflates the comment list into circleRoot and adds the compose button to the activity's
	 * shared navigation view; onDestroyView removes that button so it does not pile up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View baseView = inflater.inflate(R.layout.fragment_tabs_sqcircle_layout1_view, container, false);
		circleRoot = (RelativeLayout) baseView.findViewById(R.id.circle_relative);

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		wrapperParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		commentListView = layoutInflater.inflate(R.layout.fragment_tabs_sqcircle_layout1_comment_view, null);
		circleRoot.addView(commentListView, wrapperParams);

		if (commentListView != null) {
			listView = (AppsRefreshListView) commentListView.findViewById(R.id.cicle_listView);
			listView.setPullLoadEnable(true);
			listView.setPullRefreshEnable(true);
			listView.setRefreshListener((OnLoadMoreRefreshListener) this);
			listView.setDividerHeight(0);
			listView.setOnItemClickCallback((OnItemClickCallback) this);
			listView.setAdapter(commentAdapter);

			emptyView = (AppsEmptyView) commentListView.findViewById(R.id.cicle_emptyview);
		}

		navigationView = (RelativeLayout) ((AppsFragmentActivity) getActivity()).appsFragmentGetNavigationView();

		enterCommentView = inflater.inflate(R.layout.fragment_tabs_sqcircle_layout1_enter_comment_view, null);
		navigationView.addView(enterCommentView, wrapperParams);

		commentButton = (Button) enterCommentView.findViewById(R.id.comment_setting_Button);
		commentButton.setOnClickListener(this);
		commentButton.setBackgroundResource(R.drawable.quan_topic);

		// serverUrl is set here and later read by both load methods.
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		loadingDialog = new LoadingDialog(context, this);

		return baseView;
	}

	@Override
	public void onDestroy() {
		// unregisterReceiver throws if the receiver was never registered, so the error is caught
		// and only printed.
		try {
			context.unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		onCancelLoadingDialog();
		if (navigationView != null && enterCommentView != null)
			navigationView.removeView(enterCommentView);
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		SQCircleLayout1Fragment_tabs_Comment_Detail_layout1 mdetailFragment = new SQCircleLayout1Fragment_tabs_Comment_Detail_layout1(navigationFragment, photoInfoTabId);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFromLocalUserMain", false);

		bundle.putString("title", fragmentInfo.getTitle());
		bundle.putString("commentId", ((CommentVO) comments.get(position)).getId());

		mdetailFragment.setArguments(bundle);
		navigationFragment.pushNext(mdetailFragment, true);
		mdetailFragment.fragmentInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());

	}

	/**
	 * Asks for the page after the one last returned; the response then moves currentPage forward.
	 */
	@Override
	public void onLoadMore() {
		if (!noMoreData) {
			loadComments(currentPage + 1);
		}
	}

	/**
	 * Requests page one, whose response rebuilds the list from the header.
	 */
	@Override
	public void onRefresh() {
		loadComments(defaultPage);
	}

	/**
	 * Reloads the member when none is loaded or when needsReload is set. Otherwise it fetches page
	 * one if the list is empty, or rebinds the kept rows and restores the no-more-data state.
	 */
	@Override
	public void onResume() {
		if (member == null) {
			loadMember();
		} else {
			if (needsReload) {
				needsReload = false;
				loadMember();
			} else {
				if (comments.size() <= 0) {
					loadComments(defaultPage);
				} else {
					commentAdapter.setCount(comments);
					if (noMoreData) {
						listView.setNoMoreData(true);
					}
				}
			}
		}

		super.onResume();
	}
}
