package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears "updateorder"+appID (an order paid or cancelled) and marks the order list stale, so that
 * it reloads page one when it shows again.
 */
final class OrderUpdateReceiver extends BroadcastReceiver {
	final ZXMarketModuleOrderLayout1Fragment fragment;

	OrderUpdateReceiver(ZXMarketModuleOrderLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only a flag is set here and the intent is not read. The reload happens when the list
		// shows again.
		fragment.needsRefresh = true;
	}
}
