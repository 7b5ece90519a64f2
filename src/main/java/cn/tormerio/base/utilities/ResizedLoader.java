/*
 * A pool task for one resized variant of an image. It rewrites the URL with buildResizedName, then
 * uses that name both as the disk cache key and as the download address. It tries the disk first,
 * then the network, and writes downloads back to disk. It then posts the bitmap, or null, to the
 * handler.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class ResizedLoader implements Runnable {
    final ImageLoader2 owner;
	private final String resURL;
    private final Handler handler;
    private final boolean saveToLocal;
    private final Context context;
    private final int width;
    private final int height;
    
    ResizedLoader(ImageLoader2 owner, final String resURL, int ownWidth, int ownHeight, Context context, final Handler handler) {
        this.owner = owner;
    	this.resURL = resURL;
    	this.width = ownWidth;
    	this.height = ownHeight;
    	this.context = context;
    	// Always true, so every successful download of a variant is written to disk.
    	this.saveToLocal = true;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap image = null;
        try {
        	// Because the file name is the last path segment, different sizes land in different
        	// files. For example, "a_r120x90.jpg" and "a_r60x45.jpg" are stored separately.
        	String thumbnail = ImageLoader2.buildResizedName(resURL, width, height);
        	//load from local
        	image = ImageLoader2.loadLocalBitmap(context, thumbnail);
        	if (image != null) {
        		Log.e("fromLocal", image + "");
        	} else {  
            	// download image, cache, and send to target
                image = ImageLoader2.downloadBitmap(thumbnail);
                
                Log.e("toLocal", image + "");
                if (saveToLocal == true && image != null) {
                	// The bitmap is cached under the resized name, so the plain URL's cache entry
                	// is not touched.
                	ImageLoader2.cacheBitmap(context, image, thumbnail);
                }
        	}
            
            // Null is posted when both the disk and the network fail. An OutOfMemoryError skips
            // sending altogether.
            Message msg = handler.obtainMessage(0, image);
            handler.sendMessage(msg);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
