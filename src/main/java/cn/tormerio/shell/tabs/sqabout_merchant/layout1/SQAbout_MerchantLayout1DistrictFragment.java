/*
 * Shows the districts of one city for a merchant tab and tells the rest of the tab which district
 * or whole city was picked. onResume starts a server request if the list is empty, and
 * pull-to-refresh starts another. The HTTP callbacks rebuild the shared districts list with a
 * synthetic "all" row at index 0. When caching is on, results are saved, and failures fall back to
 * the cache. Item clicks send broadcasts whose action names embed customizeTabId.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsNormalFragment;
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
import cn.tormerio.base.vo.nh.AppsDocDistrictsENtity;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

@SuppressLint("ValidFragment")
public class SQAbout_MerchantLayout1DistrictFragment extends AppsNormalFragment implements HttpRequestListener,LoadingCancelListener ,OnLoadMoreRefreshListener,OnItemClickCallback {
	// 列表视图
	protected Context context;
	protected AppsRefreshListView listView;
	// 适配器
	private DistrictAdapter adapter;
	// 数据列表
	private ArrayList  districts;
	// 服务URL+tab专用URL
	protected String serverUrl;
	protected String requestUrl;
	protected HttpRequest httpRequest;
	// 网络异常显示
	protected AppsEmptyView emptyView;
	// 数据加载等待框
	protected LoadingDialog loadingDialog;
	/**
	 * Used as a request parameter, part of the cache key, and the suffix of both broadcast action
	 * names, so receivers only hear this tab.
	 */
	private String customizeTabId;
	/** 当前保存的城市分站 */
	private int selectedPosition = -1;
	//是否缓存
	protected Boolean cacheEnabled = false;
	
	protected String title = "";

	/**
	 * Read from the arguments; it is sent with the request, used in the cache key, and carried as
	 * the city broadcast extra.
	 */
	private String cityId;
	
	public SQAbout_MerchantLayout1DistrictFragment() {
	}

	public SQAbout_MerchantLayout1DistrictFragment(AppsRootFragment rootFragment) {
		super(rootFragment, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		// The OpenCache preference defaults to false. It decides whether successful responses are
		// saved and whether failures load from the cache.
		cacheEnabled = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false,2);
		loadingDialog = new LoadingDialog(context,this);
		// 服务URL+tab专用URL
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		
		districts = new ArrayList();
		// The adapter is built over this same list object, so later clear/add calls on districts
		// are what it displays.
		adapter = new DistrictAdapter(districts, context);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_tabs_sqabout_merchant_layout1_district_view, container, false);
		// Requires an arguments bundle holding cityId, customizeTabId and title as strings.
		cityId = (String) getArguments().get("cityId");
		customizeTabId = (String) getArguments().getSerializable("customizeTabId");
		title = (String) getArguments().getSerializable("title");
		// 拿到控件
		listView = (AppsRefreshListView) mView.findViewById(R.id.branches_layout3_district_listView);
		//上下拉事件
		listView.setOnLoadMoreRefreshListener((OnLoadMoreRefreshListener)this);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		//当网络错误时显示
		emptyView = (AppsEmptyView) mView.findViewById(R.id.branches_layout3_district_emptyview_base);
		// Only pull-to-refresh is enabled; onLoadMore does nothing.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		//监听ListView
		listView.setItemClickCallback((OnItemClickCallback)this);
		return mView;
	}

	/***
	 * 访问网络请求公共地区
	 */
	private void requestDistricts() {
		// Created lazily on the first request and reused after that.
		if (httpRequest == null) {
			httpRequest = new HttpRequest(getActivity());
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("customizeTabId", customizeTabId);
		param.put("jsoncallback", "apps123callback");
		param.put("cityId",cityId);
		// The server base plus the action path. The same string is also a cache key, so saves and
		// loads must build it identically.
		requestUrl = new StringBuffer().append(serverUrl).append("/Apps123/mctab_getExitBranchDistricts.action").toString();
		if(loadingDialog != null){
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
		}
		// The response comes back through httpRequestDidFinish or httpRequestDidFail on this
		// fragment.
		httpRequest.request(this, requestUrl, param);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String exception) {
		// The dialog and refresh spinner are stopped before any branch, so the UI never stays in a
		// loading state.
		onCancelLoadingDialog();
		listView.stopRefresh();
		if(cacheEnabled){//是否缓存
			if(cacheEnabled){//缓存开启
				ArrayList list =new ArrayList();
				if (cacheEnabled) {// 如果是缓存模式
					// Looks up the entry stored by saveArticleByKey under the same url, tab and
					// city.
					list = AppsCacheManager.getInstance().loadAppsDocDistricts(context,requestUrl,customizeTabId,cityId);
				}
				// The list is replaced only when the cache has rows; otherwise any districts
				// already loaded stay shown.
				if (list != null && list.size() > 0) {
					districts.clear();
					adapter.notifyDataSetChanged();
					// A synthetic header row flagged as first. For example, 3 cached districts
					// give 4 rows, with index 0 meaning the whole city.
					AppsDocDistrictsENtity items = new AppsDocDistrictsENtity();
					items.setDistrictsName(context.getResources().getString(R.string.all_content));
					items.setFirst(true);
					districts.add(items);
					districts.addAll(list);
				}
				if (districts != null && districts.size() > 0) {
					adapter.a(districts);
				} else {
					// Nothing loaded and nothing cached shows the no-connection state. With
					// caching off, the empty-content state is shown instead.
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					emptyView.showNoConnect();
				}
			}
		}else{//缓存关闭
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.showEmptyContent();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		// An empty result returns early, leaving visibility as it was.
		if (TextUtils.isEmpty(result) || result == null) {
			return;
		}else{
			if (cacheEnabled) {// 如果是缓存模式
				// The raw response text is cached before parsing, keyed like the failure-path
				// lookup.
				AppsCacheManager.getInstance().saveArticleByKey(context,requestUrl,customizeTabId,result,cityId);
			}
			JSONArray array = MainTools.subStringToJSONArray(result);
			if(array != null){
				try {
					// A parse exception is only printed, and districts keeps its previous
					// contents.
					ArrayList list = AppsDocDistrictsENtity.createFromJSON(array);
					if (list != null && list.size() > 0) {
						districts.clear();
						adapter.notifyDataSetChanged();
						AppsDocDistrictsENtity items = new AppsDocDistrictsENtity();
						items.setDistrictsName(context.getResources().getString(R.string.all_content));
						items.setFirst(true);
						districts.add(items);
						districts.addAll(list);
						adapter.a(districts);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Visibility depends on districts as it now stands, which may still hold older rows if
			// this response had none.
			if (districts != null && districts.size() > 0) {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				adapter.a(districts);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
	            emptyView.updateMessage();
			}
		}
		
	}

	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}
	
	@Override
	public void onRefresh() {
		requestDistricts();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes districts directly. Index 0, the flagged header, selects the whole
		// city.
		if (districts.size()>0 && ((AppsDocDistrictsENtity)districts.get(position)).isFirst()) {
			//City接受广播
			String str="SQAbout_MerchantLayout1Fragment"+"city"+ customizeTabId;
			Intent intent=new Intent(str);
			intent.putExtra("cityId", cityId);
			context.sendBroadcast(intent);
			// The BitmapLoader runnable, built with this fragment, runs on this thread's looper
			// 100 ms later.
			new Handler().postDelayed(new BitmapLoader(this), 100);
		}else {
			//District接受广播
			String str="SQAbout_MerchantLayout1Fragment"+"township"+ customizeTabId;
			Intent intent=new Intent(str);
			// The "area" extra carries the chosen district's id.
			intent.putExtra("area", ((AppsDocDistrictsENtity)districts.get(position)).getId());
			getActivity().sendBroadcast(intent);
			new Handler().postDelayed(new ShoppingCartAdapter(this), 100);
		}
		
	}
	@Override
	public void onResume() {
		// A populated list is reused. A request is made on first resume, and again on any resume
		// while the list is still empty.
		if(districts!=null&&districts.size()>0){
			adapter.a(districts);
		}else{
			requestDistricts();
		}
		super.onResume();
		// The tab title from the arguments is applied after super.onResume.
		setTitle(title);
	}
}
