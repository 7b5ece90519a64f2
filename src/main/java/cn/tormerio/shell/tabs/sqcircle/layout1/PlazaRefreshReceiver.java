/*
 * Broadcast receiver that only flags the plaza for reloading. It sets needsReload and leaves the
 * reload itself to the plaza, which has to check that flag.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PlazaRefreshReceiver extends BroadcastReceiver {
	
	final SQCircleLayout1FragmentPlaza plaza;
	
	PlazaRefreshReceiver(final SQCircleLayout1FragmentPlaza plaza) {
		this.plaza = plaza;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.plaza.needsReload = true;
	}
}
