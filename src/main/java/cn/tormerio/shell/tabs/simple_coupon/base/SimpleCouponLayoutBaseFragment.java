/*
 * Abstract coupon list screen that fetches a tab's coupons, shows them in a pull-to-refresh list
 * and opens a detail fragment on tap. onCreate sets up the context, cache flag, loading dialog,
 * server address and the shared list m_aPageInfos. onCreateView then builds the views, and
 * onResume reuses the list or requests it. httpRequestDidFinish parses the JSON reply into
 * SimpleCouponVO items and may cache the raw text. httpRequestDidFail falls back to the cache or
 * the existing items. Subclasses supply the row adapter and can add detail arguments through
 * onPutArguments.
 */
package cn.tormerio.shell.tabs.simple_coupon.base;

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
import cn.tormerio.base.vo.SimpleCouponVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 优惠券 -基类
 */
public abstract class SimpleCouponLayoutBaseFragment extends AppsRootFragment implements HttpRequestListener,LoadingCancelListener,OnLoadMoreRefreshListener,OnItemClickCallback{
	
	
	protected View rootView;
	protected LoadingDialog loginDialog;
	protected AppsRefreshListView m_vListView;
	protected String ServerUrL;
	/**
	 * Single list shared by refresh, cache fallback and item clicks; it is replaced in place,
	 * never reassigned after onCreate.
	 */
	protected List m_aPageInfos;
	protected Context mContext;
	protected AppsEmptyView mAppsEmptyView;
	protected Boolean isLoadMoreEnable=true;//是否显示查看更多
	/**
	 * Read from preferences in onCreate; when false no reply is cached and no cache is read.
	 */
	protected Boolean mOpenCache=false;
	/**
	 * Set by each refresh so caching and cache reads use the same request URL as key.
	 */
	protected String mUrl;
	

	protected static final byte LISTOPER_RELOAD = 0;
	/**向当前列表添加数据*/
	protected static final byte LISTOPER_ADD 	= 1;
	protected HttpRequest request;
	
	/**
	 * Shared by both outcomes: flag true means the server replied but sent nothing, false means
	 * the request failed. Cached items replace the list only when the cache has at least one. For
	 * example, with the cache off and nothing loaded before, a failure hides the list and shows
	 * the no-connection view. Items loaded earlier stay on screen instead.
	 */
	public void DealCacheView(boolean flag){
		if(mOpenCache){
			List list=ReadCacheDate();
			if(list!=null&&list.size()>0){
				m_aPageInfos.clear();
				m_aPageInfos.addAll(list);
			}
		}
		if (this.m_aPageInfos != null && this.m_aPageInfos.size() > 0) {
			m_vListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			processPhotoInfoTabList();
		} else {
			m_vListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			if(flag){
				mAppsEmptyView.showEmptyContent();				
			}else{
				mAppsEmptyView.showNoConnect();
			}
		}	
	
	}
	/**
	 * Returns null whenever caching is off.
	 */
	public List ReadCacheDate(){
		List list=null;
		if(mOpenCache){
			list=AppsCacheManager.getInstance().loadSimpleCouponList(mContext, mUrl, fragmentInfo.getCustomizeTabId());
		}
		return list;
	}
	
	public SimpleCouponLayoutBaseFragment() {}
	
	public SimpleCouponLayoutBaseFragment(AppsFragmentActivity activity, int id) {
		super(activity, id);
	}	

	protected abstract AppsArrayAdapter getListViewAdapyer(List m_aPageInfos2);	
	
	protected String getCustomizeTabId(){
		return fragmentInfo.getCustomizeTabId();
	}
	
	protected void onItemClick(SimpleCouponVO vo){
		Bundle arguments = new Bundle();
		arguments.putSerializable("pageinfo", vo);
		onPutArguments(arguments);
		// The detail fragment is tied to this list fragment as its parent.
		Simple_Coupon_LayoutDetailFragment dFragment=new Simple_Coupon_LayoutDetailFragment(this);
		dFragment.setArguments(arguments);
		pushNext(dFragment,true);
	}
	
	/**
	 * 将点击传过去传值
	 * @param arguments
	 */
	protected void onPutArguments(Bundle arguments) {
	}
	
