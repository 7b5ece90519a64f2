/*
 * Marks the owning user-home fragment for a reload whenever any broadcast arrives, whatever its
 * action or extras; acting on the needsReload flag is left to the fragment.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ActionReceiver extends BroadcastReceiver {
	final SQCircleLayout1UserHomeFragment fragment;

	ActionReceiver(SQCircleLayout1UserHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		fragment.needsReload = true;
	}
}
