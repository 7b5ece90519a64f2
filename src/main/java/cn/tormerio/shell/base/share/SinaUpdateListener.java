/*
 * Turns each outcome of a Sina Weibo request into a message on the engine's handler. what is 1 for
 * a completed request and -1 for an I/O error or an API error; the response text and the exception
 * are not passed on.
 */
package cn.tormerio.shell.base.share;

import java.io.IOException;

import android.os.Message;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

/**
 * 新浪微博文字和图片分享的回调, 在请求的线程里调用, 结果交给引擎的handler
 */
final class SinaUpdateListener implements RequestListener {

	final SinaWeiboEngine engine;

	SinaUpdateListener(final SinaWeiboEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void onComplete(String response) {
		Message msg = new Message();
		// 1 marks success; the handler tells it apart from the -1 sent by both failure callbacks.
		msg.what = 1;
		engine.handler.sendMessage(msg);
	}

	@Override
	public final void onIOException(IOException e) {
		Message msg = new Message();
		msg.what = -1;
		engine.handler.sendMessage(msg);
	}

	@Override
	public final void onError(WeiboException e) {
		Message msg = new Message();
		msg.what = -1;
		engine.handler.sendMessage(msg);
	}
}
