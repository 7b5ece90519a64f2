/*
 * Opens the detail screen for a tapped collection row. The selected tab's configuration picks the
 * detail fragment class and fills the fragment info that describes it.
 */
package cn.tormerio.shell.base.tools.sqcollect_info_tab.layout1;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.tabs.config.TabConfig;
import cn.tormerio.base.tabs.config.TabConfigCache;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.views.OnItemClickCallback;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.SQPageInfo;

/**
 * SQCollect_Info_TabLayout1列表点击事件
 * */
final class TabItemClickListener implements OnItemClickCallback{

	final SQCollect_Info_TabLayout1Fragment owner;
	TabItemClickListener(SQCollect_Info_TabLayout1Fragment owner){
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		// Each row view's tag must be an SQPageInfo; its id is what the detail fragment receives.
		SQPageInfo pageInfo = (SQPageInfo) v.getTag();
		// selectedTab must be a valid index here; the first onResume ensures this by setting it to
		// 0.
		final TabConfig tabInfo = TabConfigCache.getInstance(owner.getActivity()).getTabDescriptors()[owner.selectedTab];
		// 点击后跳转到详情界面
		String className = tabInfo.detailClassName;
		String sqphotoInfoId = pageInfo.getId();

		AppsFragmentInfo fInfo = new AppsFragmentInfo();

		fInfo.setCustomizeTabId(tabInfo.tabId);
		fInfo.setTitle(tabInfo.title);
		fInfo.setSysTabName(tabInfo.sysTabName);
		fInfo.setLayout(tabInfo.layout);
		// The detail class needs a (AppsRootFragment, int, String) constructor; it receives the
		// navigation fragment, 0 and the item id.
		AppsFragment detailFragment = (AppsFragment) CommonUtils.newInstanceByName(
				className,
				new Class[]{AppsRootFragment.class,int.class,String.class},
				new Object[]{owner.navigationFragment, 0, sqphotoInfoId});
		// 进入到详情界面
		owner.navigationFragment.pushNext(detailFragment, true);
		Log.e("----detailFragment---", detailFragment + " |");
		// fragmentInfo is set after pushNext, on the same instance that was already pushed.
		detailFragment.fragmentInfo = fInfo;
	}

}
