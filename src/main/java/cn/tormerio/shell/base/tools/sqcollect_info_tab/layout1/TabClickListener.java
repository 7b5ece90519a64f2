/*
 * Handles a tap on one collection tab. It marks that tab as selected on the fragment, restyles all
 * tabs, and reloads the tab from page one, doing the same steps as loadPage with isRefresh true.
 * Each listener is built in onCreateView with the shared descriptor array, its own index and that
 * tab's adapter class name.
 */
package cn.tormerio.shell.base.tools.sqcollect_info_tab.layout1;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.tormerio.base.tabs.config.TabConfig;
import cn.tormerio.base.database.ProductCache;
import cn.tormerio.base.tabs.adapter.ObjectListAdapter;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.List;

/**
 * SQCollect_Info_TabLayout1 tab点击事件
 * */
final class TabClickListener implements View.OnClickListener {
	final SQCollect_Info_TabLayout1Fragment owner;
	private final TabConfig[] tabInfos;
	private final int index;
	private final String className;
	TabClickListener(SQCollect_Info_TabLayout1Fragment owner, TabConfig[] tabInfos, int index, String className){
		this.owner = owner;
		this.tabInfos = tabInfos;
		this.index = index;
		this.className = className;
	}

	@Override
	public final void onClick(View v) {
		final TabConfig tabInfo1 = tabInfos[index];
		
		// loadPage, onResume and TabItemClickListener later read this index to find the current
		// tab.
		owner.selectedTab = index;
		// 改成选中样式
		for (int j = 0; j < owner.tabViews.size(); j++) {
			TextView txt1 = (TextView) owner.tabViews.get(j);
			if (j == index) {
				txt1.setClickable(false);
				txt1.setBackgroundDrawable(owner.getActivity().getResources().getDrawable(R.drawable.zixu_selected_bar));
			} else {
				txt1.setClickable(true);
				txt1.setBackgroundDrawable(owner.getActivity().getResources().getDrawable(R.drawable.zixu_unselected_bar));
			}
		}
		// 每次点击tab加载页面
		// 1.得到数据
		owner.page = 0;
		// page is reset to 0, so page 1 is fetched; if it returns items, page becomes 1.
		int currentPage = owner.page + 1;
		ProductCache pc = ProductCache.getInstance();
		List items = pc.getTabPage(owner.getActivity(), tabInfo1.tabId, currentPage);
		List dItems = (List) owner.dataByTab.get(tabInfo1.tabId);
		if (dItems == null) {
			dItems = new ArrayList();
			owner.dataByTab.put(tabInfo1.tabId, dItems);
		}
		// Clearing and refilling the list keeps the instance that the tab's adapter already holds.
		dItems.clear();
		dItems.addAll(items);
		// 判断是否有下一页
		pc = ProductCache.getInstance();
		// This result is kept in a local variable and only passed to the list view. The fragment's
		// own hasMore field, which onResume reuses, is not updated here.
		boolean hasMore = !pc.isTabPageEmpty(owner.getActivity(), tabInfo1.tabId, currentPage + 1);
		if (items.size() > 0)
			owner.page++;
		// 启用或者禁用LoadMore
		owner.listView.setHasMore(hasMore);
		ObjectListAdapter adapter = (ObjectListAdapter) owner.adapterByTab.get(tabInfo1.tabId);
		if (adapter == null) {
			adapter = (ObjectListAdapter) CommonUtils.newInstanceByName(className,
					new Class[]{List.class, Context.class}, new Object[]{dItems, owner.getActivity()});
			owner.adapterByTab.put(tabInfo1.tabId, adapter);
		}
		if (adapter != null) {
			owner.listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		owner.updateEmptyState(dItems);
	}

}
