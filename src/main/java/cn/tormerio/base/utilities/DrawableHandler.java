/*
 * A Handler used by loadDrawableInto. It hands the downloaded Drawable in each message's obj, with
 * the stored URL, to its callback on the thread that created it.
 */
package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.Message;

final class DrawableHandler extends Handler {
	final ImageLoader2 owner;

    private final ImageCallback callback;
    private final String resUrl;

    DrawableHandler(ImageLoader2 owner, final ImageCallback callback, String resUrl) {
    	this.owner = owner;
        this.callback = callback;
        this.resUrl = resUrl;
    }

    @Override
    public void handleMessage(final Message m) {
        callback.onImageLoaded(m.obj, resUrl);
    }
}
