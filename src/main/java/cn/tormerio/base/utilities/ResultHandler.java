/*
 * A Handler used by displayResizedImage. For each message it passes the bitmap in obj, with the
 * original URL, to its callback on the thread that created it.
 */
package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.Message;

/**
 *Describe:可以根据不同分辨率屏幕加载图片的处理类
 */
final class ResultHandler extends Handler {
	final ImageLoader2 owner;

    private final ImageCallback callback;
    private final String resUrl;

    ResultHandler(ImageLoader2 owner, final ImageCallback callback, String resUrl) {
    	this.owner = owner;
        this.callback = callback;
        this.resUrl = resUrl;
    }

    @Override
    public void handleMessage(final Message m) {
    	callback.onImageLoaded(m.obj, resUrl);
    }
}
