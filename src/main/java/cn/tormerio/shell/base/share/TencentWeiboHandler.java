/*
 * Turns result messages into calls on TencentWeiboEngine's static listener: a what value of 1
 * means success and any other value means failure; with no listener set, nothing happens.
 */
package cn.tormerio.shell.base.share;

import android.os.Handler;
import android.os.Message;

final class TencentWeiboHandler extends Handler {

	final TencentWeiboEngine engine;

	TencentWeiboHandler(final TencentWeiboEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (TencentWeiboEngine.listener != null) {
				TencentWeiboEngine.listener.onShareSuccess();
			}
		} else {
			if (TencentWeiboEngine.listener != null) {
				TencentWeiboEngine.listener.onShareFailure();
			}
		}
	}
}
