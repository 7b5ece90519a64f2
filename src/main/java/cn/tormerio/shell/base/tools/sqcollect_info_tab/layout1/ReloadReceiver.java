/*
 * Sets the collection fragment's reloadPending flag when the package-scoped reloadCollectListData
 * broadcast arrives. The fragment acts on the flag at its next onResume, not here.
 */
package cn.tormerio.shell.base.tools.sqcollect_info_tab.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * SQCollect_Info_TabLayout1广播，更新收藏页面
 * */
final class ReloadReceiver extends BroadcastReceiver {
	
	final SQCollect_Info_TabLayout1Fragment owner;

	ReloadReceiver(SQCollect_Info_TabLayout1Fragment sQCollect_Info_TabLayout1Fragment) {
		owner = sQCollect_Info_TabLayout1Fragment;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		// 判定是不需要刷新界面
		if (intent.getAction().equals(owner.getActivity().getPackageName() + " : reloadCollectListData")){
			owner.reloadPending = true;
		}
	}
}
