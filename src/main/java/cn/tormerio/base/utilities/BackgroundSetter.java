/*
 * Sets a loaded image as the view's background drawable by casting it to Drawable; a null image
 * leaves the current background unchanged.
 */
package cn.tormerio.base.utilities;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class BackgroundSetter implements ImageCallback {
	final ImageLoader2 owner;
	
    private final ImageView view;

    BackgroundSetter(ImageLoader2 owner, final ImageView view) {
    	this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onImageLoaded(Object image, final String resUrl) {
        if (image != null) {
            view.setBackgroundDrawable((Drawable) image);
        }
    }
}
