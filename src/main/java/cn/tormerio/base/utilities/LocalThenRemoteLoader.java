/*
 * A pool task that fetches a bitmap from the on-disk cache, or failing that, downloads it. When
 * saving is requested and the download succeeded, it stores the bitmap through cacheBitmap. It
 * then posts the bitmap to the handler as the message obj, and the handler's callback applies it
 * on the handler's thread.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class LocalThenRemoteLoader implements Runnable {
    final ImageLoader2 owner;
	private final String resURL;
    private final Handler handler;
    private final boolean saveToLocal;
    private final Context context;
    
    LocalThenRemoteLoader(ImageLoader2 owner, final Context context, final String resURL, boolean saveToLocal, final Handler handler) {
        this.owner = owner;
    	this.context = context;
    	this.resURL = resURL;
    	this.saveToLocal = saveToLocal;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap image = null;
        try {
        	//load from local
        	image = ImageLoader2.loadLocalBitmap(context, resURL);
        	if (image != null) {
        		Log.e("fromLocal", image + "");
        	} else {        	
            	// download image, cache, and send to target
                image = ImageLoader2.downloadBitmap(resURL);
                
                Log.e("toLocal", image + "");
                // The write runs on this pool thread before the result is posted, so a slow disk
                // delays delivery.
                if (saveToLocal == true && image != null) {
                	ImageLoader2.cacheBitmap(context, image, resURL);
                }
        	}
            
            // The message is sent even when the image is null, so callbacks can clear the view. An
            // OutOfMemoryError skips sending, and the callback never fires.
            Message msg = handler.obtainMessage(0, image);
            handler.sendMessage(msg);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
