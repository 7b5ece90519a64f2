/*
 * Loads a tab's branch list from the server and shows it in a pull-to-refresh list, falling back
 * to a cached copy or an empty view when there is nothing to show. onCreate prepares the shared
 * row list, the cache flag, the loading dialog and the server URL, and onCreateView wires up the
 * list. onResume either rebinds rows already held in m_aPageInfos or calls onRefresh, which sends
 * the request with this fragment as the listener. The success and failure callbacks fill
 * m_aPageInfos and call processPhotoInfoTabList, which builds a fresh adapter from the subclass
 * over that list and switches between the list and the empty view.
 */
package cn.tormerio.shell.tabs.branches_enquiry.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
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
import cn.tormerio.base.vo.nh.BranchesInfors;
import cn.tormerio.shell.shanxidianli.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public abstract class Branches_Enquiry_BaseModuleFragment extends AppsRootFragment implements HttpRequestListener, LoadingCancelListener, OnLoadMoreRefreshListener, OnItemClickCallback {

	protected View rootView;
	protected AppsRefreshListView m_vListView;
	protected Context mContext;
	protected String mUrl;
	/**
	 * Shared row list: the adapter is built over this same object, and the callbacks clear and
	 * refill it in place.
	 */
	protected ArrayList m_aPageInfos;
	protected String ServerUrL;
	protected HttpRequest request;
	protected AppsEmptyView mAppsEmptyView;

	protected Boolean isLoadMoreEnable = true;
	/**
	 * Read from preferences in onCreate; when true, replies are saved, and failures or empty
	 * replies show the cached branches.
	 */
	protected Boolean mOpenCache = false;

	protected static final byte LISTOPER_RELOAD = 0;
	protected static final byte LISTOPER_ADD = 1;

	protected LoadingDialog loginDialog;

	public Branches_Enquiry_BaseModuleFragment() {
		super();
	}

	public Branches_Enquiry_BaseModuleFragment(AppsFragmentActivity appsFgtAcitivity, int position) {
		super(appsFgtAcitivity, position);
	}

	protected abstract AppsArrayAdapter getListViewAdapyer(List mList);

	/**
	 * Clears the rows, then reloads them from cache when caching is on. isEmptyResult picks the
	 * message shown when nothing remains: true shows empty content, false shows no connection. For
	 * example, an empty reply with caching off leaves no rows and shows the empty-content message.
	 */
	public void DealCacheView(boolean isEmptyResult) {
		m_aPageInfos.clear();

		if (mOpenCache) {
			List m_InfoList = ReadCacheDate();
			if (m_InfoList != null && m_InfoList.size() > 0) {
				m_aPageInfos.addAll(m_InfoList);
			}
		}

		if (m_aPageInfos != null && m_aPageInfos.size() > 0) {
			m_vListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);

			processPhotoInfoTabList();

		} else {
			m_vListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			if (isEmptyResult)
				mAppsEmptyView.showEmptyContent();
			else
				mAppsEmptyView.showNoConnect();
		}

	}

	public List ReadCacheDate() {
		List m_InfoList = null;
		// Cache entries are keyed by the last request URL and the tab id, matching what
		// httpRequestDidFinish saves, so mUrl must already have been set by onRefresh.
		if (mOpenCache) {
			// 读取缓存
			m_InfoList = AppsCacheManager.getInstance().loadBranchesInfors(mContext, mUrl,
					fragmentInfo.getCustomizeTabId());
		}
		return m_InfoList;
	}

	protected String getCustomizeTabId() {
		return fragmentInfo.getCustomizeTabId();
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {

		onCancelLoadingDialog();
		m_vListView.onRefreshComplete();
		m_vListView.onLoadMoreComplete();

		// With caching on, cached rows or the no-connection view replace the current rows; with
		// caching off, the current rows are hidden but not cleared.
		if (mOpenCache) { // 获取缓存数据
			DealCacheView(false);

		} else {

			mAppsEmptyView.setVisibility(View.VISIBLE);
			m_vListView.setVisibility(View.GONE);
			mAppsEmptyView.showNoConnect();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		onCancelLoadingDialog();

		m_vListView.onRefreshComplete();
		m_vListView.onLoadMoreComplete();

		if (TextUtils.isEmpty(result)) {
			DealCacheView(true);

		} else if (!TextUtils.isEmpty(result)) {

			try {

				if (mOpenCache) {
					// The raw reply is stored before parsing, so a reply that fails to parse still
					// replaces the cache.
					AppsCacheManager.getInstance().saveArticleUrlTab(mContext, mUrl, getCustomizeTabId(), result);
				}

				// 获取date数据
				JSONArray m_ArrayData = MainTools.subStringToJSONArray(result);
				ArrayList m_InfoList = BranchesInfors.createFromJSON(m_ArrayData);
				// A reply that parses to no branches keeps the previous rows instead of clearing
				// them.
				if (m_InfoList != null && m_InfoList.size() > 0) {
					m_aPageInfos.clear();
					m_aPageInfos.addAll(m_InfoList);
				}

				processPhotoInfoTabList();

			} catch (Exception e) {
				// Parse errors are only printed; the dialog is already closed, and the list stays
				// as it was.
				e.printStackTrace();
			}
		}
	}

	protected void initData() {
		// Rows kept from an earlier load are rebound without a new request; an empty list triggers
		// a fresh download on each resume.
		if (m_aPageInfos != null && m_aPageInfos.size() > 0) {
			processPhotoInfoTabList();

		} else {
			onRefresh();
		}
	}

	public void initListener() {
		m_vListView.setOnItemClickCallback(this);
		m_vListView.setOnLoadMoreRefreshListener(this);
	}

	public void initView(View v) {
		m_vListView = (AppsRefreshListView) v.findViewById(R.id.listView);
		m_vListView.setLoadMoreEnabled(false);
		m_vListView.setRefreshEnabled(true);
		m_vListView.setOnLoadMoreRefreshListener(this);
		m_vListView.setDividerHeight(0);

		mAppsEmptyView = (AppsEmptyView) v.findViewById(R.id.emptyview_base);
		initListener();

	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The context, row list, dialog and server URL are used later by onResume, onRefresh and
		// the request callbacks, so they are set up here before the view exists.
		this.mContext = getActivity();
		m_aPageInfos = new ArrayList();

		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext, "cache.data",
				"OpenCache", false, 2);

		loginDialog = new LoadingDialog(mContext, this);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();

		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = (inflater.inflate(R.layout.fragment_tabs_branches_enquiry_base, container, false));
		initView(rootView);
		return rootView;
	}

	@Override
	public void onItemClick(android.widget.AdapterView parent, View view, int position, long id) {
		// Positions past the end of the row list are ignored; a valid row is narrowed to
		// BranchesInfors for the typed hook below.
		if (m_aPageInfos != null && position < m_aPageInfos.size()) {
			onItemClick((BranchesInfors) m_aPageInfos.get(position));
		}
	}

	protected void onItemClick(BranchesInfors mInfors) {

	}

	@Override
	public void onLoadMore() {

	}

	protected void onPutArguments(Bundle arg0) {
	}

	@Override
	public void onRefresh() {
		onRefresh(LISTOPER_ADD);
	}

	protected void onRefresh(int act) {

		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map paramsMap = new HashMap();
		paramsMap.put("customizeTabId", getCustomizeTabId());
		paramsMap.put("jsoncallback", "apps123callback");

		StringBuffer sbUrl = new StringBuffer();
		sbUrl.append(ServerUrL).append("/Apps123/tabs_getAllBranchInfo.action");
		// mUrl also serves as the cache key for ReadCacheDate and for the save in
		// httpRequestDidFinish.
		mUrl = sbUrl.toString();
		if (loginDialog != null)
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		request.sendRequest(this, mUrl, paramsMap);
	}

	@Override
	public void onResume() {
		initData();
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	protected void processPhotoInfoTabList() {

		// A new adapter is set on every call, so the rows are rebuilt from m_aPageInfos each time.
		if (m_aPageInfos != null && m_aPageInfos.size() > 0) {
			m_vListView.setAdapter(getListViewAdapyer(m_aPageInfos));
		}

		if (m_aPageInfos == null || m_aPageInfos.size() == 0) {
			m_vListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.showEmptyContent();
		} else {
			m_vListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
		}
	}
}
