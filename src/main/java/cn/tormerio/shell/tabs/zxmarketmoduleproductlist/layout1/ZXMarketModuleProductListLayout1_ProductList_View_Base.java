/*
 * Base for a product list that fetches page one of the tab's products from the server and keeps
 * the items in dataList. onCreateView picks one of three sources: items still held in memory,
 * items restored from saved state under the key "data", or a fresh request through onRefresh.
 * onSaveInstanceState writes dataList back under that key. Subclasses build the adapter through
 * createAdapter.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnItemClickCallback;
import cn.tormerio.base.views.OnLoadMoreRefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ZXMarketModuleProductListLayout1_ProductList_View_Base extends
		AppsRootFragment
		implements HttpRequestListener, OnLoadMoreRefreshListener,
		LoadingCancelListener, OnItemClickCallback {

	protected Context context;

	// 地址参数
	protected String requestUrl;

	protected String serverUrl;

	protected int currentPage;

	/** 缺省界面 **/
	protected AppsEmptyView emptyView;

	/** dialog **/
	protected LoadingDialog loadingDialog;

	/** listView控件 **/
	protected AppsRefreshListView listView;

	/** List控件中每个Item的数据 **/
	protected List dataList;

	protected View rootView;

	/** 网络请求 **/
	protected HttpRequest request;

	/**
	 * Passed to setIsLastPage when a held list is shown again, and reset to false when a list is
	 * restored from saved state.
	 */
	protected boolean hasMore;

	protected Boolean listReady = true;

	/**
	 * Read in onCreate from the "cache.data" preferences entry "OpenCache", with false as the
	 * default.
	 */
	protected Boolean cacheEnabled = false;

	protected abstract AppsArrayAdapter createAdapter();

	/**
	 * Stores the list in the field before createAdapter is called, so it is in place when the
	 * adapter is built. A null argument keeps the current list and only updates whether the list
	 * or the empty view is shown.
	 */
	private void showList(List dataList) {
		if (dataList != null && getActivity() != null) {
			this.dataList = dataList;
			listView.setAdapter(createAdapter());
		}
		if (this.dataList == null || this.dataList.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.showEmptyContent();
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		loadingDialog = new LoadingDialog(context, this);
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		cacheEnabled = (Boolean) PreferenceUtils.getPreference(context,
				"cache.data", "OpenCache", false, 2);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(
						R.layout.fragment_tabs_zxmarketmoduleproductlist_layout1_view,
						container, false);
		listView = (AppsRefreshListView) rootView.findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// 监听更多加载的事件
		listView.setOnLoadMoreRefreshListener((OnLoadMoreRefreshListener) this);
		listView.setDividerHeight(0);
		emptyView = (AppsEmptyView) rootView
				.findViewById(R.id.emptyview_base);
		// listView是否初始化完成
		listReady = true;
		// 启用更多
		listView.setPullLoadEnable(true);
		// listView的每个条目的监听点击事件
		listView.setOnItemClickCallback((OnItemClickCallback) this);
		listView.setOnLoadMoreRefreshListener((OnLoadMoreRefreshListener) this);
		// Data still held by this instance is shown again without a request.
		if (dataList != null) {
			listView.setIsLastPage(hasMore);
			showList(dataList);
		} else {
			// A restored list resets currentPage to 0 and returns early. If nothing was saved,
			// page one is requested.
			if (savedInstanceState != null) {
				hasMore = false;
				currentPage = 0;
				dataList = (List) savedInstanceState.getSerializable("data");
				if (dataList != null) {
					showList(dataList);
					return rootView;
				}
			}
			onRefresh();
		}
		return rootView;
	}

	@Override
	public void onRefresh() {
		// 获取第一页
		currentPage = 1;
		// Each refresh restarts at page 1 and reuses one lazily created HttpRequest. requestUrl
		// holds the full address of this request.
		if (request == null)
			request = new HttpRequest(getActivity());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		params.put("current", String.valueOf(currentPage));
		params.put("jsoncallback", "apps123callback");
		requestUrl = new StringBuffer().append(serverUrl)
				.append("/Apps123/tabs_getPhotoInfoTabList.action").toString();
		if (loadingDialog != null)
			loadingDialog.showWithMessage(CommonUtils.getStringResource(
					context, R.string.str_loading));
		request.sendRequest(this, requestUrl, params);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// dataList must be a Serializable list such as ArrayList, or this cast fails. A null list
		// is stored as null and restores as no data, which leads to a fresh request.
		outState.putSerializable("data", (Serializable) dataList);
	}
}
