/*
 * Reaches the chat fragment through the callback's fragment field; only a message with what 1
 * refreshes the list adapter, and others are ignored.
 */
package cn.tormerio.shell.tabs.online_chat.base;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the chat when a message's state changed.
 */
final class PushKickHandler extends Handler {
	final PushKickCallback callback;

	PushKickHandler(PushKickCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			callback.fragment.listAdapter.notifyDataSetChanged();
		}
	}
}
