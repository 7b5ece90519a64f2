/*
 * Shows the more-tab entries from AppsDataInfo in a grid and opens the page tied to a tapped or
 * requested entry. onCreate fills dataSource before onCreateView builds the grid, its adapter and
 * one background image for the whole grid. Taps go to select, which can stop at the MainTools
 * checks and otherwise pushes a new fragment with pushMore, caching it in fragmentMap by position.
 * direct reuses a cached fragment when one exists. sendDirect finds an entry by customize tab id
 * and posts a delayed runnable for its index.
 */
package cn.tormerio.shell.more.layout4;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreLayout4Fragment extends AppsMoreFragment implements AdapterView.OnItemClickListener{
	/**
	 * The adapter holds this same list object, so initData refills it in place.
	 */
	private List dataSource = new ArrayList();
	private GridView mGridView;
	private MoreLayout4Adapter more_viewadapter;
	private View view;
	/**
	 * Set in initView and used there to load the grid background.
	 */
	private Context mContext;
	
	/** 按位置缓存已打开的fragment */
	private Map fragmentMap =  new HashMap();
	
	
	// 第三方URL调用
	public void OpenUrl(String url) {
		Intent it = new Intent();
		it.setAction(Intent.ACTION_VIEW);
		it.setData(Uri.parse(url));
		// The system chooses the app for the URI; startActivity throws ActivityNotFoundException
		// if no app can handle it.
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
		bundle.putInt("index", 0);
		// Flexi-Form 标记跳转到列表
		if (info.getSysTabName().equals("Flexi-Form")) {
			bundle.putString("jumptoList", "jumptoList");
		}
		// The key is the position as a string, shared with select. A cached fragment is
		// reactivated with selfShouldBeActive instead of being pushed again, and this path skips
		// the MainTools checks.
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
		// mContext must be set before the background load below, which uses it.
		mContext = getActivity();
		mGridView = (GridView) view.findViewById(R.id.gridview_layout4_show);

		more_viewadapter = new MoreLayout4Adapter(getActivity(), dataSource,
				mGridView);
		mGridView.setAdapter(more_viewadapter);
		mGridView.setOnItemClickListener(this);
		
		
		// 设置列表背景
		LinearLayout imgLayout = (LinearLayout) view
				.findViewById(R.id.lin_gridview);

		// A single background image is loaded for the whole grid once per view creation, not once
		// per cell.
		Bitmap bitMap = null;
		BitmapStore stroe = BitmapStore.getInstance();
		bitMap = stroe.loadCachedBitmap(mContext,"assets/projectinfo/www/css/more_layout4_bg.png");
		imgLayout.setBackgroundDrawable(new BitmapDrawable(bitMap));
				
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The data is loaded before onCreateView, so the adapter built in initView already sees
		// the filled list.
		initData();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_more_layout4, container, false);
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
		// The position is the index into dataSource, since the adapter uses that list.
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
		// If either MainTools check returns true, in this order, select returns without pushing
		// anything.
		if(info!=null && MainTools.LogOutJumpToMember(getActivity(), info)){
			return ;
		}
		if(info!=null&&MainTools.LogOutJumpToMemberOrder(getActivity(), info)){
			return;
		}
		// Each time it gets this far, select pushes a new fragment and overwrites any fragment
		// cached for the position.
		AppsFragment fragment = super.pushMore(classname, true, bundle);
		fragmentMap.put(i+"", fragment);
	}

	@Override
	public void sendDirect(String dStr, boolean direct) {
		if (direct) {
			for (int i = 0; i < dataSource.size(); i++) {
				AppsFragmentInfo info = (AppsFragmentInfo) dataSource.get(i);
				// Only the first entry whose customize tab id equals dStr is used; no match
				// schedules nothing.
				if (info.getCustomizeTabId().equals(dStr)) {
					// 延迟200ms执行
					Handler handler = new Handler();
					Runnable runnable = new DelayedDirectRunnable(
							MoreLayout4Fragment.this, i);
					// The Handler is bound to the calling thread's Looper; the runnable receives
					// this fragment and the index, and runs after 200 ms.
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
					// The non-direct branch posts DelayedSelectRunnable for the matched index with
					// the same 200 ms delay.
					Runnable runnable = new DelayedSelectRunnable(
							MoreLayout4Fragment.this, i);
					handler.postDelayed(runnable, 200);
					break;
				}
			}
		}
	}
}
