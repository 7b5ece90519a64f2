/*
 * Lists posts for one tab and the memberId stored in preferences, fetched page by page from the
 * same search endpoint. requestPage sends the request; httpRequestDidFinish parses the reply into
 * pageInfo and caches page 1 when caching is on. processPageInfoList then adds the items to the
 * adapter's list and sets the load-more and empty states. On failure, page 1 can be rebuilt from
 * that cache instead. A publish-action receiver is registered in onCreate and unregistered in
 * onDestroy, and onResume chooses between reusing the list and refetching.
 */
package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnItemClickCallback;
import cn.tormerio.base.views.OnLoadMoreRefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.SQPageInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class SQPhoto_Info_Post_TabLayout1MyPostsFragment extends
		AppsNormalFragment implements View.OnClickListener, HttpRequestListener,
		LoadingCancelListener, OnLoadMoreRefreshListener,OnItemClickCallback {

	protected AppsRefreshListView refreshListView;// 列表
	protected AppsEmptyView emptyView;
	private BroadcastReceiver postInfoReceiver;// 发布后更新界面的广播
	
	private Context context;
	/**
	 * Accumulated items handed to the adapter in onCreate; page 1 replaces them and later pages
	 * append.
	 */
	protected ArrayList pageInfos;
	private SQPhoto_Info_Post_TabLayout1_ListViewAdapter adapter;

	protected String serverUrL, url;
	protected HttpRequest request;
	protected LoadingDialog loginDialog;
	protected Boolean openCache = false; // 是否开启离线保存
	SQPageInfo pageInfo;
	protected boolean isLastPage; // 是否是最后一页
	/**
	 * Page number in use: onLoadMore advances it before the request and a reply overwrites it with
	 * the server's value.
	 */
	protected int current = 1; // 当前页
	/**
	 * When set, the next onResume refetches page 1 instead of reusing the list, and onResume
	 * clears it.
	 */
	boolean needRefresh = false;

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String requestUrl) {
		SQPageInfo pageInfo = null;
		onCancelLoadingDialog();
		refreshListView.onRefreshComplete();// 去掉正在加载
		refreshListView.onLoadMoreComplete();// 去掉正在加载

		if (!openCache || current != 1) {// 当前页没拿到数据，当前页不能显示loding
			emptyView.setVisibility(View.VISIBLE);
			refreshListView.setVisibility(View.GONE);
			emptyView.showNoConnect();
		} else {
			// 加载缓存数据
			if (openCache) {
				String memberId = (String) PreferenceUtils.getPreference(
						context, "loginFile", "memberId", null, 5);
				pageInfo = AppsCacheManager.getInstance()
						.loadSQPageInfoTabByKey(context, url,
								fragmentInfo.getCustomizeTabId(), memberId);
			}
			// A missing cache entry leaves the views as they were, apart from the ended loading
			// indicators.
			if (pageInfo != null) {
				this.pageInfo = pageInfo;
				current = pageInfo.getCurrent();
				if (current == 1) {
					pageInfos.clear();
					adapter.notifyDataSetChanged();
				}
				List list = pageInfo.getPageInfolist();
				if (list != null
						&& list.size() > 0) {
					if (current == 1) {
						pageInfos.clear();
						adapter.notifyDataSetChanged();
					}
					pageInfos.addAll(list);
					adapter.setCount(pageInfos);
				}
				processPageInfoList();
			}
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String requestUrl, String response) {
		onCancelLoadingDialog();// 去掉提示
		refreshListView.onRefreshComplete();// 去掉正在加载
		refreshListView.onLoadMoreComplete();// 去掉正在加载
		if (!TextUtils.isEmpty(response) && response != null) {
			try {
				SQPageInfo create = SQPageInfo
						.createPhotoInfoTabFromJSON(MainTools
								.subStringToJSONObject(response));

				if (create != null) {
					pageInfo = create;
					current = create.getCurrent();
				}
				// Only page 1 is cached, keyed by URL, tab id and memberId, which
				// httpRequestDidFail reads back.
				if (openCache && current == 1) {
					String memberId = (String) PreferenceUtils.getPreference(
							context, "loginFile", "memberId", null, 5);

					AppsCacheManager.getInstance().saveArticleByKeyAlt(
							context, url,
							fragmentInfo.getCustomizeTabId(), response,
							memberId);
				}
				processPageInfoList();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 处理获取信息后的集合信息
	 */
	private void processPageInfoList() {
		// A reply with items either replaces (page 1) or extends the list; the list counts as
		// complete once its size reaches getCount(), e.g. 10 items against a count of 10 ends
		// load-more while 10 against 15 keeps it.
		if (pageInfo != null && pageInfo.getPageInfolist().size() > 0) {
			if (pageInfo.getCurrent() == 1) {
				pageInfos.clear();
				adapter.notifyDataSetChanged();
			}
			pageInfos.addAll(pageInfo.getPageInfolist());
			adapter.setCount(pageInfos);
		}
		if (pageInfos != null && pageInfos.size() >= pageInfo.getCount()) {
			isLastPage = true;
			refreshListView.setLoadMoreFinished(true);
		} else {
			isLastPage = false;
			refreshListView.setLoadMoreFinished(false);
			refreshListView.setLoadMoreEnabled(true);
		}
		if (pageInfos != null && pageInfos.size() != 0) {
			refreshListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			refreshListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.showEmptyContent();
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		pageInfos = new ArrayList();
		adapter = new SQPhoto_Info_Post_TabLayout1_ListViewAdapter(pageInfos,
				getActivity());
		loginDialog = new LoadingDialog(getActivity(), this);
		serverUrL = AppsDataInfo.getInstance(getActivity()).getServer();// 获取当前服务

		openCache = (Boolean) PreferenceUtils.getPreference(context,
				"cache.data", "OpenCache", false, 2);
		if (postInfoReceiver == null)
			postInfoReceiver = new MyPostsReceiver(this);

		String TAG = "sqpublish" + AppsProjectInfo.getInstance(context).appID;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(TAG);
		context.registerReceiver(postInfoReceiver, intentFilter);

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(
						R.layout.fragment_tabs_sqphoto_info_post_tab_layout1_user_list,
						container, false);

		// The list and empty view bound here are used by every request callback, so those
		// callbacks depend on onCreateView having run.
		refreshListView = (AppsRefreshListView) view
				.findViewById(R.id.listView);// 列表
		refreshListView.setAdapter(adapter);// 设置adapter
		refreshListView.setLoadMoreEnabled(true);// 支持加载更多
		refreshListView.setPullRefreshEnabled(true);// 支持下拉刷新
		refreshListView.setOnItemClickCallback(this);// 设置监听
		refreshListView.setOnLoadMoreRefreshListener(this);// 设置刷新监听
		refreshListView.setDividerHeight(0);// 设置分割线的高度

		// 显示emptyView
		emptyView = (AppsEmptyView) view.findViewById(R.id.emptyview_base);
		return view;
	}

	@Override
	public void onDestroy() {
		// Unregister failures are printed so super.onDestroy still runs.
		try {
			context.unregisterReceiver(postInfoReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AppsFragmentInfo fragmentInfo = new AppsFragmentInfo();
		fragmentInfo.setCustomizeTabId(this.fragmentInfo.getCustomizeTabId());
		fragmentInfo.setTitle(this.fragmentInfo.getTitle());
		fragmentInfo.setSysTabName(this.fragmentInfo.getSysTabName());
		fragmentInfo.setLayout(this.fragmentInfo.getLayout());
		// position indexes pageInfos directly to get the post id for the detail screen.
		String pageId = ((SQPageInfo) pageInfos.get(position)).getId();// 获取信息ID
		SQPhoto_Info_Post_TabLayout1DetailFragment detailfragment = new SQPhoto_Info_Post_TabLayout1DetailFragment(
				navigationFragment, 0, pageId);
		navigationFragment.pushNext(detailfragment, true);
		detailfragment.fragmentInfo = fragmentInfo;
	}

	@Override
	public void onLoadMore() {
		// current is incremented before the request, so a failed next page leaves it advanced and,
		// being past 1, shows the no-connection view.
		if (!isLastPage) {
			current++;
			requestPage(current);
		}

	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh resets the counter to page 1.
		current = 1;
		requestPage(1);
	}

	/**
	 * The parameter shadows the field current; memberId is read from the loginFile preferences on
	 * every call, and the URL stored in url is reused as the cache key.
	 */
	private void requestPage(int current) {
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		params.put("current", String.valueOf(current));
		params.put("jsoncallback", "apps123callback");
		String memberId = (String) PreferenceUtils
				.getPreference(
						context,
						"loginFile",
						"memberId", null,
						5);
		params.put("memberId", memberId);

		StringBuffer mstrBuffer = new StringBuffer();
		mstrBuffer.append(serverUrL).append(
				"/Apps123/mctab_searchPhotoInfo.action");
		url = mstrBuffer.toString();
		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(
					getActivity(), R.string.str_loading));
		}
		request.send(this, url, params);
	}

	@Override
	public void onResume() {
		// With items present and no forced refresh, the adapter is refreshed from the list and
		// load-more is restored from isLastPage; otherwise page 1 is fetched.
		if (pageInfos != null && pageInfos.size() > 0 && !needRefresh) {// 集合有数据
			adapter.setCount(pageInfos);
			if (isLastPage) {
				refreshListView.setLoadMoreFinished(true);
			} else {
				refreshListView.setLoadMoreFinished(false);
				refreshListView.setLoadMoreEnabled(true);
			}
		} else {
			if (needRefresh) {
				needRefresh = false;
			}
			onRefresh();
		}
		super.onResume();
		// The title is set after the superclass onResume.
		setTitle(context.getResources().getString(R.string.sq_Posts));
	}

}
