/*
 * Shows the user's collected items as a tab bar above one refreshable list; the tabs, adapter
 * classes and detail classes come from TabConfigCache. Each tab's data arrives page by page from
 * ProductCache and builds up in a per-tab list that the tab's reflectively created adapter holds
 * by reference. loadPage, TabClickListener and onResume share selectedTab, page, dataByTab,
 * adapterByTab and tabViews. ReloadReceiver sets reloadPending, which makes the next onResume
 * reload from page one.
 */
package cn.tormerio.shell.base.tools.sqcollect_info_tab.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.tabs.config.TabConfig;
import cn.tormerio.base.tabs.config.TabConfigCache;
import cn.tormerio.base.database.ProductCache;
import cn.tormerio.base.tabs.adapter.ObjectListAdapter;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SQCollect_Info_TabLayout1Fragment.java
 * 我的收藏
 * */
public class SQCollect_Info_TabLayout1Fragment extends AppsRootFragment {
	// 空数据界面
	private AppsEmptyView emptyView;
	// 列表
	AppsRefreshListView listView;
	//Tab选项区域
	private LinearLayout tabBar;

	//每个tab按钮
	List tabViews = new ArrayList();
	// 当前点选选项卡索引
	int selectedTab = -1;
	//每个tab点选按钮的数据
	
	Map dataByTab = new HashMap();
	//每个tab的adapter
	Map adapterByTab = new HashMap();
	//当前页面数
	int page = 0;
	/**
	 * This holds the negation of the value last returned by isTabPageEmpty. onResume reuses it when it shows
	 * cached data again.
	 */
	private boolean hasMore = false;
	// 是否刷新界面
	boolean reloadPending = false;

