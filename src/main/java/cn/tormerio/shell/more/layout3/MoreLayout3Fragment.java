/*
 * Shows the more-tab entries from AppsDataInfo in a grid and opens the page tied to a tapped or
 * requested entry. onCreate fills dataSource through initData before onCreateView builds the
 * adapter over that same list, so the grid shows what was loaded. Taps go to select, which can
 * stop at the MainTools checks and otherwise pushes a new fragment with pushMore, caching it in
 * fragmentMap by position. direct reuses a cached fragment when one exists. sendDirect finds an
 * entry by customize tab id and posts a delayed runnable for its index.
 */
package cn.tormerio.shell.more.layout3;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreLayout3Fragment extends AppsMoreFragment implements AdapterView.OnItemClickListener{
	/**
	 * The adapter holds this same list object, so initData refills it in place rather than
	 * replacing it.
	 */
	private List dataSource = new ArrayList();
	private GridView mGridView;
	private MoreLayout3Adapter more_viewadapter;
	private View view;
	
	/** 按位置缓存已打开的fragment */
	private Map fragmentMap =  new HashMap();
	
	
	// 第三方URL调用
	public void OpenUrl(String url) {
		// An implicit VIEW intent lets the system choose the app for the parsed URI; startActivity
		// throws ActivityNotFoundException if no app can handle it.
		Intent it = new Intent();
		it.setAction(Intent.ACTION_VIEW);
		it.setData(Uri.parse(url));
		startActivity(it);
	}
	
	// 打开指定位置的页面，已打开过则重新激活
	public void direct(int i){
		AppsFragmentInfo info= (AppsFragmentInfo) dataSource.get(i);
		String classname = info.getClassName();
		Bundle bundle = new Bundle();
		bundle.putString("fragment", info.getClassName());
		bundle.putString("customizedTabId", info.getCustomizeTabId());
		bundle.putString("sysTabName", info.getSysTabName());
		bundle.putString("homePage", info.getHomePage());
		bundle.putString("title", info.getTitle());
		// index is always 0 in the bundle built here.
		bundle.putInt("index", 0);
		// Flexi-Form 标记跳转到列表
		if (info.getSysTabName().equals("Flexi-Form")) {
			bundle.putString("jumptoList", "jumptoList");
		}
		// The cache key is the position as a string, e.g. "3", the same key that select writes. A
		// cached fragment is reactivated with selfShouldBeActive and is not pushed again. Unlike
		// select, direct does not run the MainTools checks.
		AppsFragment fragment = (AppsFragment) fragmentMap.get(i+"");
		if(fragment!=null){
			fragment.selfShouldBeActive();
		}else {
			AppsFragment moreFragment = super.pushMore(classname, true, bundle);
			fragmentMap.put(i+"", moreFragment);
		}
	}
	
	public void initData() {
		// Clearing first keeps repeated calls from adding duplicate entries.
		this.dataSource.clear();

		List data = (List) AppsDataInfo.getInstance(getActivity()).getMoreTabList();
		this.dataSource.addAll(data);
	}

	public void initView(View view) {
		mGridView = (GridView) view.findViewById(R.id.gridview_layout3_show);

		more_viewadapter = new MoreLayout3Adapter(getActivity(), dataSource,
				mGridView);
		mGridView.setAdapter(more_viewadapter);
		// Clicks are routed to onItemClick, which passes the position to select.
		mGridView.setOnItemClickListener(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The data is loaded here, before onCreateView, so dataSource is already filled when
		// initView hands it to the adapter.
		initData();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_more_layout3, container, false);
		initView(view);
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The grid position is the index into dataSource because the adapter was built over that
		// same list.
		select(position);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void select(int i) {
		AppsFragmentInfo info= (AppsFragmentInfo) dataSource.get(i);
		String classname = info.getClassName();
		
		Bundle bundle = new Bundle();
		bundle.putString("fragment", info.getClassName());
		bundle.putString("customizedTabId", info.getCustomizeTabId());
		bundle.putString("sysTabName", info.getSysTabName());
		bundle.putString("homePage", info.getHomePage());
		bundle.putString("title", info.getTitle());
		bundle.putInt("index", 0);
		
		// Flexi-Form 标记跳转到列表
		if (info.getSysTabName().equals("Flexi-Form")) {
			bundle.putString("jumptoList", "jumptoList");
		}
		// The two MainTools checks run in order; if either returns true, select returns without
		// pushing a fragment.
		if(info!=null && MainTools.LogOutJumpToMember(getActivity(), info)){
			return ;
		}
		if(info!=null&&MainTools.LogOutJumpToMemberOrder(getActivity(), info)){
			return;
		}
		
		// select pushes a new fragment each time it gets this far and overwrites any fragment
		// cached for this position.
		AppsFragment fragment = super.pushMore(classname, true, bundle);
		fragmentMap.put(i+"", fragment);
	}

	@Override
	public void sendDirect(String dStr, boolean direct) {
		// A linear search takes the first entry whose customize tab id equals dStr; if none
		// matches, nothing is scheduled.
		if (direct) {
			for (int i = 0; i < dataSource.size(); i++) {
				AppsFragmentInfo info = (AppsFragmentInfo) dataSource.get(i);
				if (info.getCustomizeTabId().equals(dStr)) {
					// 延迟200ms执行
					Handler handler = new Handler();
					Runnable runnable = new DelayedDirectRunnable(
							MoreLayout3Fragment.this, i);
					// new Handler() binds to the calling thread's Looper, so this must run on a
					// thread that has one, normally the main thread. The runnable receives this
					// fragment and the matched index, and runs after 200 ms.
					handler.postDelayed(runnable, 200);
					break;
				}
			}
		} else {
			for (int i = 0; i < dataSource.size(); i++) {
				AppsFragmentInfo info = (AppsFragmentInfo) dataSource.get(i);
				if (info.getCustomizeTabId().equals(dStr)) {
					// 延迟200ms执行
					Handler handler = new Handler();
					// This branch posts DelayedSelectRunnable rather than DelayedDirectRunnable,
					// with the same index and the same 200 ms delay.
					Runnable runnable = new DelayedSelectRunnable(
							MoreLayout3Fragment.this, i);
					handler.postDelayed(runnable, 200);
					break;
				}
			}
		}
	}
}
