package cn.tormerio.base.tabs.message_center;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the list when a download changes a message.
 */
final class RefreshHandler extends Handler {
	final MessageListAdapter adapter;

	RefreshHandler(MessageListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Only what 1 redraws the list; other messages are ignored.
		if (msg.what == 1) {
			adapter.notifyDataSetChanged();
		}
	}
}
