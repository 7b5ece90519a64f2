/*
 * Holds the chat fragment directly; a message with what 1 makes its list adapter redraw, and any
 * other what value does nothing.
 */
package cn.tormerio.shell.tabs.online_chat.base;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the chat when a message's state changed.
 */
final class SendStatusHandler extends Handler {
	final Online_ChatLayoutBaseFragment fragment;

	SendStatusHandler(Online_ChatLayoutBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			fragment.listAdapter.notifyDataSetChanged();
		}
	}
}
