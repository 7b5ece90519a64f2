package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A post was published: the posts list loads again from its first page.
 */
final class PostInforReceiver extends BroadcastReceiver {
	final SQPhoto_Info_Post_TabLayout1Fragment fragment;

	PostInforReceiver(SQPhoto_Info_Post_TabLayout1Fragment postFragment) {
		fragment = postFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The broadcast's extras are not read. Every publish reloads the list.
		fragment.onRefresh();
	}
}
