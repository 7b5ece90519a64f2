/*
 * A callback that sizes the ImageView to the screen width, keeps the bitmap's aspect ratio, and
 * sets the bitmap as its background. It acts only while the view's tag string still equals the
 * requested URL, so a view that was reassigned to another URL is left alone.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsFragmentContainerActivity;

final class FitWidthCallback implements ImageCallback {
	
	final ImageLoader2 owner;
	
    private final ImageView view;
    private final String url;

    FitWidthCallback(ImageLoader2 owner, final ImageView view, String url) {
    	this.owner = owner;
        this.view = view;
        this.url = url;
    }

    @Override
    public final void onImageLoaded(Object image, final String resUrl) {
        if (image != null) {
            // A null tag becomes the string "null", which never equals a real URL.
            if (ImageLoader2.isEqual(view.getTag() + "", url)) {
                Bitmap bm = (Bitmap) image;
                // The height is scaled by the screen width. For example, a 400×300 bitmap on a
                // 1080-wide screen gives 300/400 × 1080 = 810.
                int newHeight = (int) ((float) bm.getHeight() / bm.getWidth() * AppsFragmentContainerActivity.screenWidth);
                // LinearLayout parameters, so the view's parent is expected to be a LinearLayout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppsFragmentContainerActivity.screenWidth, newHeight);
                view.setLayoutParams(params);
                view.setBackgroundDrawable(new BitmapDrawable(bm));
            }
        } else {
            // On a failed load, the background is cleared only if the view still belongs to this
            // URL.
            if (ImageLoader2.isEqual(view.getTag() + "", url)) {
                view.setBackgroundDrawable(null);
            }
        }
    }
}
