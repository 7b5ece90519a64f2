/*
 * Turns result messages into calls on WeChatEngine's static listener: a what value of 1 means
 * success and any other value means failure; with no listener set, nothing happens.
 */
package cn.tormerio.shell.base.share;

import android.os.Handler;
import android.os.Message;

final class WeChatHandler extends Handler {

	final WeChatEngine engine;

	WeChatHandler(final WeChatEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (WeChatEngine.listener != null) {
				WeChatEngine.listener.onShareSuccess();
			}
		} else {
			if (WeChatEngine.listener != null) {
				WeChatEngine.listener.onShareFailure();
			}
		}
	}
}
