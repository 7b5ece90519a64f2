/*
 * First page of the province, city and district picker: it fetches the province list from the
 * server, shows it, and on a tap pushes a city page with that province's cities. Data is requested
 * in onResume while nothing is held yet and again on pull to refresh; HttpRequest reports back
 * through httpRequestDidFinish or httpRequestDidFail, and a loading dialog covers the wait. A
 * loaded list is kept in proList, so coming back to this page rebinds it instead of fetching
 * again.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsNormalFragment;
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
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.AppsProEntity;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ProFragment extends AppsNormalFragment implements HttpRequestListener, LoadingCancelListener, OnLoadMoreRefreshListener, OnItemClickCallback{
	protected HttpRequest httpClient;
	protected Context context;
	protected String server;
	protected String requestUrl;
	protected AppsEmptyView emptyView;
	protected AppsRefreshListView listView;
	protected LoadingDialog loadingDialog;
	private ProAdapter adapter;
	/**
	 * Holds the last non-empty parsed list; starts empty, and onItemClick indexes into it by list
	 * position.
	 */
	ArrayList proList;

	public ProFragment() {
	}

	@SuppressLint("ValidFragment")
	public ProFragment(AppsRootFragment fragment){
		super(fragment, 0);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		loadingDialog = new LoadingDialog(context, this);
		server = AppsDataInfo.getInstance(context).getServer();
		proList = new ArrayList();
		adapter  = new ProAdapter(proList, context);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_branches_enquiry_layout3_detail_pro_view, container, false);
		this.fragmentInfo = (AppsFragmentInfo) getArguments().getSerializable("fragmentInfo");
		listView = (AppsRefreshListView)view.findViewById(R.id.branches_layout3_pro_listView);
		listView.setRefreshListener((OnLoadMoreRefreshListener) this);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		emptyView = (AppsEmptyView)view.findViewById(R.id.branches_layout3_pro_emptyview_base);
		listView.setPullLoadEnable(false);
		// Only pull to refresh is enabled, and it calls requestPros; load more stays off.
		listView.setPullRefreshEnable(true);
		listView.setItemClickCallback((OnItemClickCallback) this);
		return view;
	}
	@Override
	public void onRefresh() {
		requestPros();
		
	}
	@Override
	public void onLoadMore() {
		
		
	}
	@SuppressWarnings("unchecked")
	private void requestPros() {
		// The HTTP client is made on first use and reused by later refreshes.
		if (null == httpClient){
			httpClient = new HttpRequest(this.getActivity());
		}
		Map params = new HashMap();
		// Needs fragmentInfo, which onCreateView sets from the arguments; onResume runs after
		// onCreateView, so it is in place by the first request.
		params.put("customizeTabId", this.fragmentInfo.getCustomizeTabId());
		// A fixed callback name is sent, and the reply is parsed with
		// MainTools.subStringToJSONArray rather than read as a plain JSON array.
		params.put("jsoncallback", "apps123callback");
		StringBuffer urlBuf = new StringBuffer().append(this.server).append("/Apps123/tabs_getGeoByCustomizeTabId.action");
		requestUrl = urlBuf.toString();
		if (null != loadingDialog){
			loadingDialog.showWithMessage(CommonUtils.getStringResource(this.context, R.string.str_loading));
		}
		httpClient.post(this, requestUrl, params);
	}
	
	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		// On failure the dialog is closed and the list is hidden behind the load-failed state,
		// whatever was shown before.
		onCancelLoadingDialog();
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		emptyView.showLoadFailed();
		
	}
	
	@Override
	public void httpRequestDidFinish(HttpRequest request, String path,
			String responseString) {
		Log.i("gg", "httpRequestDidFinish");
		onCancelLoadingDialog();
		// Both stop calls are made so the list leaves any pull state no matter which action
		// started the request.
		listView.stopRefresh();
		listView.stopLoadMore();
		// An empty reply leaves the screen as it was; only the dialog and the pull state are
		// reset.
		if(!TextUtils.isEmpty(responseString)&&responseString!=null){
			try {
				JSONArray jsonArray = MainTools.subStringToJSONArray(responseString);
				ArrayList list = new ArrayList();
				for(int i=0;i<jsonArray.length();i++){
					list.add(AppsProEntity.createFromJSON(jsonArray.getJSONObject(i)));
				}
				// An empty parse keeps the previous proList, so a refresh that returns no items
				// does not wipe a list already shown: with 5 provinces held and a reply of 0
				// items, the 5 stay.
				if (list.size() > 0){
					this.proList = list;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// With no list held after parsing, the no-data state is shown rather than load-failed.
			if (proList != null && proList.size() > 0) {
				this.emptyView.setVisibility(View.GONE);
				this.listView.setVisibility(View.VISIBLE);
				this.adapter.setData(proList);
			} else {
				this.emptyView.setVisibility(View.VISIBLE);
				this.listView.setVisibility(View.GONE);
				this.emptyView.showNoData();
			}
			
		}
		
	}
	@Override
	public void onCancelLoadingDialog() {
		if (this.loadingDialog != null)
			this.loadingDialog.dismiss();
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The province's city list and the same fragmentInfo go to the city page; arguments are
		// set after pushNext and read there in onCreateView.
		ArrayList citys = (ArrayList) ((AppsProEntity)proList.get(position)).citys;
		bundle.putSerializable("citys", citys);
		bundle.putSerializable("fragmentInfo", fragmentInfo);
		final CityFragment fragment = new CityFragment(this.navigationFragment);
		navigationFragment.pushNext(fragment, true);
		fragment.setArguments(bundle);
		
	}
	@Override
	public void onResume() {
		// Returning from a pushed page keeps the fetched list and only rebinds it; a request is
		// made only while nothing has been loaded, which includes after an earlier empty or failed
		// reply.
		if(proList != null && proList.size()>0){
			adapter.setData(proList);
		}else{
			requestPros();
		}
		super.onResume();
	}
	
}
