/*
 * Refreshes the my-posts fragment whenever a broadcast it is registered for arrives. The intent's
 * action and extras are never read.
 */
package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MyPostsReceiver extends BroadcastReceiver {

	MyPostsReceiver(
			SQPhoto_Info_Post_TabLayout1MyPostsFragment sqphoto_Info_Post_TabLayout1MyPostsFragment) {
		super();
		fragment = sqphoto_Info_Post_TabLayout1MyPostsFragment;
	}

	final SQPhoto_Info_Post_TabLayout1MyPostsFragment fragment;

	@Override
	public final void onReceive(Context context, Intent intent) {
		fragment.onRefresh();
	}
}
