/*
 * Shows a paged list of items fetched from the server, two items per list row, with
 * pull-to-refresh and load-more. onResume sends a page-1 request only when no rows exist yet.
 * onRefresh(int) sends each request, and httpRequestDidFinish parses the reply, saves it to the
 * cache under mUrl, appends its items to PhotoFristList and rebuilds mPageChildList, the rows the
 * adapter draws, through convertToListViewPageInfoList. The fields current and isLastPage carry
 * paging state between replies and onLoadMore. On an empty reply or a failure, DealALLCacheView
 * shows the cached copy when caching is on, and isShowDemoData swaps both paths for a bundled demo
 * asset.
 */
package cn.tormerio.shell.tabs.sqlink_web_info_tab.layout1;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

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
import cn.tormerio.base.vo.SqPhotoLayout;
import cn.tormerio.base.vo.nh.PageListChildList;
import cn.tormerio.base.vo.nh.PageListChildst;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SQLink_Web_Info_TabLayout1Fragment extends AppsRootFragment implements OnLoadMoreRefreshListener, LoadingCancelListener,OnItemClickCallback,HttpRequestListener{
	
	/**
	 * Server base read from AppsDataInfo in onCreate; onRefresh appends the request path to it to
	 * form mUrl.
	 */
	private String ServerUrL;
	/**
	 * 当前页码
	 */
	protected int current = 1;
	/**
	 * 缓存开关
	 */
	protected Boolean mOpenCache = false; 
	
	/**
	 * 最底层的Url
	 */
	private String mUrl;
	
	private AppsRefreshListView m_vListView;
	
	private AppsEmptyView mAppsEmptyView;
	
	private Context mContext;
	
	public ArrayList PhotoFristList;//从服务器段获取的数据集合，两条数据显示在一行
	public ArrayList mPageChildList;//ListView所需的ArrayList，每个元素是一行，实际为PageListChildList
	
	private WebInfoAdapter mSQLink_Web_Info_TabLayout1Adapter;
	
	private HttpRequest request;
	private SqPhotoLayout mSqPhotoLayout;
	/**
	 * load more flag
	 */
	protected boolean isLastPage;
	
	/**
	 * Shown by onRefresh and dismissed by onCancelLoadingDialog at the start of both HTTP
	 * callbacks.
	 */
	private LoadingDialog loginDialog;
	
	/**
	 * When true, both HTTP callbacks ignore the server outcome and render the bundled demo asset;
	 * onCreate sets it to false.
	 */
	private boolean isShowDemoData = false;
	
	/**
	 * 从缓存中获取表单数据   处理缓存中的数据
	 */
	public SqPhotoLayout ReadFirstCacheDate() {
		// Returns null when caching is off or nothing is stored. The key pairs mUrl with the same
		// fixed id the response handlers save under, so mUrl must already have been set by
		// onRefresh.
		SqPhotoLayout result = null;
		if(mOpenCache){//如果开启了缓存，则从缓存中读取数据
			AppsCacheManager ac1 = AppsCacheManager.getInstance();
			result = ac1.loadSqPhotoLayout(mContext, mUrl, "402881e53537f04f013550ef33df002a");
		}
		return result;
	}
	

	
	/**
	 * 在列表中将缓存数据显示,加载缓存时调用
	 * @param isFirstCache 缓存没有数据时，提示无联网或者没有数据
	 */
	public void  DealALLCacheView(boolean isFirstCache) {
		// Starts from an empty item list. When caching is off or the cache is empty,
		// mSqPhotoLayout keeps whatever the last parsed reply left, so that in-memory page is
		// shown instead.
		PhotoFristList.clear();
		if(mOpenCache){//如果开启了缓存，则从缓存中读取数据
			SqPhotoLayout pListInfo = ReadFirstCacheDate();
			if(pListInfo !=null){
				mSqPhotoLayout = pListInfo;//保存到成员变量中
				current = mSqPhotoLayout.getCurrent();
			}
		}
		if (mSqPhotoLayout != null) { 
			if (mSqPhotoLayout.getPageList().size() > 0) {
				if(current == 1){
					PhotoFristList.clear();
				}
				// Points PhotoFristList at the list returned by getPageList rather than appending,
				// so only the cached page's items are shown.
				PhotoFristList = mSqPhotoLayout.getPageList();
			}

		}
		
		// Load-more stays open while fewer items are held than the reply's total count; holding 6
		// of 10 keeps it open, and 10 of 10 marks the last page.
		if(PhotoFristList == null || mSqPhotoLayout == null || PhotoFristList.size() < mSqPhotoLayout.getCount() ) {

			isLastPage = false;
			m_vListView.setLastPage(false);

			m_vListView.setLoadMoreVisible(true);
		} else {

			isLastPage = true;
			m_vListView.setLastPage(true);
		}

		
		// Rows are cleared only on page 1; later pages add converted rows only when no rows are
		// shown yet.
		if (this.mSQLink_Web_Info_TabLayout1Adapter != null && PhotoFristList != null && PhotoFristList.size() > 0) {


			m_vListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			if (current == 1) {// 首页，清除旧数据
				mPageChildList.clear();
				this.mSQLink_Web_Info_TabLayout1Adapter
						.notifyDataSetChanged();
			}
			if (this.mPageChildList.isEmpty()) {
				this.mPageChildList
						.addAll(convertToListViewPageInfoList(PhotoFristList));
			}
			WebInfoAdapter.warmUp();
		} else { 

			m_vListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			// isFirstCache is true after an empty server reply and false after a failed request,
			// which picks the empty-content or the no-connection message.
			if(isFirstCache){
				mAppsEmptyView.showEmptyContent();
			}else{
				this.mAppsEmptyView.showNoConnect();
			}
		}

	}
	
	/**
	 * 读取本地Demo数据
	 *  
	 */
	public String ReadDemoDateText() {
		return MainTools.startParse(mContext, "assets/demo_data/weblink_demo_data.info");
	}
	
	public void ShowDamoData(String Text) {
		// 保存表单数据并更新缓存
		if (Text != null) {
			try {
				JSONObject j = MainTools.subStringToJSONObject(Text);
				if (j != null) {
					AppsCacheManager ac1 = AppsCacheManager.getInstance();
					ac1.saveArticleUrlTab(mContext, mUrl,
							"402881e53537f04f013550ef33df002a", Text);
					mSqPhotoLayout = SqPhotoLayout
							.createListFromJSONObject(j);
				}

				if (mSqPhotoLayout != null) {
					current = mSqPhotoLayout.getCurrent();// 将current作为页码来表示
					if (mSqPhotoLayout.getPageList().size() > 0) {
						if (current == 1) {
							PhotoFristList.clear();
						}
						PhotoFristList.addAll(mSqPhotoLayout
								.getPageList());
					}
					if (PhotoFristList == null
							|| PhotoFristList.size() < mSqPhotoLayout
									.getCount()) {
						isLastPage=false;
						m_vListView.setLastPage(false);
						m_vListView.setLoadMoreVisible(true);
						m_vListView.setVisibility(View.GONE);
						mAppsEmptyView.setVisibility(View.VISIBLE);
					} else {
						isLastPage=true;
						m_vListView.setLastPage(true);
						m_vListView.setVisibility(View.VISIBLE);
						mAppsEmptyView.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 主界面显示数据
			if (this.mSQLink_Web_Info_TabLayout1Adapter != null
					&& PhotoFristList != null && PhotoFristList.size() > 0) {
				mPageChildList.clear();
				this.mSQLink_Web_Info_TabLayout1Adapter
						.notifyDataSetChanged();
				this.mPageChildList
						.addAll(convertToListViewPageInfoList(PhotoFristList));
				WebInfoAdapter.warmUp();
			} else {

				m_vListView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.showEmptyContent();
			}
		}
		
	}
	
	
	
	/**
	 * 显示菊花，请求服务器
	 * @param current
	 */
	protected void onRefresh(int current) {
		// One HttpRequest is created lazily and reused for every page.
		if(request == null) {
			request = new HttpRequest(this.getActivity());
		}
		Map<String, String> map = new HashMap<String, String>();
		// current is sent as the requested page number; the reply's getCurrent later overwrites
		// the field current.
		map.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		map.put("current", String.valueOf(current));
		map.put("jsoncallback", "apps123callback");
		// mUrl also serves as the cache key, so it must be set before any cache read or write.
		mUrl = new StringBuffer().append(ServerUrL).append("/Apps123/mctab_searchPhotoInfo.action").toString();
		if(loginDialog!=null){
			loginDialog.showWithMessage(CommonUtils.getStringResource(getActivity(), R.string.str_loading));
		}
		
		// The reply comes back to this fragment through httpRequestDidFinish or
		// httpRequestDidFail.
		request.sendRequest(this, mUrl, map);
	}
	
	
	/**
	 * 将从服务器端获得的List转换成List<PageListChildList>
	 * <li>第一个参数：1.服务器端获得的List</li>
	 * <li>返回值：转换后的List</li>
	 */
	public ArrayList convertToListViewPageInfoList(ArrayList olist) {
		// Packs items into rows of two, and the last row takes size % 2 items. With 5 items,
		// pagesize = 5/2+1 = 3, giving rows [0,1], [2,3] and [4]. With 1 item, pagesize is 1,
		// below totalSize, so the single row takes all olist.size() items.
		int totalSize = 2;
		int pagesize = olist.size() / totalSize +1;
		ArrayList slist = new ArrayList();
		
		int k1 = 2;
		for(int i=0; i<pagesize; ++i) {
			PageListChildList p = new PageListChildList();
			ArrayList item = new ArrayList();
			int currentSize;
			if(pagesize < totalSize) {
				currentSize = olist.size();
				k1 = currentSize;
			} else {
				if(i==(pagesize-1)) {// 最后一页
					k1 = olist.size()%totalSize;// 最后一页的数
				}
			}
				
			for(int j=0; j<k1; ++j) {
				item.add((PageListChildst)olist.get(i*totalSize+j));
			}
			p.setPageChildList(item);
			slist.add(p);
		}
		return slist;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		isShowDemoData = false;
		mContext = getActivity();
		// Both lists exist before the adapter receives mPageChildList below; after that, the code
		// only clears and refills mPageChildList and never reassigns it.
		PhotoFristList = new ArrayList();
		mPageChildList = new ArrayList();
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		loginDialog = new LoadingDialog(mContext,this);
		mSQLink_Web_Info_TabLayout1Adapter = new WebInfoAdapter(this,mPageChildList,mContext);
		
		
		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache", false, 2);
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_sqlink_web_info_tab_layout1_view, container, false);
		initView(view);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Rows outlive view recreation, so returning to the tab reuses them; only an empty list
		// triggers a fresh page-1 request.
		if( this.mPageChildList != null && this.mPageChildList.size() > 0 ){
			WebInfoAdapter.warmUp();
			if(isLastPage) m_vListView.setLastPage(isLastPage);
		}else{
			initData();
		}
		
	}
	
	public void initView(View view) {	
		mAppsEmptyView = (AppsEmptyView) view
				.findViewById(R.id.sqlink_web_info_layout1_emtyView);
		m_vListView = (AppsRefreshListView) view
				.findViewById(R.id.sqlink_web_info_layout1_listView);
		m_vListView.setOnLoadMoreRefreshListener((OnLoadMoreRefreshListener) this);// 设置Listener监听加载更多
		m_vListView.setLoadMoreVisible(true);// 载入更多时显示
		m_vListView.setLoadMoreEnabled(true);// 可以加载更多
		m_vListView.setDividerHeight(0);
		m_vListView.setOnItemClickCallback((OnItemClickCallback) this);// 注册点击事件监听
		m_vListView.setAdapter(this.mSQLink_Web_Info_TabLayout1Adapter);
		m_vListView.setCacheColorHint(0);
	}
	
	public void initData(){
		onRefresh();

	}
	
	@Override
	public void onLoadMore() {
		// Asks for the page after the last one the server reported, so current 2 requests page 3;
		// nothing is sent once isLastPage is set.
		if (!isLastPage) {
			onRefresh(current + 1);
		}
	}
	
	@Override
	public void onRefresh() {
		onRefresh(1);
	}
	
	@Override
	public void onItemClick(AdapterView adpterview, View view, int position,
			long id) {
		
	}
	
	@Override
	public void onCancelLoadingDialog() {
		if(loginDialog!=null){
			loginDialog.dismiss();
		}
	}
	
	@Override
	public void httpRequestDidFinish(HttpRequest request, String tag,
			String response) {
		// The loading dialog and the list's refresh and load-more indicators are closed first,
		// whatever the outcome.
		onCancelLoadingDialog();
		m_vListView.onLoadMoreComplete();
		m_vListView.onRefreshComplete();
		if(isShowDemoData){
			ShowDamoData(ReadDemoDateText());
		}else{
			// An empty body counts as no data. With caching on, the stored copy is shown, falling
			// back to the empty-content message. With caching off, the screen is left as it was.
			if (TextUtils.isEmpty(response)) {
				//显示缓存数据
				if (mOpenCache) {
					DealALLCacheView(true);
				}
			
			} else if (response != null) {
				try {
					JSONObject j = MainTools.subStringToJSONObject(response);
					if (j != null) {
						AppsCacheManager ac1 = AppsCacheManager.getInstance();
						ac1.saveArticleUrlTab(mContext, mUrl,
								"402881e53537f04f013550ef33df002a", response);// 保存表单数据并更新缓存
						mSqPhotoLayout = SqPhotoLayout
								.createListFromJSONObject(j);// 获得服务器端的Object
					}
	
					// Paging state changes only when parsing produced a layout; a parse failure
					// keeps current and isLastPage from the previous reply.
					if (j != null && mSqPhotoLayout != null) {
						current = mSqPhotoLayout.getCurrent();// 将current作为页码来表示
						if (mSqPhotoLayout.getPageList().size() > 0) {
							// A page-1 reply restarts the item list and later pages append to it,
							// so PhotoFristList holds every page loaded so far.
							if (current == 1) {
								PhotoFristList.clear();
							}
							PhotoFristList.addAll(mSqPhotoLayout
									.getPageList());
						}
						if (PhotoFristList == null
								|| PhotoFristList.size() < mSqPhotoLayout
										.getCount()) {
							isLastPage=false;
							m_vListView.setLastPage(false);
							m_vListView.setLoadMoreVisible(true);
							m_vListView.setVisibility(View.VISIBLE);
							mAppsEmptyView.setVisibility(View.GONE);
						} else {
							isLastPage=true;
							m_vListView.setLastPage(true);
							m_vListView.setVisibility(View.VISIBLE);
							mAppsEmptyView.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 主界面显示数据
				if (this.mSQLink_Web_Info_TabLayout1Adapter != null
						&& PhotoFristList != null && PhotoFristList.size() > 0) {
					// Rows are rebuilt from all accumulated items instead of appended per page,
					// which keeps pairs aligned across pages: two pages of 3 items give rows
					// [0,1], [2,3] and [4,5] rather than [0,1], [2], [3,4], [5].
					mPageChildList.clear();
					this.mSQLink_Web_Info_TabLayout1Adapter.notifyDataSetChanged();
					this.mPageChildList
							.addAll(convertToListViewPageInfoList(PhotoFristList));
					WebInfoAdapter.warmUp();
					
					m_vListView.setVisibility(View.VISIBLE);
					mAppsEmptyView.setVisibility(View.GONE);
				} else {
					m_vListView.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					mAppsEmptyView.showEmptyContent();
				}
			}	
		}
	}
	
	@Override
	public void httpRequestDidFail(HttpRequest request, String tag) {
		onCancelLoadingDialog();
		m_vListView.onLoadMoreComplete();
		m_vListView.onRefreshComplete();
		if(isShowDemoData){
			ShowDamoData(ReadDemoDateText());
		}else{
			// On failure the cached copy is tried, falling back to the no-connection message;
			// without caching, the empty-content view is shown.
			if (mOpenCache) {// 是否启动缓存
				DealALLCacheView(false);
			}else{
				m_vListView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.showEmptyContent();
			}
		}
	}
}
