/*
 * Converts the Tencent Weibo SDK result of a picture post into a message on the engine's handler:
 * 1 for success, -1 for an expired token or a failed result. A null result sends no message, so no
 * listener callback follows.
 */
package cn.tormerio.shell.base.share;

import android.os.Message;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

final class TencentAddPicCallback implements HttpCallback {

	final TencentWeiboEngine engine;

	TencentAddPicCallback(final TencentWeiboEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void onResult(Object object) {
		if (object == null) {
			return;
		}
		ModelResult result = (ModelResult) object;
		// 验证accessToken是否过期
		if (result.isExpires()) {
			Message msg = new Message();
			msg.what = -1;
			engine.handler.sendMessage(msg);
		} else {
			if (result.isSuccess()) {
				Message msg = new Message();
				msg.what = 1;
				engine.handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = -1;
				engine.handler.sendMessage(msg);
			}
		}
	}
}
