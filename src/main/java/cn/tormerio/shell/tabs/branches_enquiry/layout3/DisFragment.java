/*
 * Lists the districts passed in as "myDisList" and, on a tap, records the chosen district id in a
 * static field and pops back past the district, city and province pages. Being static, the id
 * outlives this fragment and stays reachable through the class by code that runs after the pop.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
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

@SuppressLint("ValidFragment")
public class DisFragment extends AppsNormalFragment implements LoadingCancelListener, OnLoadMoreRefreshListener, OnItemClickCallback{
	protected AppsEmptyView emptyView;
	protected AppsRefreshListView listView;
	protected Context context;
	protected String server;
	private DisAdapter adapter;
	private ArrayList disList;
	protected LoadingDialog loadingDialog;
	/**
	 * Overwritten on every district tap and never cleared here, so it holds the last choice made
	 * until the next one replaces it.
	 */
	public static String selectedDisId;

	public DisFragment() {
	}

	@SuppressLint("ValidFragment")
	public DisFragment(AppsRootFragment fragment){
		super(fragment, 0);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		loadingDialog = new LoadingDialog(context, this);
		server = AppsDataInfo.getInstance(context).getServer();
		disList = new ArrayList();
		// Empty placeholder list for the adapter; the real districts come from the arguments in
		// onCreateView.
		adapter  = new DisAdapter(disList, context);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_branches_enquiry_layout3_detail_city_view, container, false);
		this.fragmentInfo = (AppsFragmentInfo) getArguments().getSerializable("fragmentInfo");
		// The same layout and view ids as the city page are reused for the district list.
		disList = (ArrayList) getArguments().getSerializable("myDisList");
		listView = (AppsRefreshListView)view.findViewById(R.id.branches_layout3_city_listView);
		listView.setRefreshListener((OnLoadMoreRefreshListener) this);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		emptyView = (AppsEmptyView)view.findViewById(R.id.branches_layout3_city_emptyview_base);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setItemClickCallback((OnItemClickCallback) this);
		// A null or empty district list shows the empty view instead of the list.
		if(disList != null && disList.size()>0){
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setData(disList);
		}else{
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.showEmpty();
		}
		return view;
	}
	@Override
	public void onRefresh() {
		
		
	}
	@Override
	public void onLoadMore() {
		
		
	}
	@Override
	public void onCancelLoadingDialog() {
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each element is cast to AppsProEntity.Dis; the id is stored before popping so it is
		// already set by the time the pages below run again.
		selectedDisId = ((AppsProEntity.Dis)disList.get(position)).disId;
		// pop the district, city and province lists
		navigationFragment.pop(3);
	}
	
	
}
