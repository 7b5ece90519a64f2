/*
 * A Handler that, for each message, passes the message's obj and the stored URL to the wrapped
 * callback. The message runs on the thread whose Looper the handler was created on.
 */
package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.Message;

final class BitmapHandler extends Handler {
	final ImageLoader2 owner;

    private final ImageCallback callback;
    private final String resUrl;

    BitmapHandler(ImageLoader2 owner, final ImageCallback callback, String resUrl) {
    	this.owner = owner;
        this.callback = callback;
        this.resUrl = resUrl;
    }

    @Override
    public void handleMessage(final Message m) {
        callback.onImageLoaded(m.obj, resUrl);
    }
}
