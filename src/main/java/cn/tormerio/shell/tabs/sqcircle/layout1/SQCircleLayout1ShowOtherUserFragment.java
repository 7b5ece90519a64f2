/*
 * Shows one member's profile as a header row followed by a paged list of that member's circle
 * comments. onResume first requests the member. That response, or a cached member if the request
 * fails, sets the global no-comment flag and then requests comment page 1. Comment responses feed
 * showComments, and loadedAll decides whether load-more asks for another page. Both requests
 * report to the same callbacks, which tell them apart by comparing the url with memberUrl and
 * commentsUrl. A button added to the activity's shared navigation bar opens the posting screen and
 * is taken off that bar in onDestroyView.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnItemClickCallback;
import cn.tormerio.base.views.OnLoadMoreRefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.CirclePages;
import cn.tormerio.base.vo.nh.CommentVO;
import cn.tormerio.base.vo.nh.MemberVo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SQCircleLayout1ShowOtherUserFragment extends AppsNormalFragment implements OnClickListener, HttpRequestListener, LoadingCancelListener, OnLoadMoreRefreshListener, OnItemClickCallback {
	private Context context;
	private Resources resources;

	private AppsRefreshListView listView;// 评论列表视图
	private AppsEmptyView emptyView;

	private OtherUserHomeAdapter adapter;
	/**
	 * Raw list: after page 1 is shown, index 0 holds a header CommentVO carrying the member, and
	 * each later index holds one comment.
	 */
	private ArrayList comments;// 评论列表
	private String title;

	private RelativeLayout navigationView;
	private View enterCommentView;
	private Button commentButton;
	/**
	 * Both dimensions are MATCH_PARENT, so the button view added to the navigation bar fills it.
	 */
	RelativeLayout.LayoutParams layoutParams;

	private String memberId;
	private HttpRequest memberRequest;
	private HttpRequest commentRequest;
	protected LoadingDialog loadingDialog;
	private String memberUrl;
	private String commentsUrl;
	private MemberVo member;

	// 初始化一个图片加载器
	private ImageLoader2 helper = new ImageLoader2();

	// 正在加载的当前页
	private int currentPage = 1;

	private String server;// 服务器地址

	/**
	 * Set when the loaded comments reach the server's count, or when the list holds only the
	 * header; onLoadMore and onResume read it.
	 */
	protected boolean loadedAll;// 标示是否已经全部加载完成
	private String customizeTabId;// 标签Id
	private String skipTabId;
	/**
	 * photoInfoTabId is sent with comment requests while skipTabIdFlag is false, and it is passed
	 * on to the comment and detail fragments this screen opens.
	 */
	@SuppressLint("ValidFragment")
	public SQCircleLayout1ShowOtherUserFragment(
			AppsRootFragment navigationFragment, String photoInfoTabId) {
		super(navigationFragment, 0);
		this.photoInfoTabId = photoInfoTabId;

	}
	protected Boolean openCache = false;// 是否开启缓存
	/**
	 * While false, loadCommentPage adds photoInfoTabId to the request parameters; onCreate sets it
	 * to false.
	 */
	private boolean skipTabIdFlag=false;//标识是否是圈子使用的根据skipTabId去获取数据
	String photoInfoTabId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		skipTabIdFlag=false;
		context = getActivity();// 获取上下文
		// 是否开启缓存
		openCache = (Boolean) PreferenceUtils.getPreference(context,
				"cache.data", "OpenCache", false,
				2);
		resources = context.getResources();
		// 初始化评论数据列表
		comments = new ArrayList();
		// 初始化适配器
		adapter = new OtherUserHomeAdapter(this, comments, context);
		// 获取服务器地址
		server = AppsDataInfo.getInstance(context).getServer();
		// 初始化进度提示框
		loadingDialog = new LoadingDialog(context,
				SQCircleLayout1ShowOtherUserFragment.this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 初始化布局
		View rootView = inflater.inflate(
				R.layout.fragment_tabs_sqcircle_layout1_comment_show_other_user,
				container, false);

		// 获取应用栏标题和用户ID
		title = getArguments().getString("showTitle");
		// The title is read again by onResume through setTitle, and is forwarded to the fragments
		// opened from here.
		fragmentInfo.setTitle(title);

		memberId = getArguments().getString("memberId");
		
		// 赋值标签ID
		customizeTabId = getArguments().getString("customizeTabId");
		fragmentInfo.setCustomizeTabId(customizeTabId);
		// The navigation view belongs to the host activity, not this fragment, so the view added
		// to it stays there until onDestroyView removes it.
		navigationView = (RelativeLayout) ((AppsFragmentActivity) getActivity())
				.appsFragmentGetNavigationView();

		enterCommentView = inflater.inflate(
				R.layout.fragment_tabs_sqcircle_layout1_enter_comment_view,
				null);
		
		layoutParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);

		navigationView.addView(enterCommentView, layoutParams);
		commentButton = (Button) enterCommentView
				.findViewById(R.id.comment_setting_Button);
		commentButton
				.setBackgroundResource(R.drawable.quan_topic);
		commentButton.setOnClickListener(this);

		if (rootView != null) {
			listView = (AppsRefreshListView) rootView
					.findViewById(R.id.cicle_listView);
			// Pull-to-refresh calls onRefresh and pulling at the bottom calls onLoadMore, through
			// the listener set on the next line.
			listView.setPullLoadEnable(true);
			listView.setPullRefreshEnable(true);
			listView.setRefreshListener(this);
			listView.setDividerHeight(0);
			listView.setOnItemClickCallback(this);
			listView.setAdapter(adapter);

			emptyView = (AppsEmptyView) rootView
					.findViewById(R.id.cicle_emptyview);
		}
		return rootView;

	}

	/**
	 * 请求内容
	 * 
	 * @param page
	 */
	private void loadCommentPage(int page) {
		// Created once and reused for every page; the page number travels in the parameters rather
		// than in the url.
		if (commentRequest == null) {
			commentRequest = new HttpRequest(getActivity());
		}

		// 设置请求参数
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		paramMap.put("current", String.valueOf(page));
		paramMap.put("jsoncallback", "apps123callback");

		StringBuffer sb = new StringBuffer();
		// 圈子不是通过skipTabId解析
		if(!skipTabIdFlag){
			paramMap.put("photoInfoTabId", photoInfoTabId);
		}
		paramMap.put("memberId", memberId);
		// Kept in a field because httpRequestDidFinish and httpRequestDidFail compare the incoming
		// url with it to route the response; it is the same for every page.
		commentsUrl = sb.append(server)
				.append("/Apps123/tabs_getCircleComments.action").toString();

		// 如果没有正在显示 ，则进行提示
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.showWithMessage(CommonUtils.getStringResource(
					context, R.string.str_loading));
		}
		// 进行请求
		commentRequest.sendRequest(this, commentsUrl, paramMap);
	}

	/**
	 * 在评论列表视图中显示评论，第一项为用户信息
	 * 
	 * @param newComments
	 *            评论列表
	 */
	private void showComments(ArrayList newComments) {
		// Page 1 rebuilds the list as header plus new items, so ten new comments give a size of
		// 11; later pages only append. The header is empty if the member is still null.
		if (currentPage == 1) {
			comments.clear();
			adapter.notifyDataSetChanged();
			CommentVO commentVO = new CommentVO();
			if (member != null) {
				commentVO.setmMemberVo(member);
			}
			comments.add(commentVO);
			if (newComments.size() > 0) {
				comments.addAll(newComments);
			}
		} else {
			if (newComments.size() > 0) {
				comments.addAll(newComments);
			}
		}

		adapter.setCount(comments);
		// A size of 1 means only the header is present, so the list is marked as the last page and
		// load-more stops.
		if (comments.size() == 1) {
			
			loadedAll=true;
			
			if (loadedAll == true) {
				listView.setIsLastPage(true);
			}
		}

	}

	@Override
	public void onResume() {
		// 还没有用户信息时先请求用户信息
		if (member == null) {
			if (memberRequest == null) {
				memberRequest = new HttpRequest(getActivity());
			}

			// 设置请求参数
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("customizetabId", fragmentInfo.getCustomizeTabId());
			paramMap.put("jsoncallback", "apps123callback");
			paramMap.put("memberId", memberId);
			StringBuffer sb = new StringBuffer();
			memberUrl = sb.append(server)
					.append("/Apps123/tabs_getMember.action").toString();
			if (loadingDialog != null) {
				loadingDialog.showWithMessage(CommonUtils.getStringResource(
						context, R.string.str_loading));
			}
			memberRequest.sendRequest(this, memberUrl, paramMap);
		} else {
			// When returning with a known member, an empty list fetches page 1 again, otherwise
			// the existing rows are rebound and the last-page state restored.
			if (comments.size() <= 0) {
				loadCommentPage(1);
			} else {
				adapter.setCount(comments);
				if (loadedAll == true) {
					listView.setIsLastPage(true);
				}
			}
		}
		super.onResume();
		setTitle(title);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 停止加载框动画
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url,
			String data) {
		// Every response first dismisses the dialog and stops both list indicators, whichever
		// request it belongs to.
		onCancelLoadingDialog(); // 停止加载框动画
		listView.stopRefresh();
		listView.stopLoadMore();
		if (!TextUtils.isEmpty(data)) {
			if (url.equals(memberUrl)) {// 获取用户
				// 对数据进行缓存
				if (Boolean.valueOf(openCache)) {
					AppsCacheManager.getInstance().saveArticleUrlTab(context,
							memberUrl, memberId, data);
				}

				// 格式化数据
				JSONObject jsonObject = MainTools.subStringToJSONObject(data);
				// 解析用户内容
				try {
					// If parsing throws, member keeps its previous value, which is null on a first
					// load, so the empty-content branch runs.
					member = MemberVo.createFromJSON(jsonObject);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (member != null) {// 加载评论列表
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					// Static flag that onClick reads to decide whether posting is allowed.
					MainTools.isNoComment=member.isNoComment();
					loadCommentPage(1);
				} else {// 没有用户信息，则提示没有内容
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					emptyView.showEmptyContent();
				}

			} else if (url.equals(commentsUrl)) {// 获取评论列表
				// 格式化成CirclePages对象
				JSONObject jsonObject = MainTools.subStringToJSONObject(data);
				CirclePages circlePages = null;
				try {
					circlePages = CirclePages.createFromJSON(jsonObject);
					if (circlePages != null) {// 设置当前页
						// currentPage comes from the server's reply, not from the page requested,
						// so onLoadMore asks for the reply's page plus one.
						currentPage = circlePages.getCurrent();
					}

					// 将数据缓存
					if (Boolean.valueOf(openCache) && currentPage == 1) {
						AppsCacheManager.getInstance().saveArticleWithKeys(
								context, commentsUrl, customizeTabId, data,
								photoInfoTabId, memberId);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

				if (circlePages != null && circlePages.getPageList() != null && circlePages.getPageList().size() > 0) {
					showComments(circlePages.getPageList());
					// comments.size() includes the header row, so the comments loaded are one fewer.
					if (comments.size() - 1 >= circlePages.getCount()) {
						// For example, with a count of 25 and pages of 10, sizes 11 and 21 keep
						// loading; after the third page the size is 26, 25 >= 25, and loading
						// stops.
						loadedAll=true;
						listView.setIsLastPage(true);
					} else {
						loadedAll=false;
						listView.setIsLastPage(false);
						listView.setPullLoadEnable(true);
					}
				} else {
					// An empty or unparsable page with a known member goes through showComments:
					// on page 1 that leaves only the header and marks the last page, while on
					// later pages the list is unchanged.
					if (member != null) {
						showComments(new ArrayList());
					} else {
						listView.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		onCancelLoadingDialog(); // 停止加载框动画
		// 关闭加载动画
		listView.stopRefresh();
		listView.stopLoadMore();
		// A failed member request falls back to the cached member only when caching is enabled.
		if (url.equals(memberUrl)) {// 更新用户
			// 加载本地缓存数据
			if (Boolean.valueOf(openCache)) {
				MemberVo memberVo = null;
				if (Boolean.valueOf(openCache)) {
					memberVo = AppsCacheManager.getInstance().loadMemberVo(
							context, memberUrl, memberId);
				}
				if (memberVo != null) {
					member = memberVo;
				}
				
				// member may still be non-null from an earlier load even when the cache returned
				// nothing.
				if (member != null) {// 加载评论列表
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					// The network and cache paths both set MainTools.isNoComment from the member, and
					// onClick reads that flag to decide whether posting is allowed.
					MainTools.isNoComment=member.isNoComment();
					loadCommentPage(1);
				} else {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					// A network failure shows the no-connection state, while a reply that yields
					// no member shows the empty-content state.
					emptyView.showNoConnect();
				}
			} else {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.showNoConnect();
			}
		} else if (url.equals(commentsUrl)) {// 更新评论列表
			// 如果失败，就显示已缓存的评论列表内容
			CirclePages circlePages = null;
			// The cache is consulted only for page 1. A failed later page falls through to
			// showComments with an empty list, and since currentPage stays greater than 1, the
			// rows are kept.
			if (Boolean.valueOf(openCache) && currentPage == 1) {
				if (Boolean.valueOf(openCache)) {
					circlePages = AppsCacheManager.getInstance()
							.loadCirclePages(context, commentsUrl,
									customizeTabId, photoInfoTabId,memberId);
				}
				if (circlePages != null) {
					currentPage = circlePages.getCurrent();
				}
				
				if (circlePages != null && circlePages.getPageList() != null && circlePages.getPageList().size() > 0) {
					showComments(circlePages.getPageList());
					if (comments.size() - 1 >= circlePages.getCount()) {
						loadedAll=true;
						listView.setIsLastPage(true);
					} else {
						loadedAll=false;
						listView.setIsLastPage(false);
						listView.setPullLoadEnable(true);// 设置底部item在上一次点击之后应该设置为可点击
					}
				} else {
					if (member != null) {
						showComments(new ArrayList());
					} else {
						listView.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				// Without cache, a page-1 failure with a known member rebuilds the list with only
				// the header and marks it as the last page.
				if (member != null) {
					showComments(new ArrayList());
				} else {
					listView.setVisibility(View.INVISIBLE);
				}
			}
		}

	}

	@Override
	public void onDestroyView() {
		// 销毁评论视图
		enterCommentView.setVisibility(View.GONE);
		// Removing the view from the shared bar keeps the button from staying on screens pushed
		// after this one.
		if (navigationView != null && enterCommentView != null) {
			navigationView.removeView(enterCommentView);
		}

		super.onDestroyView();
	}

	@Override
	public void onRefresh() {
		// Requests page 1, which showComments treats as a full rebuild when the reply reports
		// current page 1.
		loadCommentPage(1);
	}

	@Override
	public void onLoadMore() {
		// 在加载完成的情况下，不再加载
		if (loadedAll == false) {
			// Uses the page number from the last reply, so after page 2 arrives this requests page
			// 3.
			loadCommentPage(currentPage + 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击评论按钮
		case R.id.comment_setting_Button:
			// When the member forbids comments, a dialog shows the message, and
			// ShowOtherUserListener handles its button instead of opening the posting screen.
			if (MainTools.isNoComment) {
				String customText = context.getResources().getString(
						R.string.issue_can_not_comment);
				ButtonDialog buttonDialog = new ButtonDialog(context,
						1);
				buttonDialog.show();
				buttonDialog.setMessage(customText);
				buttonDialog.setListener(new ShowOtherUserListener(this,
						buttonDialog));
				break;
			}
			// The posting fragment gets this screen's title, a null commentId and the same
			// customizeTabId.
			Bundle bundle = new Bundle();
			bundle.putBoolean("announce", true);
			bundle.putString("title",fragmentInfo.getTitle());
			bundle.putString("commentId", null);

			SQCircleLayout1Fragment_tabs_Comment_layout1 commentFragment = new SQCircleLayout1Fragment_tabs_Comment_layout1(
					navigationFragment, photoInfoTabId);
			commentFragment.fragmentInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
			commentFragment.setArguments(bundle);
			navigationFragment.pushNext(commentFragment, true);
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		// Position 0 is the member header row, so only later positions open a detail page; pos is
		// used directly as the index into comments.
		if (pos != 0) {
			SQCircleLayout1Fragment_tabs_Comment_Detail_layout1 commentDetailFragment = new SQCircleLayout1Fragment_tabs_Comment_Detail_layout1(
					navigationFragment, photoInfoTabId);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isFromLocalUserMain", true);
			bundle.putString("title", fragmentInfo.getTitle());
			bundle.putString("commentId", ((CommentVO) comments.get(pos)).getId());
			commentDetailFragment.setArguments(bundle);
			navigationFragment.pushNext(commentDetailFragment, true);
			// Unlike onClick, the customizeTabId is set on the detail fragment after pushNext.
			commentDetailFragment.fragmentInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
		}

	}
}