	@Override
	public void onCancelLoadingDialog() {
		if(loginDialog != null)
			loginDialog.dismiss();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mContext=getActivity();
		// Defaults to false when the preference has never been set.
		mOpenCache=(Boolean) PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache",false,2);
		loginDialog = new LoadingDialog(mContext,this);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		// The list must exist before onResume, because initData and the callbacks use it without a
		// null check.
		m_aPageInfos = new ArrayList(); 
		super.onCreate(savedInstanceState);
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_tabs_simple_coupon_base,container, false);
		initView(rootView);
		initListener();
		return rootView;
	}
	
	public void initView(View rootView) {
		m_vListView = (AppsRefreshListView) rootView.findViewById(R.id.listView);
		// Only pull-to-refresh is enabled; load-more stays off, which fits the empty onLoadMore.
		m_vListView.setPullLoadEnable(false);
		m_vListView.setPullRefreshEnable(true);
		m_vListView.setOnLoadMoreRefreshListener((OnLoadMoreRefreshListener) this);
		m_vListView.setDividerHeight(0);
		mAppsEmptyView=(AppsEmptyView)rootView.findViewById(R.id.emptyview_base);
		setRefreshListViewLoadMoreEnable();
	}
	
	public void initListener(){
		m_vListView.setOnItemClickCallback((OnItemClickCallback) this);
		m_vListView.setOnLoadMoreRefreshListener((OnLoadMoreRefreshListener) this);
		
	}
	
	public void setRefreshListViewLoadMoreEnable(){
		isLoadMoreEnable=true;
		m_vListView.setPullLoadEnable(false);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or beyond the list size are ignored, so a tap cannot index past the loaded
		// items.
		if (this.m_aPageInfos != null && position < this.m_aPageInfos.size()) {
			SimpleCouponVO vo=(SimpleCouponVO)m_aPageInfos.get(position);
			onItemClick(vo);
		}	
	}
	
	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// Refresh always reloads the whole list; there is no paging request.
		onRefresh(1);
	}
	
	/**
	 * 获取数据
	 * @param listOper
	 */
	protected void onRefresh(int listOper){
		(new String[1])[0] = String.format("customizetabId=%s", getCustomizeTabId());
		if(request == null)
			request = new HttpRequest(getActivity());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", getCustomizeTabId());
		params.put("jsoncallback", "apps123callback");
		// The URL is rebuilt on every call and stored in mUrl because the cache methods use it as
		// a key.
		mUrl=new StringBuffer().append(ServerUrL).append("/Apps123/tabs_getSimpleCouponList.action").toString();
		if(loginDialog != null) loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		request.sendRequest(this, mUrl, params);
	}

	@Override
	public void onLoadMore() {
		
	}
	
	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest,String customizeTabId, String requestResult) {
		// Dialog and refresh indicators are stopped before the reply is examined, so they end on
		// every path.
		onCancelLoadingDialog();
		m_vListView.stopRefresh();
		m_vListView.stopLoadMore();
		// An empty reply goes to the cache fallback, with the "empty content" message if nothing
		// is found there.
		if(TextUtils.isEmpty(requestResult)){
			DealCacheView(true);
		}else	 if(requestResult!=null){
			// The old items are dropped before parsing, so a reply with zero coupons leaves the
			// list empty and shows the empty view.
			this.m_aPageInfos.clear();
			try {
					JSONArray array=MainTools.subStringToJSONArray(requestResult);
					if(mOpenCache){
						// The raw reply text is stored, not the parsed items, and only when
						// caching is on.
						AppsCacheManager.getInstance().saveArticleUrlTab(mContext, mUrl, getCustomizeTabId(), requestResult);
					}
					if(array != null){
						List list = new ArrayList();
						if(array != null && array.length() > 0){
							for(int i = 0; i < array.length(); i++){
								SimpleCouponVO vo=SimpleCouponVO.createFromJSON(array.getJSONObject(i));
								list.add(vo);
							}
						}
						// For example, a reply holding 3 coupon objects replaces the list with
						// those 3 and then binds them through processPhotoInfoTabList.
						if(list.size() > 0){
							this.m_aPageInfos.clear();
							this.m_aPageInfos.addAll(list);
						}
					}
					if (this.m_aPageInfos != null && this.m_aPageInfos.size() > 0) {
						m_vListView.setVisibility(View.VISIBLE);
						mAppsEmptyView.setVisibility(View.GONE);
						processPhotoInfoTabList();
					} else {
						m_vListView.setVisibility(View.GONE);
						mAppsEmptyView.setVisibility(View.VISIBLE);
						mAppsEmptyView.showEmptyContent();	
					}
			}catch (JSONException e) {
				// If parsing throws, the list has already been cleared and the visibility code
				// below is skipped.
				e.printStackTrace();
			}
		
		}
	}
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String error) {
		onCancelLoadingDialog();
		m_vListView.stopRefresh();
		m_vListView.stopLoadMore();
		// Failure shows cached or previously loaded items, otherwise the no-connection message.
		DealCacheView(false);
	}

	/**
	 * 加载信息列表
	 */
	protected void processPhotoInfoTabList() {
		// 有数据的情况
		if(m_aPageInfos != null && m_aPageInfos.size() > 0){
			// A new adapter from the subclass is set on each call, wrapping the shared list
			// itself.
			m_vListView.setAdapter(getListViewAdapyer(m_aPageInfos));
		}
		if(m_aPageInfos!=null&&m_aPageInfos.size()!=0){
			m_vListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
		}else{
			m_vListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.showEmptyContent();	
		}
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
		// Coming back to a screen that already has items only rebinds them, without a network
		// call.
		if(m_aPageInfos!=null&&m_aPageInfos.size()>0){
			processPhotoInfoTabList();
		}else{
			onRefresh();
		}
		
	}
	
	@Override
	public void onResume() {
		// Data is loaded before the base class resumes, so every return to this fragment either
		// rebinds or re-requests.
		initData();
		super.onResume();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
}
