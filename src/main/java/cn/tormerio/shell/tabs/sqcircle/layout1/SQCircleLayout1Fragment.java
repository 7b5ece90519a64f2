/*
 * Shows a paged, searchable list of PageInfo entries fetched from the server's
 * tabs_getPhotoInfoTabList.action endpoint, with pull-to-refresh and load-more. onResume calls
 * initData, which either re-binds the retained list or calls onRefresh(page); the HttpRequest
 * callbacks parse the reply into vo and current, and processPhotoInfoTabList merges it into
 * m_aPageInfos and updates the last-page and empty-view state. When the preference-driven cache is
 * on, unsearched first pages are saved and reused when a request fails. onCreate must run before
 * onCreateView, because the adapter that iniView attaches is built there.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.base.vo.PhotoInfoTabVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * [生活圈的Layout1]
 */
public class SQCircleLayout1Fragment extends AppsRootFragment implements View.OnClickListener,
		HttpRequestListener, LoadingCancelListener, OnItemClickCallback, OnLoadMoreRefreshListener {
	/**
	 * Set only by processPhotoInfoTabList; onLoadMore checks it, and initData uses it to restore
	 * the footer state without a request.
	 */
	protected boolean isLastPage;
	/**
	 * ListView控件
	 */
	protected AppsRefreshListView m_vListView;
	/**
	 * Adapter
	 */
	PageInfoAdapter mSQAdapter;
	/**
	 * 服务器配置的路径
	 */
	protected String ServerUrL;
	/**
	 * PageInfo数据集合
	 */
	protected ArrayList m_aPageInfos;
	/**
	 * 当前是第几页
	 */
	protected int current = 1;
	/**
	 * 用来是否判断是否是第一次刷新控件，加载数据
	 */
	private boolean refreshView = false;
	/**
	 * 设置网络情况为空或无网情况下时的ui展示
	 */
	protected AppsEmptyView mAppsEmptyView;
	/**
	 * Read from preferences in onCreate; when true, unsearched first-page responses are saved and
	 * read back when a request fails.
	 */
	protected Boolean mOpenCache = false;
	/**
	 * 加载框
	 */
	protected LoadingDialog loginDialog;
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * 网络请求
	 */
	protected HttpRequest request;
	protected Button mButton;
	/**
	 * Endpoint built in onRefresh; together with the tab id it is also the cache key, so it must
	 * be set before ReadCacheDate is called.
	 */
	protected String mUrl;
	/**
	 * Most recently parsed response; processPhotoInfoTabList reads its page list, page number and
	 * total count.
	 */
	PhotoInfoTabVO vo;
	/**
	 * searchkey值
	 */
	protected String msaechKey;
	protected Button searchBt;
	/**
	 * Its window token is used in onDestroyView to hide the keyboard.
	 */
	protected EditText searchEditText;
	/**
	 * 点击搜索所有
	 */
	protected TextView mTextViewSearchAll;
	/**
	 * 是否展示demo数据
	 */
	boolean isShowDemoData=false;

	/**
	 * 处理有缓存情况下的UI展示
	 */
	public void DealALLCacheView(boolean isRefresh) {
		// Replaces vo and current with the cached response, fills the list from it, then lets
		// processPhotoInfoTabList recompute the last-page flag and the empty view from that cached
		// vo.
		if (mOpenCache) {
			PhotoInfoTabVO cachedVo = ReadCacheDate();
			if (cachedVo != null) {
				vo = cachedVo;
				current = vo.getCurrent();
				if (current == 1) {
					m_aPageInfos.clear();
					mSQAdapter.notifyDataSetChanged();
				}
				List<PageInfo> mPageinfos = (List<PageInfo>) vo.getPageInfolist();
				if (mPageinfos != null && mPageinfos.size() > 0){
					if (current == 1) {
						m_aPageInfos.clear();
						mSQAdapter.notifyDataSetChanged();
					}
				m_aPageInfos.addAll(mPageinfos);
				mSQAdapter.setCount(m_aPageInfos);
					
				}
				processPhotoInfoTabList();// 加载数据
			}
		}
	}
	
	/**
	 * 从缓存中读取数据
	 * @return  VO信息实体类
	 */
	public PhotoInfoTabVO ReadCacheDate(){
		PhotoInfoTabVO mPhotoInfoTabVO=null;
		if(mOpenCache){
			// Returns null when caching is off or nothing is stored for this url and tab id.
			AppsCacheManager.getInstance();
			mPhotoInfoTabVO= AppsCacheManager.loadPhotoInfoTab(mContext, mUrl, fragmentInfo.getCustomizeTabId());
		}
		return mPhotoInfoTabVO;
	}
	
	/**
	 * 从demo数据中读取数据
	 * @return demo数据
	 */
	public String ReadDemoDateText(){
		String json;
		// Reads the bundled demo JSON from the assets folder.
		json =MainTools.startParse(mContext, "assets/demo_data/circle_demo_data.info"); 
		return json;
	}
	
	/**
	 * 展示demo数据
	 * @param json demo数据
	 */
	public void ShowDamoData(String json){
		// Follows the same steps as the success path: parse, cache an unsearched first page, then
		// process. If parsing yields null, vo and current keep their earlier values. A
		// JSONException is printed and the list is left unchanged.
		if(json!=null){
			try{
				PhotoInfoTabVO parsedVo = PhotoInfoTabVO.createFromJSON(MainTools.subStringToJSONObject(json));
				if (parsedVo != null) {
					vo = parsedVo;
					current = parsedVo.getCurrent();
				}
				if (mOpenCache && current == 1 && TextUtils.isEmpty(msaechKey)) {
					AppsCacheManager.getInstance();
					AppsCacheManager.saveArticleUrlTab(mContext, mUrl, fragmentInfo.getCustomizeTabId(), json);
				}
				processPhotoInfoTabList();
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * 当网络请求失败的时候调用
	 * 
	 * @param request
	 *            请求的对象
	 * @param errorInfo
	 *            错误信息
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String errorInfo) {
		// Both the refresh header and the load-more footer are stopped, because either gesture may
		// have started this request.
		onCancelLoadingDialog();
		m_vListView.stopRefresh();
		m_vListView.stopLoadMore();
		if(isShowDemoData){
			String data=ReadDemoDateText();
			ShowDamoData(data);
		}else{
			// current holds the page of the last parsed response, not the page just requested. So
			// after page 2 has loaded, a failed refresh shows the no-connection view rather than
			// the cache.
			if (mOpenCache && current == 1 && TextUtils.isEmpty(msaechKey)){
				DealALLCacheView(false);
			}
			else {
				mAppsEmptyView.setVisibility(View.VISIBLE);
				m_vListView.setVisibility(View.GONE);
				mAppsEmptyView.showNoConnect();// 显示网络断开图标
			}
		}
	}

	/**
	 * 当集成HttpRequestListener的类成功请求网络后，会调用此方法
	 * 
	 * @param request
	 *            请求的对象
	 * @param responseHeaders
	 *            Headers的得到的值，暂时没用到可忽略
	 * @param fullResponse
	 *            得到的Json数据
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String responseHeaders, String fullResponse) {
		onCancelLoadingDialog();
		m_vListView.stopRefresh();
		m_vListView.stopLoadMore();
		if(isShowDemoData){
			String json=ReadDemoDateText();
			ShowDamoData(json);
		}else{
			// An empty or null body leaves the list and paging flags as they were.
			if (!TextUtils.isEmpty(fullResponse) && fullResponse != null) {
				try {
					// The request asks for a jsoncallback wrapper, and the body goes through
					// MainTools.subStringToJSONObject before it is parsed.
					PhotoInfoTabVO parsedVo = PhotoInfoTabVO.createFromJSON(MainTools.subStringToJSONObject(fullResponse));
					if (parsedVo != null) {
						vo = parsedVo;
						current = parsedVo.getCurrent();
					}
					// Only the first page without a search key is cached, so the cache always
					// holds the unfiltered start of the list.
					if (mOpenCache && current == 1 && TextUtils.isEmpty(msaechKey)) {
						AppsCacheManager.getInstance();
						AppsCacheManager.saveArticleUrlTab(mContext, mUrl, fragmentInfo.getCustomizeTabId(), fullResponse);
					}
					processPhotoInfoTabList();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	protected void iniView(View view) {
		mTextViewSearchAll = (TextView) view.findViewById(R.id.search_all_list);
		m_vListView = (AppsRefreshListView) view.findViewById(R.id.listView);
		// mSQAdapter already exists at this point because onCreate built it.
		m_vListView.setAdapter(mSQAdapter);
		m_vListView.setPullLoadEnable(true);
		m_vListView.setPullRefreshEnable(true);
		m_vListView.setRefreshListener(this);
		m_vListView.setItemClickCallback(this);
		m_vListView.setDividerHeight(0);
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.emptyview_base);
		searchBt = (Button) view.findViewById(R.id.search_le2);
		searchEditText = (EditText) view.findViewById(R.id.ed_search_le2);
		// The search and search-all listeners receive this fragment so they can act on its search
		// key and list.
		searchBt.setOnClickListener(new SearchClickListener(this));
		mTextViewSearchAll.setOnClickListener(new ClearSearchClickListener(this));
	}
	
	

	/**
	 * 初始化要展示的数据
	 */
	protected void initData() {
		// Page 1 is fetched when the list is empty or refreshView is set; the flag is reset first
		// so it causes just one reload. Otherwise the retained list, for example on returning from
		// a pushed fragment, is shown again with no network call.
		if (m_aPageInfos == null || m_aPageInfos.size() <= 0 || refreshView) {
			if (refreshView)
				refreshView = false;
			onRefresh();
		} else {
			mSQAdapter.setCount(m_aPageInfos);
			if (isLastPage)
				m_vListView.setLastPage(true);
			else {
				m_vListView.setLastPage(false);
				m_vListView.setPullLoadEnable(true);
			}
		}
	}
	
	 /**
     * 取消LoadingDialog
     */
	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null)
			loginDialog.dismiss();
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * 创建Page的时候就会调用方法
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		/**
		 * 是否展示demo数据
		 */
		isShowDemoData=false;
		if(isShowDemoData)
			fragmentInfo.setCustomizeTabId("402882e541a937820141abd3c25e04a4");
		// These fields are set before super.onCreate. The cache switch is the "OpenCache" key in
		// the "cache.data" preferences and defaults to false.
		mContext = getActivity();
		m_aPageInfos = new ArrayList();
		mSQAdapter = new PageInfoAdapter(m_aPageInfos, getActivity());
		loginDialog = new LoadingDialog(getActivity(), this);
		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();
		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache",
				false, 2);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 创建布局
	 * 
	 * @param inflater
	 *            inflater
	 * @param container
	 *            父布局
	 * @param savedInstanceState
	 *            保存创建布局的信息
	 * @return 布局器
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// false keeps the view detached, because the fragment manager adds it to the container.
		View view = inflater.inflate(R.layout.fragment_tabs_sqcircle_layout1_main_view, container, false);
		iniView(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The keyboard is hidden while the edit text's window token is still valid, before super
		// tears the view down.
		CommonUtils.hideSoftKeyboard(getActivity(), searchEditText.getWindowToken());
		super.onDestroyView();
	}

	/**
	 * 当点击ListView某一项时
	 * 
	 * @param parent
	 *            列表
	 * @param view
	 *            当前选中的View
	 * @param position
	 *            点中的位置
	 * @param id
	 *            当前数据的id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The detail fragment gets a copy of this tab's id, system tab name and layout, titled
		// with the clicked entry. position is used directly as an index into m_aPageInfos.
		AppsFragmentInfo fragmentInfo_new = new AppsFragmentInfo();
		fragmentInfo_new.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
		fragmentInfo_new.setTitle(((PageInfo) m_aPageInfos.get(position)).getTitle());
		fragmentInfo_new.setSysTabName(fragmentInfo.getSysTabName());
		fragmentInfo_new.setLayout(fragmentInfo.getLayout());
		String tabId = ((PageInfo) m_aPageInfos.get(position)).getId();
		SQCircleLayout1FragmentPlaza dtf = new SQCircleLayout1FragmentPlaza(this, tabId);
		pushNext(dtf, true);
		dtf.fragmentInfo = fragmentInfo_new;
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// Requests the page after the last parsed one; for example, with page 2 shown, this asks
		// for page 3.
		if (!isLastPage)
			onRefresh(current + 1);
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh() {
		onRefresh(1);
	}

	/**
	 * 根据page刷新数据
	 * 
	 * @param page
	 */
	protected void onRefresh(int page) {
		// Built lazily and reused by later requests; both callbacks come back to this fragment.
		if (request == null)
			request = new HttpRequest(getActivity());
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		parameters.put("current", String.valueOf(page));
		// The current search key is sent on every page, so load-more keeps the same filter.
		parameters.put("jsoncallback", "apps123callback");
		if (!TextUtils.isEmpty(msaechKey))
			parameters.put("searchKey", msaechKey);
		mUrl = new StringBuffer().append(ServerUrL).append("/Apps123/tabs_getPhotoInfoTabList.action")
				.toString();
		if (loginDialog != null)
			loginDialog.showWithMessage(CommonUtils.getStringResource(getActivity(), R.string.str_loading));
		request.sendRequest(this, mUrl, parameters);
	}

	@Override
	public void onResume() {
		// The data is prepared before super.onResume runs.
		initData();// 加载数据
		super.onResume();
	}

	/**
	 * 处理数据
	 */
	protected void processPhotoInfoTabList() {
		// Page 1 replaces the list and later pages append to it; a response with no entries adds
		// nothing.
		if (vo != null && vo.getPageInfolist().size() > 0) {
			if (vo.getCurrent() == 1){
				m_aPageInfos.clear();
				mSQAdapter.notifyDataSetChanged();
			}
			
			m_aPageInfos.addAll(vo.getPageInfolist());
			mSQAdapter.setCount(m_aPageInfos);
		}
		// The list is on its last page once the collected entries reach the server's total. For
		// example, with a total of 20 and 10 per page: after page 1 there are 10 < 20, so more can
		// load; after page 2 there are 20 >= 20, so it is the last page. A null vo also counts as
		// the last page.
		if (m_aPageInfos != null && (vo == null || m_aPageInfos.size() >= vo.getCount())) {
			isLastPage = true;
			m_vListView.setLastPage(true);
		} else {
			isLastPage = false;
			m_vListView.setLastPage(false);
			m_vListView.setPullLoadEnable(true);
		}
		// An empty list swaps the list view for the "no content" empty view.
		if (m_aPageInfos == null || m_aPageInfos.size() == 0) {
			m_vListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.showEmptyContent();// 没找到数据
		} else {
			m_vListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
		}
	}
}
