/*
 * Abstract paged list screen for a photo/info tab. onCreate reads the server URL and the cache
 * preference, and onCreateView inflates and wires the list. onResume then calls initData, which
 * either requests page 1 or rebinds the data it already holds. Each request goes through
 * onRefresh(page). The HttpRequestListener callbacks parse a PhotoInfoTabVO, cache first pages
 * when caching is on, and pass the rows to processPhotoInfoTabList to reload or append. A failed
 * or empty first page falls back to the cache or the empty view. Subclasses supply the row adapter
 * and may override the item click and the argument hook.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.base;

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
import cn.tormerio.base.vo.PhotoInfoTabVO;
import cn.tormerio.base.vo.VO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 类型为PHOTO_INFO_TAB的模板1布局，
 */
public abstract class Photo_Info_Tab_Level1LayoutBaseFragment extends AppsRootFragment implements HttpRequestListener, LoadingCancelListener, OnLoadMoreRefreshListener, OnItemClickCallback
{
	/**
	 * Operation codes for processPhotoInfoTabList; any other value makes it throw a
	 * RuntimeException.
	 */
	protected static final byte			LISTOPER_RELOAD			= 0;		// 列表操作为processPhotoInfoTabList方法使用：重新加载
	protected static final byte			LISTOPER_ADD			= 1;		// 列表操作为processPhotoInfoTabList方法使用：追加

	protected View 				rootView;
	protected Boolean 			isLoadMoreEnable 				= true;
	/**
	 * 当前页面环境
	 */
	protected Context 			mContext;
	/**
	 * 数据请求
	 */
	protected HttpRequest 		request;
	/**
	 * 数据加载的进度框
	 */
	protected LoadingDialog 	loginDialog;
	/**
	 * 服务器地址
	 */
	protected String 			ServerUrL;
	/**
	 * Full list URL, rebuilt by each onRefresh call; the cache save and load use it together with
	 * the tab id as key.
	 */
	protected String 			mUrl;
	/**
	 * 数据列表
	 */
	protected List 		m_aPageInfos;

	/**
	 * 列表对象
	 */
	protected AppsRefreshListView 	m_vListView;
	/**
	 * Replaced on every reload; an append adds rows to the same list object this adapter was built
	 * on and then only calls notifyDataSetChanged.
	 */
	private AppsArrayAdapter 		m_vAdapter;
	/**
	 * 空页面
	 */
	protected AppsEmptyView 		mAppsEmptyView;
	/**
	 * 判断是否是最后一页
	 */
	protected boolean 			isLastPage;
	
	/**
	 * Set from preferences in onCreate; while false nothing is cached and a failed or empty first
	 * page goes straight to the empty view.
	 */
	protected Boolean 			mOpenCache 				= false;

	/**
	 * Page number of the last response received, starting at 1; load-more asks for current + 1 and
	 * the failure paths compare it against 1.
	 */
	protected int 				current 				= 1;
	/**
	 * Last parsed or cached response; its count is the total row count that decides whether more
	 * pages remain.
	 */
	PhotoInfoTabVO 		vo;
	
	public Photo_Info_Tab_Level1LayoutBaseFragment(){
	}

	public Photo_Info_Tab_Level1LayoutBaseFragment(AppsFragmentActivity paramRootFragment, int paramInt)
	{
		super(paramRootFragment, paramInt);
	}
	/**
	 *  加载缓存
	 */
	public void DealCacheView(boolean nulldata)
	{

		// With caching on, a cached response restores rows and paging state. With no cached
		// record, or with caching off, the empty view replaces the list, showing empty content
		// when nulldata is true and a no-connection state otherwise.
		if (mOpenCache)
		{

			vo = ReadCacheDate();
			if (vo != null)
			{
				current = vo.getCurrent();
				// A cached response with current 1 replaces the list, while any other page number
				// is appended to it.
				processPhotoInfoTabList(vo.getPageInfolist(), (vo.getCurrent() == 1) ? LISTOPER_RELOAD : LISTOPER_ADD);

				// 判断是否是最后一页了
				if (m_aPageInfos != null && m_aPageInfos.size() < vo.getCount())
				{
					// Example: 20 rows shown and a cached count of 45 leaves load-more open; 45
					// rows of 45 marks the last page.
					isLastPage = false;
					m_vListView.setLastPage(false);
					m_vListView.setLoadMoreEnable(true);
				}
				else
				{
					isLastPage = true;
					m_vListView.setLastPage(true);
				}
			}
			else
			{
				mAppsEmptyView.setVisibility(View.VISIBLE);
				m_vListView.setVisibility(View.GONE);
				if (nulldata)
				{
					mAppsEmptyView.showEmptyContent();
				}
				else
				{
					mAppsEmptyView.showNoConnect();
				}
			}
		}
		else
		{
			mAppsEmptyView.setVisibility(View.VISIBLE);
			m_vListView.setVisibility(View.GONE);
			if (nulldata)
			{
				mAppsEmptyView.showEmptyContent();
			}
			else
			{
				mAppsEmptyView.showNoConnect();
			}
		}

	}

