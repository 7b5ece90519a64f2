/*
 * Lists the cities passed in as the "citys" argument, with both pull actions disabled, and on a
 * tap pushes a district page built from that city's districts. The fragmentInfo argument is passed
 * on unchanged so the next level has it too.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.OnItemClickCallback;
import cn.tormerio.base.views.OnLoadMoreRefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.AppsProEntity;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class CityFragment extends AppsNormalFragment implements OnLoadMoreRefreshListener, OnItemClickCallback{
	protected AppsEmptyView emptyView;
	protected AppsRefreshListView listView;
	protected Context context;
	protected String server;
	/**
	 * Created in onCreate around an empty list; onCreateView later hands it the real data through
	 * setData.
	 */
	private CityAdapter adapter;
	private ArrayList citys;

	public CityFragment() {
	}

	@SuppressLint("ValidFragment")
	public CityFragment(AppsRootFragment fragment){
		super(fragment, 0);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		server = AppsDataInfo.getInstance(context).getServer();
		citys = new ArrayList();
		adapter  = new CityAdapter(citys, context);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_branches_enquiry_layout3_detail_city_view, container, false);
		this.fragmentInfo = (AppsFragmentInfo) getArguments().getSerializable("fragmentInfo");
		// Replaces the empty list from onCreate with the list sent by the previous page;
		// onItemClick indexes into this same list, so it must stay the one the adapter shows.
		citys = (ArrayList) getArguments().getSerializable("citys");
		listView = (AppsRefreshListView)view.findViewById(R.id.branches_layout3_city_listView);
		listView.setRefreshListener((OnLoadMoreRefreshListener) this);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		emptyView = (AppsEmptyView)view.findViewById(R.id.branches_layout3_city_emptyview_base);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setItemClickCallback((OnItemClickCallback) this);
		// A null or empty list shows the empty view in place of the list.
		if(citys != null && citys.size()>0){
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setData(citys);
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The position indexes the city list directly and each element is cast to
		// AppsProEntity.City; its dis list becomes the next page's data.
		ArrayList myDisList = (ArrayList) ((AppsProEntity.City)citys.get(position)).dis;
		Log.i("gg",new StringBuilder().append("myDis").append(myDisList.size()).toString());
		bundle.putSerializable("myDisList",myDisList);
		bundle.putSerializable("fragmentInfo", fragmentInfo);
		final DisFragment fragment = new DisFragment(this.navigationFragment);
		// Arguments are attached after pushNext; DisFragment reads them in onCreateView, so they
		// have to be in place before its view is created.
		navigationFragment.pushNext(fragment, true);
		fragment.setArguments(bundle);
	}

	
}
