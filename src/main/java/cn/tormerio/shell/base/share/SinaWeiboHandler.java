/*
 * Turns result messages into calls on SinaWeiboEngine's static listener: a what value of 1 means
 * success and any other value means failure; with no listener set, nothing happens.
 */
package cn.tormerio.shell.base.share;

import android.os.Handler;
import android.os.Message;

final class SinaWeiboHandler extends Handler {

	final SinaWeiboEngine engine;

	SinaWeiboHandler(final SinaWeiboEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (SinaWeiboEngine.listener != null) {
				SinaWeiboEngine.listener.onShareSuccess();
			}
		} else {
			if (SinaWeiboEngine.listener != null) {
				SinaWeiboEngine.listener.onShareFailure();
			}
		}
	}
}
