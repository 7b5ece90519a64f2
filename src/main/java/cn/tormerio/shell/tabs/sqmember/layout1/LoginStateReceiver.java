/*
 * Broadcast receiver that only raises the fragment's needsReload flag, so the refresh is deferred
 * rather than done inside onReceive.
 */
package cn.tormerio.shell.tabs.sqmember.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginStateReceiver extends BroadcastReceiver {
	final SQMemberLayout1Fragment fragment;

	LoginStateReceiver(SQMemberLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		fragment.needsReload = true;
	}
}
