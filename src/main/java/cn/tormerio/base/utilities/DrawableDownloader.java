/*
 * A pool task that downloads a Drawable from its URL and stores it in the owning loader's
 * drawableCache under the given tag. It then posts the result to the handler as the message obj.
 * An OutOfMemoryError is caught and printed, and in that case no message is sent.
 */
package cn.tormerio.base.utilities;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class DrawableDownloader implements Runnable {
    final ImageLoader2 owner;
	private final String resURL;
    private final String tag;
    private final Handler handler;

    DrawableDownloader(ImageLoader2 owner, String resURL, String tag, final Handler handler) {
        this.owner = owner;
    	this.resURL = resURL;
        this.tag = tag;
        this.handler = handler;
    }

    @Override
    public void run() {
        Drawable image = null;

        try {
            // download image, cache, and send to target
            image = ImageLoader2.downloadDrawable(resURL);
            // Stores the result even when it is null. loadDrawableInto treats a null entry as a
            // miss and downloads again.
            owner.drawableCache.put(tag, image);
            Message msg = handler.obtainMessage(0, image);
            handler.sendMessage(msg);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
