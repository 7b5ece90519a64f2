/*
 * Shows one circle post or comment at the top of a scroll view, with its replies in a paged list
 * below. onResume starts loadDetail. When httpRequestDidFinish gets the detail, it draws it with
 * showDetail and then asks for reply page 1 through loadComments, whose answer showComments merges
 * into commentList. onLoadMore asks for further pages until isLoadedAll. Both HTTP callbacks tell
 * the two requests apart by comparing the tag with the URL saved when each was sent. When the
 * OpenCache preference is on, successful responses are saved and failed requests fall back to the
 * saved copy, and a write-comment button sits on the activity's navigation bar while the view
 * exists.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.DateUtils;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsExpansListView;
import cn.tormerio.base.views.AppsFitnessImageView;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ListLoadListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnItemClickCallback;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.CirclePages;
import cn.tormerio.base.vo.nh.CommentVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class SQCircleLayout1Fragment_tabs_Comment_Detail_layout1 extends
								AppsNormalFragment implements View.OnClickListener,
								HttpRequestListener, ListLoadListener,
								LoadingCancelListener, OnItemClickCallback {
	private ScrollView detailScrollView;
	private AppsEmptyView emptyView;
	private Context context;
	/**
	 * Reply items shown in the list. The same list object is handed to each new adapter in
	 * onResume, so it survives view rebuilds and is only cleared when page 1 arrives.
	 */
	private ArrayList commentList;
	private TextView userNameText;
	private TextView contentText;
	private TextView bodyText;
	TextView dateText;
	TextView distanceText;
	TextView cityText;
	TextView commentNumText;
	private AppsFitnessImageView headImage;
	private LinearLayout avatarLayout;
	private String serverUrl;
	private AppsFitnessImageView commentImage;

	private HttpRequest commentsRequest;
	private HttpRequest commentDetailRequest;
	/**
	 * Last URL sent for each request. The HTTP callbacks compare their tag with these fields, so
	 * each must be set before sendRequest and stay equal to the tag that comes back.
	 */
	private String detailUrl;
	private String commentsUrl;
	private String title;
	private String commentId;
	private AppsExpansListView listView;
	/**
	 * Page number as reported by the server in the last reply page, not the page that was
	 * requested; onLoadMore asks for this plus one.
	 */
	private int currentPage;
	CommentListAdapter2 adapter;
	private ImageLoader2 dataCache = new ImageLoader2();

	private Button commentButton;
	private CommentVO comment;
	private BroadcastReceiver commentReceiver;
	private TextView publishOrCommentText;
	/**
	 * Read from the isFromLocalUserMain argument; decides whether tapping the avatar pops back or
	 * opens that member's page.
	 */
	private boolean fromLocalUser = false;
	/**
	 * Public flag; onResume clears it and reloads the detail, which in turn reloads reply page 1.
	 */
	public boolean needReload = false;
	/**
	 * Copied from the OpenCache preference in onCreate; gates both saving responses and the
	 * fallback on failure.
	 */
	protected Boolean openCache = false;
	String customizeTabId;

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	protected LoadingDialog loadingDialog;

	// Constructors
	public SQCircleLayout1Fragment_tabs_Comment_Detail_layout1(
			AppsRootFragment root, String customizeTabId) {
		super(root, 0);
		this.customizeTabId = customizeTabId;
	}

	// Loading for detail
	private void loadDetail() {
		// Request object is created once and reused for every reload.
		if (commentDetailRequest == null) {
			commentDetailRequest = new HttpRequest(getActivity());
		}

		Map<String, String> params = new HashMap<String, String>();

		// Same jsoncallback value as loadComments sends; both responses go through
		// MainTools.subStringToJSONObject before parsing.
		params.put("jsoncallback", "apps123callback");
		params.put("commentId", commentId);

		StringBuffer buffer = new StringBuffer();
		// Stored before sending so httpRequestDidFinish and httpRequestDidFail can recognise this
		// response by its tag.
		this.detailUrl = buffer.append(serverUrl)
				.append("/Apps123/tabs_getCommentDetail.action").toString();
		
		if (loadingDialog != null) {
			loadingDialog.showWithMessage(
					CommonUtils.getStringResource(context, R.string.str_loading));
		}

		commentDetailRequest.sendRequest(this, this.detailUrl, params);
	}
	// ---------------Loading for comments------------------
	String latitude;
	String longitude;

	/**
	 * Requests one page of replies; current is the 1-based page number, 1 for a fresh list and
	 * currentPage + 1 from onLoadMore.
	 */
	private void loadComments(int current) {
		if (commentsRequest == null) {
			commentsRequest = new HttpRequest(getActivity());
		}

		Map<String, String> params = new HashMap<String, String>();

		params.put("current", String.valueOf(current));
		params.put("jsoncallback", "apps123callback");
		params.put("commentId", commentId);

		StringBuffer buffer = new StringBuffer();
		this.commentsUrl = buffer.append(serverUrl)
				.append("/Apps123/tabs_getCircleComments.action").toString();
		
		if (loadingDialog != null) {
			// Only shown when not already on screen, so a page request during another load reuses
			// the open dialog.
			if (!loadingDialog.isShowing())
				loadingDialog.showWithMessage(
						CommonUtils.getStringResource(context, R.string.str_loading));
		}
		
		commentsRequest.sendRequest(this, this.commentsUrl, params);
	}

	/**
	 * Merges one page into commentList: page 1, judged by currentPage which the caller has already
	 * set from the response, replaces the list, and later pages append. With 20 items held, page 2
	 * of 10 items gives 30, while a new page 1 of 10 gives 10. isLoadedAll still holds the
	 * previous value here; callers recompute it and call setLastPage again afterwards.
	 */
	private void showComments(ArrayList articles) {
		if (currentPage == 1) {
			// The first page replaces the whole list
			commentList.clear();
			adapter.notifyDataSetChanged();
			if (articles.size() > 0) {
				commentList.addAll(articles);
			}
		} else if (articles.size() > 0) {
			commentList.addAll(articles);
		}
		// Update the view
		adapter.setCount(commentList);
		listView.setListAdapter(adapter);
		listView.setLastPage(isLoadedAll);
	}

	// ------------Showing detail to view---------------------
	private void showDetail() {
		// Nothing is drawn until both the comment and its member are present; otherwise the views
		// keep whatever they showed before.
		if (comment != null && comment.getmMemberVo() != null) {

			// user name
			userNameText.setText(comment.getmMemberVo().getSurname());
			// content
			contentText.setText(comment.getTitle());
			if (!TextUtils.isEmpty(comment.getPic())) {
				commentImage.setVisibility(View.VISIBLE);
				int width = 110;
				int height = 110;

				// Asks for a 110x110 copy by inserting _r110x110 before the extension, so
				// .../a.jpg becomes .../a_r110x110.jpg. The URL must contain a dot, since
				// lastIndexOf would give -1 and substring would throw.
				String imageUrlFormat = "_r%dx%d";
				String formatParameters = String.format(imageUrlFormat, width,
						height);

				// The size suffix goes between the file name and its extension
				String picture = comment.getPic(); // The old link
				String prefixPicture = picture.substring(0,
						picture.lastIndexOf(".")); // Remove the suffix

				// Adding the suffix
				String newUrl = new StringBuilder(prefixPicture).append(
						formatParameters).append(
						picture.substring(picture.lastIndexOf("."),
								picture.length())).toString();

				// The 110 px copy is displayed in a 55 dp square.
				commentImage.loadImage(
						newUrl,
						0,
						new int[] { DisplayUtil.dip2px(context, 55.0F),
								DisplayUtil.dip2px(context, 55.0F) });
			} else {
				// Do not display pictures
				commentImage.setVisibility(View.GONE);
			}

			// comment number
			commentNumText.setText(comment.getCommentNum() + "");
			// An empty parentId marks a top-level post: the label says published and the title
			// line is hidden. Otherwise the item is a reply and the title is shown.
			if (TextUtils.isEmpty(comment.getParentId())) {
				publishOrCommentText.setText(context.getResources().getString(
						R.string.publish_issue));
				contentText.setVisibility(View.GONE);
			} else {
				contentText.setVisibility(View.VISIBLE);
				publishOrCommentText.setText(context.getResources().getString(
						R.string.comment_issue));
				contentText.setText(comment.getTitle());
			}
			// description
			bodyText.setText(comment.getComment());
			headImage.setTag(new Integer(0));
			if (comment != null && comment.getmMemberVo() != null
					&& !TextUtils.isEmpty(comment.getmMemberVo().getHeadPortrait())) {

				// Same size suffix as the picture, 90x90 for the avatar: .../h.png becomes
				// .../h_r90x90.png, shown in a 45 dp square.
				int width2 = 90;
				int height2 = 90;

				String imageUrlFormat2 = "_r%dx%d";
				String formatParameters2 = String.format(imageUrlFormat2,
						width2, height2);

				// The size suffix goes between the file name and its extension
				String picture2 = comment.getmMemberVo().getHeadPortrait(); // The old link
				String prefixPicture2 = picture2.substring(0,
						picture2.lastIndexOf(".")); // Remove the suffix

				// Adding the suffix
				String newUrl2 = new StringBuilder(prefixPicture2).append(
						formatParameters2).append(
						picture2.substring(picture2.lastIndexOf("."),
								picture2.length())).toString();

				headImage.loadImage(
						newUrl2,
						0,
						new int[] { DisplayUtil.dip2px(context, 45.0F),
								DisplayUtil.dip2px(context, 45.0F) });
			} else {
				// Without a portrait URL, the default avatar drawable is set as the background.
				headImage.setBackgroundResource(R.drawable.quan_head_portrait);
			}
			// date
			try {
				// Parse errors are caught and printed, leaving the previous date text in place.
				this.dateText.setText(DateUtils.formatShortDate(DateUtils
						.parseMinuteDateTime(comment
								.getCreateDate())));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// distance
			int distance = 1;
			try {
				distance = (int) MainTools.getDistance(
						Double.valueOf(latitude), Double.valueOf(longitude),
						Double.valueOf(comment.getLatitude()),
						Double.valueOf(comment.getLongitude()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Values up to 1000 are shown in meters. Above that, integer division truncates, so
			// 2500 becomes 2 km while exactly 1000 stays as 1000 meters.
			if (distance > 1000) {
				int kilometer = distance / 1000;
				distanceText.setText(String.valueOf(kilometer)
						+ context.getResources().getString(R.string.kilometer));
			} else {
				distanceText.setText(String.valueOf(distance)
						+ context.getResources().getString(R.string.meter));
			}

			// city
			cityText.setText(MainTools.city);
		}
	}

	/**
	 * True once commentList holds at least the total count the server reported; stops onLoadMore
	 * and shows the last-page state.
	 */
	protected boolean isLoadedAll;

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String tag) {
		// Dismisses the dialog first, whichever request failed.
		onCancelLoadingDialog();

		// On a failed request, fall back to the cached data
		// 1, to obtain a forum Detail
		if (tag.equals(detailUrl)) {
			// Cache support is turned off, directly displays the load failure
			if (!openCache) {
				emptyView.setVisibility(View.VISIBLE);
				detailScrollView.setVisibility(View.GONE);
				emptyView.showNoConnect();
				return;
			}
			if (openCache) {
				CommentVO vo = null;
				// Open the cache, attempting to load data from the cache
				if (openCache) {
					// Looks up the saved detail by URL and commentId, the same keys
					// saveArticleUrlTab uses in httpRequestDidFinish.
					AppsCacheManager manager = AppsCacheManager.getInstance();
					vo = manager.loadCommentVO(context,
							detailUrl, commentId);
				}
				// Assignment
				if (vo != null) {
					// A cache miss keeps any comment already in memory, so a failed reload still
					// shows the last good detail.
					comment = vo;
				}
				// Shows the contents of the forums
				if (comment != null) {
					emptyView.setVisibility(View.GONE);
					detailScrollView.setVisibility(View.VISIBLE);
					showDetail();
					// Replies are requested even after a cached detail; that request may in turn
					// fall back to the cached first page.
					loadComments(1);
				} else {
					emptyView.setVisibility(View.VISIBLE);
					detailScrollView.setVisibility(View.GONE);
					emptyView.showNoConnect();
				}
			}
		}
		// 2, to obtain a list of articles
		else if (tag.equals(commentsUrl)) {
			// Cache support is turned off, directly displays the load failure
			if (!openCache) {
				// With caching off, a failed page hides the whole list, including pages already
				// loaded.
				listView.setVisibility(View.INVISIBLE);
				return;
			}
			if (openCache) {
				CirclePages vo = null;
				// Open the cache, attempting to load data from the cache
				if (openCache) {
					AppsCacheManager manager = AppsCacheManager.getInstance();
					vo = manager.loadCirclePage(context,
							commentsUrl, commentId);
				}
				// Assignment
				if (vo != null) {
					// Only page 1 is ever saved, so currentPage returns to that page's number and
					// the next onLoadMore asks for page 2.
					currentPage = vo.getCurrent();
				}
				// Show list of contents
				if (vo != null && vo.getPageList() != null
						&& vo.getPageList().size() > 0) {
					listView.setVisibility(View.VISIBLE);
					showComments(vo.getPageList());
					// getCount is the total reply count: 20 loaded of 25 keeps loading on, while
					// 25 of 25 ends it.
					if (commentList.size() >= vo.getCount()) {
						isLoadedAll = true;
						// Show all loaded prompt
						listView.setLastPage(isLoadedAll);
					} else {
						isLoadedAll = false;
						listView.setLastPage(isLoadedAll);
					}
				} else {
					// An empty or missing cached page hides the list.
					listView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String tag,
			String receivedData) {
		onCancelLoadingDialog();
		// Empty responses are ignored apart from closing the dialog.
		if (!TextUtils.isEmpty(receivedData)) {
			// 1, to obtain a forum Detail
			if (tag.equals(detailUrl)) {
				// Caching forum details
				if (openCache) {
					AppsCacheManager manager = AppsCacheManager.getInstance();
					// The raw response text is saved, not the parsed object, keyed by URL and
					// commentId for loadCommentVO.
					manager.saveArticleUrlTab(context, detailUrl,
							commentId, receivedData);
				}
				// If parsing gives null, the empty-content view is shown instead of the
				// no-connection one.
				comment = CommentVO
						.createFromJSON(MainTools
								.subStringToJSONObject(receivedData));
				// display
				if (comment != null) {
					emptyView.setVisibility(View.GONE);
					detailScrollView.setVisibility(View.VISIBLE);
					showDetail();
					// Every successful detail load restarts the replies from page 1.
					loadComments(1);
				} else {
					emptyView.setVisibility(View.VISIBLE);
					detailScrollView.setVisibility(View.GONE);
					emptyView.showEmptyContent();
				}
			}
			// 2, to obtain a list of articles
			else if (tag.equals(commentsUrl)) {
				CirclePages vo = CirclePages
						.createFromJSON(MainTools
								.subStringToJSONObject(receivedData));
				if (vo != null) {
					// Set before the cache check and before showComments, since both depend on it.
					currentPage = vo.getCurrent();
				}
				// Caching articles list
				// Only the first page is cached; later pages stay in memory
				if (openCache && currentPage == 1) {
					AppsCacheManager manager = AppsCacheManager.getInstance();
					manager.saveArticleUrlTab(context, commentsUrl,
							commentId, receivedData);
				}
				// Show list of contents
				if (vo != null && vo.getPageList() != null
						&& vo.getPageList().size() > 0) {
					listView.setVisibility(View.VISIBLE);
					showComments(vo.getPageList());
					// With pages of 10 and getCount 25, loading ends after the third page brings
					// commentList to 25.
					if (commentList.size() >= vo.getCount()) {
						isLoadedAll = true;
						// Show all loaded prompt
						listView.setLastPage(isLoadedAll);
					} else {
						isLoadedAll = false;
						listView.setLastPage(isLoadedAll);
					}
				} else {
					// An empty page hides the list even when earlier pages are loaded, as in the
					// failure path.
					listView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	// View ---------------------------------------------------------------
	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		switch (viewId) {
		case R.id.imageView1_linear: {
			// When opened from the local user's own page, tapping the avatar goes back there
			// instead of pushing another profile page.
			if (fromLocalUser) {
				navigationFragment.pop();
			} else if (comment != null && comment.getmMemberVo() != null) {
				// Create and set the parameters
				SQCircleLayout1ShowOtherUserFragment sqCircleLayout1 = new SQCircleLayout1ShowOtherUserFragment(
						this.navigationFragment, this.customizeTabId);
				Bundle bundle = new Bundle();
				bundle.putString("showTitle", this.title);
				bundle.putString("customizeTabId",
						fragmentInfo.getCustomizeTabId());
				// Passes the author's member id, along with the title and tab id, to the profile
				// page.
				bundle.putString("memberId", comment.getmMemberVo().getId());
				sqCircleLayout1.setArguments(bundle);
				navigationFragment.pushNext(sqCircleLayout1, true);
				sqCircleLayout1.fragmentInfo
						.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
			}
		}
			break;
		case R.id.comment_datail_cell_image:
			// The zoom page receives the original picture URL, not the 110x110 copy used in the
			// list.
			if (!TextUtils.isEmpty(comment.getPic())) {
				SQCircleLayout1Fragment_tabs_Comment_Zoom_layout1 sqCircleLayout1Fragment_photos_Zoom_layout1 = new SQCircleLayout1Fragment_tabs_Comment_Zoom_layout1(
						navigationFragment);
				Bundle b = new Bundle();
				b.putString("url", comment.getPic());
				b.putString("showTitle", fragmentInfo.getTitle());
				sqCircleLayout1Fragment_photos_Zoom_layout1.setArguments(b);

				navigationFragment.pushNext(
						sqCircleLayout1Fragment_photos_Zoom_layout1, true);
			}
			break;
		case R.id.comment_setting_Button:
			// MainTools.isNoComment is a shared flag; when it is set, a dialog with the
			// can-not-comment message appears instead of the editor.
			if (MainTools.isNoComment) {

				String commentgClose = context
						.getResources()
						.getString(R.string.comment_can_not_comment);

				final ButtonDialog dialog = new ButtonDialog(context, 1);

				dialog.show();

				dialog.setMessage(commentgClose);

				dialog.setListener(new CommentDialogListener(this, dialog));
			} else {
				Bundle bundle = new Bundle();
				bundle.putBoolean("announce", false);
				bundle.putString("title", fragmentInfo.getTitle());
				// The editor receives this item's commentId, so the new text is tied to it.
				bundle.putString("commentId", commentId);
				SQCircleLayout1Fragment_tabs_Comment_layout1 circleCommentLayout1 = new SQCircleLayout1Fragment_tabs_Comment_layout1(
						this.navigationFragment, this.customizeTabId);
				circleCommentLayout1.setArguments(bundle);
				this.navigationFragment.pushNext(circleCommentLayout1, true);
				circleCommentLayout1.fragmentInfo
						.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		
	}

	@Override
	public void onLoadMore() {
		// Does nothing once everything is loaded; otherwise asks for the page after the one the
		// server last reported.
		if (!isLoadedAll) {
			loadComments(currentPage + 1);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity serves as the context for the receiver, preferences, strings and
		// dialogs for the fragment's whole lifetime.
		context = getActivity();

		// The cache flag defaults to false when the preference is absent.
		openCache = (Boolean) PreferenceUtils.getPreference(context,
				"cache.data", "OpenCache", false, 2);
		if (commentReceiver == null) {
			// The receiver is created only once, even if onCreate runs again.
			commentReceiver = new CommentReceiver(this);
		}

		// The action name includes the app id; the same receiver is unregistered in onDestroy.
		String intentAction = "comment"
				+ AppsProjectInfo.getInstance(context).appID;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(intentAction);
		context.registerReceiver(commentReceiver, intentFilter);

		// The user position is stored as strings defaulting to "0"; showDetail parses them for the
		// distance.
		latitude = (String) PreferenceUtils.getPreference(context,
				"cache.data", "UserLocationLatitude", "0", 5);
		longitude = (String) PreferenceUtils.getPreference(context,
				"cache.data", "UserLocationLongitude", "0", 5);
		// The reply list is created here, before onResume hands it to the adapter.
		commentList = new ArrayList();
		serverUrl = AppsDataInfo.getInstance(context).getServer();

		loadingDialog = new LoadingDialog(context, this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_sqcircle_layout1_comment_detail, container,
				false);

		// The arguments must hold title and commentId; commentId drives both requests.
		title = getArguments().getString("title");
		commentId = getArguments().getString("commentId");
		this.fragmentInfo.setTitle(title);
		fromLocalUser = getArguments().getBoolean("isFromLocalUserMain");
		// The host must be an AppsFragmentActivity. Its navigation bar is shared, which is why the
		// write button is removed again in onDestroyView.
		navigationView = (RelativeLayout) ((AppsFragmentActivity) (getActivity()))
				.appsFragmentGetNavigationView();
		// write comment button
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		enterCommentView = inflater.inflate(
				R.layout.fragment_tabs_sqcircle_layout1_enter_comment_view, null);
		// Added over the whole navigation bar, using MATCH_PARENT in both directions.
		navigationView.addView(enterCommentView, lp);

		commentButton = (Button) enterCommentView
				.findViewById(R.id.comment_setting_Button);
		commentButton.setBackgroundResource(R.drawable.quan_write_review);
		commentButton.setOnClickListener(this);
		emptyView = (AppsEmptyView) view.findViewById(R.id.emptyview_base);
		listView = (AppsExpansListView) view.findViewById(R.id.cicle_listView);
		// The list calls onLoadMore on this fragment for further pages.
		listView.setLoadListener(this);
		headImage = (AppsFitnessImageView) view.findViewById(R.id.imageView1);
		avatarLayout = (LinearLayout) view.findViewById(R.id.imageView1_linear);
		// Avatar taps reach onClick through the surrounding layout, not the image itself.
		avatarLayout.setOnClickListener(this);
		userNameText = (TextView) view
				.findViewById(R.id.circle_comment_datail_user_textview);
		// content
		contentText = (TextView) view
				.findViewById(R.id.comment_datail_comment_content_textview);
		publishOrCommentText = (TextView) view
				.findViewById(R.id.comment_datail_comment_publish_or_comment_textview);
		// description
		bodyText = (TextView) view.findViewById(R.id.comment_datail_cell_body);
		// date
		this.dateText = (TextView) view
				.findViewById(R.id.comment_datail_cell_data);
		// distance
		distanceText = (TextView) view
				.findViewById(R.id.comment_datail_cell_distans);
		// City
		cityText = (TextView) view.findViewById(R.id.comment_datail_cell_city);
		// Number of comments
		commentNumText = (TextView) view
				.findViewById(R.id.comment_datail_cell_comment_num);
		// picture
		commentImage = (AppsFitnessImageView) view.findViewById(R.id.comment_datail_cell_image);
		// Image taps open the zoom page via onClick.
		commentImage.setOnClickListener(this);

		detailScrollView = (ScrollView) view.findViewById(R.id.circle_detail_scrollview);

		return view;
	}

	private View enterCommentView;
	private RelativeLayout navigationView;

	@Override
	public void onDestroy() {
		try {
			// Errors from unregistering, such as a receiver that was never registered, are caught
			// and printed.
			context.unregisterReceiver(commentReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		enterCommentView.setVisibility(View.GONE);
		// Takes the write button off the shared navigation bar so it does not remain on the next
		// page.
		if (navigationView != null && enterCommentView != null) {
			navigationView.removeView(enterCommentView);
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// A new adapter over the same commentList is built on each resume, with its userId set to
		// customizeTabId.
		adapter = new CommentListAdapter2(commentList, context);
		adapter.userId = customizeTabId;
		super.onResume();
		setTitle(title);
		// Four cases: with no detail yet, everything is loaded; needReload forces a fresh load; a
		// kept reply list is redrawn without any request; a detail with no replies fetches page 1.
		if (comment == null) {
			loadDetail();
			isLoadedAll = false;
		} else if (needReload) {
			needReload = false;
			isLoadedAll = false;
			loadDetail();
		} else if (commentList != null && commentList.size() > 0) {
			showDetail();

			adapter.setCount(commentList);
			listView.setListAdapter(adapter);
			if (isLoadedAll) {
				listView.setLastPage(isLoadedAll);
			}
		} else {
			showDetail();
			loadComments(1);
		}
	}
}
