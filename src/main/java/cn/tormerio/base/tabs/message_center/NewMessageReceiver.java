package cn.tormerio.base.tabs.message_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears of the messages the push client stored for this tab.
 */
final class NewMessageReceiver extends BroadcastReceiver {
	final Message_CenterLayoutBaseFragment fragment;

	NewMessageReceiver(Message_CenterLayoutBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// -1 stands for a broadcast without a msgId extra; haveNewMessage gets it as it is.
		fragment.haveNewMessage(intent.getLongExtra("msgId", -1L));
	}
}
