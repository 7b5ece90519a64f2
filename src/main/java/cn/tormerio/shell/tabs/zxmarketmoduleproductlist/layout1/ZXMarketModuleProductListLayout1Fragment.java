/*
 * Loads the first-level product categories for the current tab and shows them in a pull-to-refresh
 * list. onResume reuses categories already held in mCategoryChild, or calls initData, which posts
 * customizeTabId to the category action on the configured server. The HTTP callbacks then fill the
 * list or show the empty view. Selecting a row pushes
 * ZXMarketModuleProductListChildLayout1Fragment with the tab id and the row's category code.
 * Paging is switched off, so only a pull-to-refresh reloads the categories.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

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
import cn.tormerio.base.vo.CategoryVO;
import cn.tormerio.base.vo.PhotoInfoTabCategory;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// "产品推介" 的第一个页面Fragment

public class ZXMarketModuleProductListLayout1Fragment extends AppsRootFragment
		implements HttpRequestListener, LoadingCancelListener,
		OnLoadMoreRefreshListener, OnItemClickCallback {

	/** 首页Fragment中ListView控件 **/
	private AppsRefreshListView m_vListView;

	/** Layout1Fragment的activity **/
	private Context mContext;

	/** 子分类的数组 **/
	private ArrayList mCategoryChild;

	/**
	 * Created in onCreate around mCategoryChild, before onCreateView attaches it to the list view.
	 */
	private CategoryAdapter mZXMarketModuleProductListLayout1ViewAdapter;

	private PhotoInfoTabCategory pitc;

	/** 请求完整的Url地址 **/
	protected String mUrl;

	/** 网络请求 **/
	protected HttpRequest request;

	/**
	 * dialog
	 */
	protected LoadingDialog loginDialog;

	/** 服务器上的根地址 **/
	protected String ServerUrL;

	/** 缺省界面 **/
	private AppsEmptyView mAppsEmptyView;

	/** 当前是否为末页 **/
	protected boolean isLastPage;

	/** 当前页的序数(从1开始) **/
	protected int current = 1;

	/**
	 * On a network failure the list is hidden and the empty view is shown, even when categories
	 * from an earlier load are still held in mCategoryChild.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		// 网络连接失败
		// 刷新列表和更多的状态，用于实现无论请求成功与失败，syncing的状态都能够释放
		onCancelLoadingDialog();
		m_vListView.stopRefresh();
		m_vListView.setVisibility(View.GONE);
		mAppsEmptyView.setVisibility(View.VISIBLE);
		mAppsEmptyView.showEmptyContent();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url,
			String result) {
		// 基本数据获取成功
		onCancelLoadingDialog();
		// 刷新列表和更多的状态，用于实现无论请求成功与失败，syncing的状态都能够释放
		m_vListView.stopLoadMore();
		m_vListView.stopRefresh();

		// An empty reply leaves the previous categories and visibility untouched. Only a non-empty
		// reply clears the list and parses it again.
		if (!TextUtils.isEmpty(result) && result != null) {
			mCategoryChild.clear();
			// If parsing throws partway, the categories parsed so far are kept and shown. If none
			// were parsed, the empty view is shown.
			try {
				JSONArray jsonArray = MainTools.subStringToJSONArray(result);
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jb = jsonArray.getJSONObject(i);
						mCategoryChild.add(CategoryVO.createFromJSON(jb));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (mCategoryChild != null && mCategoryChild.size() > 0) {

				mAppsEmptyView.setVisibility(View.GONE);
				m_vListView.setVisibility(View.VISIBLE);
				mZXMarketModuleProductListLayout1ViewAdapter
						.setData(mCategoryChild);
			} else {
				mAppsEmptyView.setVisibility(View.VISIBLE);
				m_vListView.setVisibility(View.GONE);
				mAppsEmptyView.showEmptyContent();
			}

		}

	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
		// 取得网络访问类
		if (request == null)
			request = new HttpRequest(getActivity());
		// The request is tied to the tab through fragmentInfo's customizeTabId, and the URL is
		// rebuilt from ServerUrL on each call.
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "apps123callback");
		mUrl = new StringBuffer().append(ServerUrL)
				.append("/Apps123/tabs_getPhotoInfoTabCategory.action")
				.toString();
		// Both HTTP callbacks dismiss this dialog again through onCancelLoadingDialog.
		if (loginDialog != null)
			loginDialog.showWithMessage(CommonUtils.getStringResource(
					mContext, R.string.str_loading));
		request.sendRequest(this, mUrl, params);
	}

	/**
	 * 设置相关控件
	 */
	public void initView(View v) {
		mAppsEmptyView = (AppsEmptyView) v
				.findViewById(R.id.product_layout1_pro_emptyview_view);
		m_vListView = (AppsRefreshListView) v
				.findViewById(R.id.product_layout1_listView);
		m_vListView.setDividerHeight(0);
		m_vListView.setAdapter(mZXMarketModuleProductListLayout1ViewAdapter);
		// Load-more is switched off. A pull-to-refresh calls onRefresh, which requests the whole
		// category list again.
		m_vListView.setPullLoadEnable(false);
		m_vListView.setPullRefreshEnable(true); // 设置可以刷新
		m_vListView.setOnItemClickCallback((OnItemClickCallback) this);
		m_vListView.setOnLoadMoreRefreshListener((OnLoadMoreRefreshListener) this);

	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The dialog, context and server root that initData needs, and the adapter that initView
		// attaches, are all set up here, before super.onCreate and before any view exists.
		loginDialog = new LoadingDialog(getActivity(), this);
		mContext = this.getActivity();
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		mCategoryChild = new ArrayList();
		mZXMarketModuleProductListLayout1ViewAdapter = new CategoryAdapter(
				mCategoryChild, mContext);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layoutView = inflater.inflate(
				R.layout.fragment_tabs_zxmarketmoduleproductlist_layout1_list_view,
				container, false);
		initView(layoutView);
		return layoutView;
	}

	/**
	 * Listview条目的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle mBundle = new Bundle();
		// The child's base class reads customizeTabId and code from these arguments in its
		// onCreate.
		mBundle.putSerializable("customizeTabId", fragmentInfo
				.getCustomizeTabId());
		mBundle.putSerializable("code",
				((CategoryVO) mCategoryChild.get(position)).getCode());
		// The subclass hook runs before setArguments, so any extra values it adds reach the child.
		onPutArguments(mBundle);
		ZXMarketModuleProductListChildLayout1Fragment childFragment = new ZXMarketModuleProductListChildLayout1Fragment();
		childFragment.setArguments(mBundle);
		pushNext(childFragment, true);
	}

	/**
	 * 在bundle中存入数据，由子类进行实现
	 * 
	 * @param bundle
	 *            要存入的bundle
	 */
	protected void onPutArguments(Bundle bundle) {
		// 此处由子类进行实现
	}

	/**
	 * onLoadMore(更多刷新)
	 */
	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh() {
		initData();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning to this fragment reuses the categories already loaded. A request is made only
		// while the list is empty.
		if (mCategoryChild != null && mCategoryChild.size() > 0) {
			mZXMarketModuleProductListLayout1ViewAdapter
					.setData(mCategoryChild);
			if (isLastPage)
				m_vListView.setIsLastPage(isLastPage);
		} else {
			initData();
		}

	}
}
