/*
 * Abstract paged-list fragment that loads photo-info pages over HttpRequest, keeps the accumulated
 * rows in items, and shows either the refresh list view or an empty view. onRefresh loads page 1,
 * and onLoadMore loads the next page while allLoaded is false. httpRequestDidFinish applies each
 * reply through applyItems as a reload or an append and sets allLoaded by comparing items.size()
 * with the server's total count. Subclasses supply the adapter through createAdapter and may
 * override loadPage. items is saved with the instance state and reused in onCreateView, and an
 * item tap opens the content fragment for that entry.
 */
package cn.tormerio.shell.tabs.photo_gallery.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnItemClickCallback;
import cn.tormerio.base.views.OnLoadMoreRefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.PhotoInfoTabVO;
import cn.tormerio.base.vo.VO;
import cn.tormerio.shell.shanxidianli.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public abstract class Photo_Gallery_Layout_LevelFragment extends
		AppsRootFragment implements HttpRequestListener,
		LoadingCancelListener, OnLoadMoreRefreshListener, OnItemClickCallback {
	protected Context context;
	protected View rootView;
	protected AppsEmptyView emptyView;
	protected AppsRefreshListView listView;
	/**
	 * 加载类
	 */
	protected HttpRequest request;
	/**
	 * 加载提示框
	 */
	protected LoadingDialog loadingDialog;
	/**
	 * Last page requested. onLoadMore increments it before loading, and loadPage overwrites it.
	 */
	protected int page;
	/**
	 * True once the shown rows reach the server's total count. It stops onLoadMore from requesting
	 * more pages.
	 */
	protected boolean allLoaded;
	protected Boolean hasLoaded = true;
	protected String serverUrl;
	protected String requestUrl;
	protected List items;

	protected abstract AppsArrayAdapter createAdapter(List items);

	/**
	 * The HttpRequest is created on first use and reused afterwards. serverUrl must already be set
	 * by onCreate, or the URL starts with "null".
	 */
	protected void loadPage(int nextPage) {
		page = nextPage;

		if (request == null) {
			request = new HttpRequest(getActivity());
		}

		Map<String, String> httpParameters = new HashMap<String, String>();
		httpParameters.put("customizeTabId",
				fragmentInfo.getCustomizeTabId());
		httpParameters.put("current", String.valueOf(nextPage));
		httpParameters
				.put("jsoncallback", "apps123callback");
		StringBuffer url = new StringBuffer();
		url.append(serverUrl).append("/Apps123/tabs_getPhotoInfoTabList.action");
		requestUrl = url.toString();

		// 显示正在加载的提示框
		if (loadingDialog != null) {
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context,R.string.str_loading));
		}

		request.sendRequest(this, requestUrl, httpParameters);
	}

	/**
	 * With oper 0 items is replaced and a new adapter is set on the list. A null list or a
	 * detached fragment leaves the old items in place. With oper 1 rows are appended to the
	 * existing items without a new adapter, so an append expects items already set by an earlier
	 * reload. Any other oper throws.
	 */
	protected final void applyItems(List newItems, byte oper) {
		if (oper == 0) {// 如果从头开始加载数据
			if (newItems != null && getActivity() != null) {
				// 如果items不为空，则赋值给items
				this.items = newItems;
				// 将items赋值给adapter
				listView.setAdapter(createAdapter(items));
			}
		} else if (oper == 1) {// 如果是加载更多数据
			if (newItems != null && newItems.size() > 0) {
				// 如果newItems不为空
				this.items.addAll(newItems);
			}
		} else {
			throw new RuntimeException(
					"oper != LISTOPER_RELOAD && oper != LISTOPER_ADD");
		}

		// Runs after either operation. For example, a reload with an empty list hides the list and
		// shows the empty content.
		if (this.items == null || this.items.size() == 0) {
			// 如果items为空
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.showEmptyContent();
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest h, String code) {
		onCancelLoadingDialog();

		// 显示空视图
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		emptyView.showNoConnect();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest h, String url,
			String responseString) {
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();

		try {
			if (!TextUtils.isEmpty(responseString) && responseString != null) {
				// The reply's current page decides the operation: page 1 reloads and later pages
				// append.
				JSONObject json = MainTools.subStringToJSONObject(responseString);
				final PhotoInfoTabVO resultPhotoResult = PhotoInfoTabVO
						.createFromJSON(json);

				// 设置列表数据
				applyItems(resultPhotoResult.getPageInfolist(),
						resultPhotoResult.getCurrent() != 1 ? (byte) 1
								: (byte) 0);

				// For example, with 25 matches and 10 per page, 10 and 20 rows keep load-more on,
				// and 25 rows mark everything loaded.
				if (items != null && items.size() < resultPhotoResult.getCount()) {
					// 已有显示条数小于符合条件的总条数
					allLoaded = false;
					listView.setLastPage(false);
					// 设置加载更多有效
					listView.setLoadMoreEnabled(true);
				} else {
					allLoaded = true;
					// 加载完全部条目
					listView.setLastPage(true);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Context, dialog and serverUrl are set before super.onCreate, and loadPage depends on all
	 * three.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		loadingDialog = new LoadingDialog(context, this);
		serverUrl = AppsDataInfo.getInstance(context).getServer();

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(
				R.layout.fragment_tabs_photo_gallery_base, container, false);

		rootView = v;
		listView = (AppsRefreshListView) v.findViewById(R.id.listView);

		listView.setLoadMoreEnabled(true);
		listView.setRefreshEnabled(true);
		listView.setRefreshListener(this);
		listView.setDividerHeight(0);
		emptyView = (AppsEmptyView) v.findViewById(R.id.emptyview_base);

		hasLoaded = true;
		listView.setLoadMoreEnabled(true);

		// 绑定ListView点击事件
		listView.setItemClickListener(this);

		// 绑定ListView下拉刷新、加载更多事件
		listView.setRefreshListener(this);

		// items survives when only the view is re-created while the instance stays, such as on
		// returning from a pushed detail page. The rows are then re-applied without a request, and
		// setLastPage restores the load-more state.
		if (items != null) {
			// 如果items不为空
			listView.setLastPage(allLoaded);
			applyItems(items, (byte) 0);
		} else {
			// 如果items为空
			if (savedInstanceState != null) {
				// When restoring from saved state, page is reset to 0 and allLoaded to false. If
				// no data was saved, control falls through to a page-1 refresh.
				allLoaded = false;
				page = 0;
				items = (List) savedInstanceState.getSerializable("data");
				if (items != null) {
					applyItems(items, (byte) 0);
					return v;
				}
			}

			onRefresh();
		}
		return v;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// position is used directly as an index into items. Positions at or beyond the list's size
		// are ignored.
		if (items != null && position < items.size()) {
			// 获得点击的PageInfoVO，跳转详情页
			VO vo = (VO) items.get(position);
			Bundle args = new Bundle();
			args.putSerializable("pageinfo", (Serializable) vo);

			Photo_Gallery_LayoutDetail_Content_Fragment fragment = new Photo_Gallery_LayoutDetail_Content_Fragment(
					this);
			fragment.setArguments(args);
			pushNext(fragment, true);
		}
	}

	@Override
	public void onLoadMore() {
		if (!allLoaded) {
			// For example, with page 2 loaded, the request is for page 3.
			page++;
			loadPage(page);
		}

	}

	@Override
	public void onRefresh() {
		loadPage(1);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The cast requires the list and its elements to be Serializable, so they can be restored
		// in onCreateView.
		outState.putSerializable("data", (Serializable) items);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