	/**
	 *  读取缓存数据
	 */
	public PhotoInfoTabVO ReadCacheDate()
	{
		PhotoInfoTabVO vo = null;
		if (mOpenCache)
		{
			// Every cache read and write in this class calls ensureDatabase first.
			AppsCacheManager.ensureDatabase();
			// Keyed by request URL and tab id, the same pair httpRequestDidFinish saves under.
			vo = AppsCacheManager.loadPhotoInfoTab(mContext, this.mUrl, getCustomizeTabId());
		}
		return vo;
	}
	

	/**
	 *  创建适配器
	 */
	protected abstract AppsArrayAdapter getListViewAdapyer(List aPageInfos);

	@Override
	public void httpRequestDidFail(HttpRequest paramHttpRequest, String paramString)
	{

		// Both the pull-refresh and the load-more indicators are stopped, whichever one started
		// the request.
		onCancelLoadingDialog();
		m_vListView.stopRefresh();
		m_vListView.stopLoadMore();

		// Only a failed first page falls back. A failed later page keeps the rows shown, and
		// because current is unchanged, the next load-more asks for the same page again.
		if (current == 1)
			DealCacheView(false);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest paramHttpRequest, String paramString1, String requestData)
	{
		onCancelLoadingDialog();
		m_vListView.stopRefresh();
		m_vListView.stopLoadMore();

		// An empty body on the first page counts as no data (empty content), not as a lost
		// connection.
		if (TextUtils.isEmpty(requestData))
		{
			if (current == 1)
			{
				DealCacheView(true);
			}
		}
		else
		{
			try
			{
				if (requestData != null )
				{
					// The raw text is reduced to its JSON object before parsing; a JSONException
					// is only logged, leaving the list as it was.
					vo = PhotoInfoTabVO.createFromJSON(MainTools
							.subStringToJSONObject(requestData));
					if (vo != null)
					{

						// current follows the page number the server reports rather than the one
						// that was requested.
						current = vo.getCurrent();

						// Only first pages are written, so a later cache restore shows one page
						// and leaves load-more open when the stored count is larger.
						if (mOpenCache && vo.getCurrent() == 1)
						{
							AppsCacheManager.ensureDatabase();
							AppsCacheManager.saveArticleUrlTab(mContext, this.mUrl, getCustomizeTabId(), requestData);
						}

						processPhotoInfoTabList(vo.getPageInfolist(), (vo.getCurrent() == 1) ? LISTOPER_RELOAD : LISTOPER_ADD);
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
	}
	/**
	 *  初始化数据
	 */
	protected void initData()
	{
		// Fetches page 1 when nothing is loaded; otherwise rebinds the kept rows, which gives a
		// newly created list view its adapter again.
		if (vo == null || m_aPageInfos == null || m_aPageInfos.size() <= 0)
		{
			onRefresh();
		}
		else
			processPhotoInfoTabList(m_aPageInfos, LISTOPER_RELOAD);
	}
	/**
	 * 初始化监听
	 */
	public void initListener()
	{
		// initView already registered the paging listener, so it is set again here to the same
		// object.
		m_vListView.setOnItemClickCallback((OnItemClickCallback) this); // 为listview添加item点击事件
		m_vListView.setOnLoadMoreRefreshListener((OnLoadMoreRefreshListener) this);
	}
	/**
	 * 初始化控件
	 */
	public void initView(View paramView)
	{
		this.m_vListView = ((AppsRefreshListView) paramView.findViewById(R.id.listView));
		this.m_vListView.setLoadMoreEnable(true);
		this.m_vListView.setRefreshEnable(true);
		this.m_vListView.setOnLoadMoreRefreshListener(this);
		
		this.m_vListView.setDividerHeight(0);

		mAppsEmptyView = (AppsEmptyView) paramView.findViewById(R.id.emptyview_base);
		
		setRefreshListViewLoadMoreEnable();
	}
	
	@Override
	public void onCancelLoadingDialog()
	{
		if (this.loginDialog != null)
			this.loginDialog.dismiss();

	}
	
	/**
	 *  返回自定义模板Id
	 */
	protected String getCustomizeTabId()
	{

		// fragmentInfo comes from AppsRootFragment; this id is sent with every list request and is
		// part of the cache key.
		return fragmentInfo.getCustomizeTabId();
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		// Context, dialog, server URL and cache flag are set before super.onCreate, so they exist
		// before any view or request code runs.
		this.mContext = getActivity();
		this.loginDialog = new LoadingDialog(this.mContext, this);

		AppsDataInfo localMyApplication = AppsDataInfo.getInstance(this.mContext);
		this.ServerUrL = localMyApplication.getServer();
		// Defaults to false when the preference has not been stored.
		this.mOpenCache = ((Boolean) PreferenceUtils.getPreference(this.mContext, "cache.data", "OpenCache", Boolean.valueOf(false), 2));
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle arg2)
	{
		// 初始化布局
		View view = paramLayoutInflater.inflate(R.layout.fragment_tabs_photo_info_tab_level1_base, paramViewGroup, false);
		this.rootView = view;
		initView(view);

		// 初始化监听
		initListener();

		return view;
	}
	
	@Override
	public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		// Positions past the end of the data list are ignored.
		if (this.m_aPageInfos != null && paramInt < this.m_aPageInfos.size())
		{
			onItemClick((VO) this.m_aPageInfos.get(paramInt));
		}
	}
	
	protected void onItemClick(VO pageinfo_vo)
	{
		Bundle bundle = new Bundle();
		// The detail fragment reads this entry under the same "pageinfo" key.
		bundle.putSerializable("pageinfo", pageinfo_vo);
		// Hook for subclasses to add arguments, such as the show_price flag the detail fragment
		// reads; the base version adds nothing.
		onPutArguments(bundle);
		Photo_Info_Tab_LayoutDetailFragment newDetailFragment = new Photo_Info_Tab_LayoutDetailFragment(this);
		newDetailFragment.setArguments(bundle);
		pushNext(newDetailFragment, true);
	}
	
	@Override
	public void onLoadMore()
	{
		// Does nothing once the last page is reached; example: with current 2 the request asks for
		// page 3.
		if (!isLastPage) onRefresh(current + 1);
	}
	
	protected void onPutArguments(Bundle arguments)
	{

	}

	@Override
	public void onRefresh()
	{
		// Pull-to-refresh always starts again at page 1, which makes the response replace the list
		// instead of appending.
		onRefresh(1);
	}

	/**
	 * 网络请求：下载数据
	 * 
	 * @param pageIndex
	 *            当前页数
	 */
	protected void onRefresh(int pageIndex){
		if (this.request == null)
		{
			// A single HttpRequest is created lazily and reused for every page.
			this.request = new HttpRequest(getActivity());
		}

		// 网络请求参数
		Map paramsMap = new HashMap();
		paramsMap.put("customizeTabId", getCustomizeTabId());
		// The page number is sent as a string parameter.
		paramsMap.put("current", String.valueOf(pageIndex));
		paramsMap.put("jsoncallback", "apps123callback");

		StringBuffer localStringBuffer = new StringBuffer().append(this.ServerUrL).append("/Apps123/tabs_getPhotoInfoTabList.action");
		// Kept in a field so the response handler and cache reads use the same URL as key.
		this.mUrl = localStringBuffer.toString();

		if (this.loginDialog != null)
			this.loginDialog.showWithMessage(CommonUtils.getStringResource(this.mContext, R.string.str_loading));

		// The reply comes back through httpRequestDidFinish or httpRequestDidFail on this
		// fragment.
		this.request.sendRequest(this, this.mUrl, paramsMap);
	}
	
	@Override
	public void onResume()
	{
		// Runs on every resume, so returning to this screen rebinds the kept rows instead of
		// fetching them again.
		initData();
		super.onResume();
	}
	
	@Override
	public void onStop(){
		super.onStop();
	}
	
	/**
	 * 处理列表数据：重新加载或追加
	 * 
	 * @param aPageInfos
	 * @param oper
	 */
	protected void processPhotoInfoTabList(List aPageInfos, byte oper)
	{
		// Reload replaces both the data list and the adapter; it is skipped when the rows are null
		// or the fragment has no activity.
		if (oper == LISTOPER_RELOAD)
		{
			if ((aPageInfos != null) && (getActivity() != null))
			{
				this.m_aPageInfos = aPageInfos;
				this.m_vAdapter = getListViewAdapyer(this.m_aPageInfos);
				this.m_vListView.setAdapter(this.m_vAdapter);
			}
		}
		else if (oper == LISTOPER_ADD)
		{
			// Append grows the current list in place; a null or empty page changes nothing.
			if ((aPageInfos != null) && (aPageInfos.size() > 0))
			{
				this.m_aPageInfos.addAll(aPageInfos);
				this.m_vAdapter.notifyDataSetChanged();
			}
		}
		else
			throw new RuntimeException("oper != LISTOPER_RELOAD && oper != LISTOPER_ADD");
		// After either operation, an empty list shows the empty view; otherwise vo's total count
		// sets the last-page state. Example: 10 rows with a count of 25 keeps load-more on, while
		// 25 of 25 sets last page.
		if ((this.m_aPageInfos == null) || (this.m_aPageInfos.size() == 0))
		{
			this.m_vListView.setVisibility(View.GONE);
			this.mAppsEmptyView.setVisibility(View.VISIBLE);
			this.mAppsEmptyView.showEmptyContent();
		}
		else
		{
			if (this.m_aPageInfos.size() >= vo.getCount())
			{
				isLastPage = true;
				m_vListView.setLastPage(true);
			}
			else
			{
				isLastPage = false;
				m_vListView.setLastPage(false);
				m_vListView.setLoadMoreEnable(true);
			}
			this.m_vListView.setVisibility(View.VISIBLE);
			this.mAppsEmptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置翻页监听使用
	 */
	public void setRefreshListViewLoadMoreEnable()
	{
		isLoadMoreEnable = true;
		m_vListView.setLoadMoreEnable(true);
	}
	
}
