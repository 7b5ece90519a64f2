package cn.tormerio.shell.tabs.sqmember.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told that the member's profile changed: the profile page loads it again when it shows.
 */
final class UserInfoRefreshReceiver extends BroadcastReceiver {
	final SQMemberLayout1Fragment_UserInformation fragment;

	UserInfoRefreshReceiver(SQMemberLayout1Fragment_UserInformation fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Only a flag is set here. The reload waits until the profile page shows, not while the
		// broadcast is handled.
		fragment.needsReload = true;
	}
}