	/**
	 * 注册或注销广播接收
	 * */
	private void registerReceiver2(boolean register) {
		// The receiver is registered in onCreate and unregistered in onDestroy, so it outlives
		// view recreation. Any exception here, such as unregistering a receiver that was never
		// registered, is only printed.
		try {
			if (register) {
				IntentFilter myIntentFilter = new IntentFilter();
				// This action string must stay identical to the one ReloadReceiver compares
				// against.
				myIntentFilter.addAction(getActivity().getPackageName() + " : reloadCollectListData");
				getActivity().registerReceiver(reloadReceiver, myIntentFilter);
			} else {
				getActivity().unregisterReceiver(reloadReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// 广播接收
	private BroadcastReceiver reloadReceiver = new ReloadReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册广播接收
		registerReceiver2(true);
	}

	/**
	 * Method which is invoked every time the view of the Fragment is about to
	 * be shown.
	 * */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.fragment_base_tools_sqcollect_info_tab_layout1, container, false);

		// 空数据界面
		emptyView = (AppsEmptyView) view.findViewById(R.id.dataSourceEmptyView);

		// 列表
		listView = (AppsRefreshListView) view.findViewById(R.id.dataSourceListView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setRefreshListener(new ListRefreshListener(this));
		listView.setItemClickCallback(new TabItemClickListener(this));

		// 选项卡
		tabBar = (LinearLayout) view.findViewById(R.id.collect_tab_bar);
		// 清空选项卡按钮列表
		tabViews.clear();
		// 获取选项卡信息
		TabConfig[] tabInfos = TabConfigCache.getInstance(getActivity()).getTabDescriptors();
		// 设置选项卡并加入到布局中
		for(int i=0; i<tabInfos.length; i++) {
			final TabConfig tabInfo = tabInfos[i];
			final String className = tabInfo.adapterClassName;
			TextView txt = new TextView(getActivity());
			final LinearLayout.LayoutParams fillParentParams = new LinearLayout.LayoutParams(0,-1);
			fillParentParams.weight = 1;
			// Each tab is then restyled below. While selectedTab is still -1, as on first
			// creation, no tab is highlighted until loadPage runs from onResume.
			txt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.zixu_unselected_bar));
			txt.setGravity(Gravity.CENTER);
			txt.setText(tabInfo.title);
			txt.setTextColor(Color.parseColor("#000000"));
			txt.setTextSize(14);
			// 选项卡条件判定
			if(i == selectedTab) {
				txt.setClickable(false);
				txt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.zixu_selected_bar));
			} else {
				txt.setClickable(true);
				txt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.zixu_unselected_bar));
			}
			// tabViews is cleared before this loop, so position i matches tab descriptor i;
			// loadPage and TabClickListener rely on this.
			tabBar.addView(txt, fillParentParams);
			tabViews.add(txt);
			// 设置点击监听
			txt.setOnClickListener(new TabClickListener(this, tabInfos, i, className));
		}
		return view;
	}

	// 更新列表控件
	public final void updateEmptyState(List list) {
		// A null or empty list shows the empty view; updateMessage runs in both cases.
		if (list != null && list.size() > 0) 
			emptyView.setVisibility(View.GONE);
		else
			emptyView.setVisibility(View.VISIBLE);
		emptyView.updateMessage();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		registerReceiver2(false);
	}

	// 加载页面数据
	public final void loadPage(boolean isRefresh) {
		// Only the selected tab's data is fetched, but every tab is restyled. page counts the
		// pages already loaded, so the next request is for page+1. A refresh sets page to 0 and
		// asks for page 1; if items come back, page becomes 1 and a later load-more asks for page
		// 2. An empty result leaves page unchanged, so the same page is requested again next time.
		TabConfig[] tabInfos = TabConfigCache.getInstance(getActivity()).getTabDescriptors();
		for(int i=0; i<tabInfos.length; i++) {
			final TabConfig tabInfo = tabInfos[i];
			final String tabId = tabInfo.tabId;
			final String className = tabInfo.adapterClassName;
			if (i == selectedTab) {
				List dItems = (List) dataByTab.get(tabId);
				// The list is created once per tab and then kept, because that tab's adapter holds
				// this same instance.
				if (dItems == null) {
					dItems = new ArrayList();
					dataByTab.put(tabId, dItems);
				}
				// 刷新页面
				if(isRefresh) {
					// 当前页归零
					page = 0;
				}
				// 1.得到数据
				int currentPage = page + 1;
				ProductCache pc = ProductCache.getInstance();
				List items = pc.getTabPage(getActivity(), tabId, currentPage);
				// 判断是否有下一页
				pc = ProductCache.getInstance();
				// The negated result of isTabPageEmpty for the next page is used as hasMore.
				hasMore = !pc.isTabPageEmpty(getActivity(), tabId, currentPage + 1);
				Log.e(" == currentPage ==", currentPage + " | " + isRefresh + " : " + hasMore);
				if (items.size() > 0)
					page++;
				// 启用或者禁用LoadMore
				listView.setHasMore(hasMore);
				// Refresh replaces the contents and load-more appends; the list object itself is
				// never replaced.
				if (isRefresh) {
					dItems.clear();
				}
				dItems.addAll(items);
				// 2.更新UI
				ObjectListAdapter adapter = (ObjectListAdapter) adapterByTab.get(tabId);
				if (adapter == null) {
					// The adapter class must have a (List, Context) constructor. It receives the
					// tab's shared list, so later clear and addAll calls appear after
					// notifyDataSetChanged.
					adapter = (ObjectListAdapter) CommonUtils.newInstanceByName(className,
							new Class[]{List.class, Context.class},
							new Object[]{dItems, getActivity()});
					adapterByTab.put(tabId, adapter);
				}
				// If no adapter was created, the list view keeps its old adapter and a null is
				// stored, so creation is tried again on the next load; the empty view is still
				// updated.
				if (adapter != null) {
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				updateEmptyState(dItems);
			}
			TextView txt = (TextView)tabViews.get(i);
			if (i == selectedTab) {
				txt.setClickable(false);
				txt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.zixu_selected_bar));
			} else {
				txt.setClickable(true);
				txt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.zixu_unselected_bar));
			}
		}
	}

	/**
	 * Method invoked when the view of the Fragment is about to be shown
	 * */
	@Override
	public void onResume() {
		super.onResume();
		// 更新页面
		if (selectedTab == -1) {
			// On the first resume, tab 0 is selected and loaded from page one.
			selectedTab = 0;
			loadPage(true);
		} else {
			// dataByTab must already hold a list for this tab; loadPage or a tab click puts it
			// there.
			String tabId = TabConfigCache.getInstance(getActivity()).getTabDescriptors()[selectedTab].tabId;
			// 若当前数据为空或者收到刷新广播则重新加载
			List dItems = (List) dataByTab.get(tabId);
			if (dItems.size() == 0 || reloadPending) {
				loadPage(true);
			} else {
				// Otherwise the cached list and adapter are attached again without querying
				// ProductCache, and load-more is set from the stored hasMore.
				final TabConfig tabInfo = TabConfigCache.getInstance(getActivity()).getTabDescriptors()[selectedTab];
				final String tabId1 = tabInfo.tabId;
				List dItems1 = (List) dataByTab.get(tabId1);
				ObjectListAdapter adapter = (ObjectListAdapter) adapterByTab.get(tabId1);
				listView.setAdapter(adapter);
				listView.setHasMore(hasMore);
				adapter.notifyDataSetChanged();
				updateEmptyState(dItems1);
			}
		}
		// The flag is cleared on every path, so one broadcast causes at most one reload.
		reloadPending = false;
	}
}
