/*
 * Base for a paged list of photo gallery entries fetched from the tabs_getPhotoGalleryLevel2ByPage
 * endpoint. onRefresh and onLoadMore call loadPage, which sends the tab id and page number through
 * HttpRequest; the answer arrives in httpRequestDidFinish or httpRequestDidFail. A successful
 * answer is parsed into PhotoinfoLayout1, sets currentPage, is cached when it is page 1 and
 * caching is on, and is passed to updateList, which replaces the list for page 1 and appends for
 * later pages. The list size is then compared with the reported count to decide whether more pages
 * can load. Subclasses supply the adapter, and tapping an item pushes the detail content fragment.
 */
package cn.tormerio.shell.tabs.photo_gallery_level2.base;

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
import cn.tormerio.base.vo.nh.PageChild;
import cn.tormerio.base.vo.nh.PhotoinfoLayout1;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public abstract class Photo_Gallery_Level2_Layout_LevelFragment extends AppsRootFragment
implements HttpRequestListener,LoadingCancelListener,OnLoadMoreRefreshListener,OnItemClickCallback{
	
	//加载框
	protected LoadingDialog loadingDialog;
	//服务器地址
	protected String serverUrl;
	//当前页面列表Response链接
	protected String requestUrl;
	//页面列表view;LIstView
	protected AppsRefreshListView listView;
	//空数据视图
	protected AppsEmptyView emptyView;
	//首次启动
	protected Boolean firstLoad=true;
	//缓存标示
	protected Boolean cacheEnabled =false;
	//数据请求
	protected HttpRequest requestHelper;
	//rootView
	protected View rootView;
	//列表数据源
	protected List dataList;
	//当前显示页面
	protected int currentPage = 1;
	//是否是最后一页
	protected boolean isLastPage;
	
	protected Context context;
	
	PhotoinfoLayout1 photoInfo;
	/**
	 * 创建列表适配器
	 * @param dataList
	 * @return
	 */
	protected abstract AppsArrayAdapter createAdapter(List dataList);
	
	/**
	 * 点击item加载detailFragment
	 * @param pageInfo
	 */
	protected void openDetail(PageChild pageInfo) {
		// Only "pageinfo" is set, so the detail fragment reads show_price as false and leaves its
		// price panel at the layout default.
		Bundle bundle = new Bundle();
		bundle.putSerializable("pageinfo", pageInfo);
		Photo_Gallery_Level2_LayoutDetail_Content_Fragment fragment = new Photo_Gallery_Level2_LayoutDetail_Content_Fragment(this);
		fragment.setArguments(bundle);
		pushNext(fragment, true);
	}
	
	/**
	 * One HttpRequest is reused. requestUrl is rewritten on every call and also serves as the
	 * cache key in loadFromCache and in the save on page 1.
	 */
	private void loadPage(int page){
		if(requestHelper==null){
			requestHelper=new HttpRequest(getActivity());
		}
		Map map=new HashMap();
		map.put("customizeTabId",fragmentInfo.getCustomizeTabId());
		// Page 3, for example, is sent as "current" = "3".
		map.put("current",String.valueOf(page));
		map.put("jsoncallback","apps123callback");
		requestUrl = new StringBuffer().append(serverUrl).append("/Apps123/tabs_getPhotoGalleryLevel2ByPage.action").toString();
		if(loadingDialog!=null){
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
		}
		requestHelper.sendRequest(this, requestUrl, map);
	}
	/**
	 * oper 0 replaces dataList and builds a new adapter, but only when data is non-null and the
	 * fragment is attached. oper 1 appends non-empty data to the existing list. Any other value
	 * throws.
	 */
	private void updateList(List dataList, byte oper) { //oper  0：加载数据;1：加载更多
		if (oper == 0) {
			if (dataList != null && getActivity() != null) {
				this.dataList=dataList;
				listView.setAdapter(createAdapter(dataList));
			}
		} else if (oper == 1) {
			if (dataList != null && dataList.size() > 0)
				this.dataList.addAll(dataList);
		} else {
			throw new RuntimeException(
					"oper != LISTOPER_RELOAD && oper != LISTOPER_ADD");
		}
		// After either operation, an empty list swaps the list view for the empty view.
		if (this.dataList == null || this.dataList.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.showEmptyContent();
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}
	
	/*
	 * 缓存加载
	 * @param isOnCompleteStatusCode
	 */
	private void loadFromCache(boolean isOnCompleteStatusCode) {
		// The list is cleared first. If nothing is read from the cache, the previous photoInfo is
		// kept, so the last page held in memory is shown again.
		dataList.clear();
		if (cacheEnabled ) {
			PhotoinfoLayout1 photoinfoLayout1=null;
			if(cacheEnabled){
				photoinfoLayout1 =AppsCacheManager.getInstance().loadPhotoinfoLayout(context, requestUrl, fragmentInfo.getCustomizeTabId());
			}
			if (photoinfoLayout1 != null) {
				photoInfo = photoinfoLayout1;
				if(photoInfo!=null)
					currentPage = photoInfo.getCurrent();
			}
		}
		if (photoInfo != null && photoInfo.getPageList()!=null && photoInfo.getPageList().size() > 0) {
			// A page number of 1 reloads the list; any other number appends to it.
			updateList(photoInfo.getPageList(), photoInfo.getCurrent() != 1 ? (byte) 1 : (byte) 0);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			// The caller chooses the message: an empty response body passes true, a failed request
			// passes false.
			if (isOnCompleteStatusCode) {
				emptyView.showEmptyContent();
			} else {
				emptyView.showNoConnect();
			}
		}

	}
	
	/**
	 * 数据加载错误返回
	 */
	@Override
	public void httpRequestDidFail(HttpRequest requestHelper, String message) {
		onCancelLoadingDialog();
		listView.stopRefresh();//停止刷新	
		listView.stopLoadMore();//停止加载更多
		// cacheEnabled starts as false, not null, so this branch runs whenever it holds a value.
		// Only a failure on page 1 falls back to the cache; a failed load-more leaves the list as
		// it is.
		if(cacheEnabled!=null){
			if (currentPage == 1) {
				loadFromCache(false);//失败加载缓存数据
			}
		}else{
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.showNoConnect();
		}
	}
	
	/**
	 * 数据加载请求成功
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest helper, String url, String resultContent) {
		onCancelLoadingDialog();
		listView.stopRefresh();//停止刷新
		listView.stopLoadMore();//停止加载更多
		// An empty body is handled like a failure, but with the empty-content message.
		if (TextUtils.isEmpty(resultContent)) {
			loadFromCache(true);
		} else if (!TextUtils.isEmpty(resultContent)) {
			try {
				// The response goes through MainTools.subStringToJSONObject before parsing. A
				// parse exception is caught and printed, leaving the list unchanged.
				photoInfo=PhotoinfoLayout1.createListFromJSONObject(MainTools.subStringToJSONObject(resultContent));
				//数据不为空的时候走这里
				if(photoInfo!=null)currentPage=photoInfo.getCurrent();//记录当前页面
				// Only page 1 is saved, as the raw response under requestUrl and the tab id.
				if (cacheEnabled && currentPage == 1) {
				  AppsCacheManager.getInstance().saveArticleUrlTab(context, requestUrl, fragmentInfo.getCustomizeTabId(),resultContent);
				}
				if(photoInfo!=null&&photoInfo.getPageList()!=null&&photoInfo.getPageList().size()>0){
					emptyView.setVisibility(View.GONE);
					updateList(photoInfo.getPageList(), photoInfo.getCurrent() != 1 ? (byte) 1 : (byte) 0);
				} else {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					emptyView.showEmptyContent();
				}
				// With count 25, ten items after page 1 keep load-more on; once the list reaches
				// 25, isLastPage is set and load-more is hidden.
				if(dataList!=null&&dataList.size()<photoInfo.getCount()){
					isLastPage=false;
					listView.setNoMore(false);
					listView.setPullEnabled(true);// 显示加载更多
				} else {
					isLastPage = true;
					listView.setNoMore(true);// 不显示加载更多
				}
	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog!=null)  loadingDialog.dismiss();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		// context, the dialog, the server address and an empty dataList are set here, so onCreate
		// must run before loadPage or updateList.
		loadingDialog= new LoadingDialog(context,this);
		serverUrl=AppsDataInfo.getInstance(context).getServer();
		dataList=new ArrayList<PageChild>();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_photo_gallery_level2_base_list,container, false);
		
		/**
		 *  缓存
		 */
		cacheEnabled=(Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false, 2);
		
		this.rootView=view;
		listView = (AppsRefreshListView) view.findViewById(R.id.listView);
		
		// allow pull to refresh inside list
		// 在列表上面显示下拉刷新
		listView.setPullEnabled(true);
		// allow load more data inside list
		// 允许列表上面加载更多数据
		listView.setLoadMoreEnabled(true);
		// set the listener of pull to refresh and load more
		// 设置下拉刷新和加载更多的监听事件
		listView.setOnLoadMoreRefreshListener((OnLoadMoreRefreshListener) this);

		//去除分割线
		listView.setDividerHeight(0);
		emptyView = (AppsEmptyView) view.findViewById(R.id.emptyview_base);
		firstLoad = true;
		// 下拉、上拉功能是否可用
		listView.setPullEnabled(true);
		// 列表项点击回调
		listView.setOnItemClickCallback((OnItemClickCallback) this);
		listView.setOnLoadMoreRefreshListener((OnLoadMoreRefreshListener) this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions past the end of dataList are ignored.
		if (dataList != null && position < dataList.size()) {
			openDetail((PageChild)dataList.get(position));
		}
		
	}

	@Override
	public void onLoadMore() {
		// No request is sent once isLastPage is set; otherwise the page after currentPage is asked
		// for.
		if(isLastPage==false)loadPage(currentPage+1);
	}

	@Override
	public void onRefresh() {
		loadPage(1);
	}
	@Override
	public void onResume() {
		// With no data or no parsed page yet, page 1 is fetched. Otherwise the adapter is rebuilt
		// from the retained list, and the load-more state is recomputed without a request.
		if (dataList == null || dataList.size() <= 0||photoInfo==null){
			onRefresh();
		}else{
			updateList(dataList,(byte) 0);
			if(dataList!=null&&dataList.size()<photoInfo.getCount()){
				isLastPage=false;
				listView.setNoMore(false);
				listView.setPullEnabled(true);// 显示加载更多
			} else {
				isLastPage = true;
				listView.setNoMore(true);// 不显示加载更多
			}
		}
		super.onResume();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
}
