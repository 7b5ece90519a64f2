/*
 * A callback that first forwards the result to an optional delegate, then sizes the ImageView to
 * 160 pixels wide at the bitmap's aspect ratio and sets the bitmap as its background. Both steps
 * run only while the view's tag string equals "0".
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

final class LinearFitWidthCallback implements ImageCallback {
	final ImageLoader2 owner;
	private final ImageCallback delegate;
	private final ImageView view;
	private final int size;

	LinearFitWidthCallback(ImageLoader2 owner, final ImageCallback delegate,
			final ImageView view) {
		this.owner = owner;
		this.delegate = delegate;
		this.view = view;
		// Fixed at 0, so a view must be tagged 0 or "0" to receive results.
		this.size = 0;
	}

	@Override
	public final void onImageLoaded(Object image, final String resUrl) {
		if (delegate != null) {
			if (ImageLoader2.isEqualOrBothNull(view.getTag() + "", size + "")) {
				// The delegate is called before the view changes, and it receives null images too.
				delegate.onImageLoaded(image, resUrl);
			}
		}
		if (image != null) {
			if (ImageLoader2.isEqualOrBothNull(view.getTag() + "", size + "")) {
				Bitmap bm = (Bitmap) image;
				// For example, a 320×480 bitmap gives 480/320 × 160 = 240.
				int newHeight = (int) ((float) bm.getHeight() / bm.getWidth() * 160.0F);
				android.widget.LinearLayout.LayoutParams params = 
						new android.widget.LinearLayout.LayoutParams(160, newHeight);
				view.setLayoutParams(params);
				view.setBackgroundDrawable(new BitmapDrawable((Bitmap) image));
			}
		} else {

			if (ImageLoader2.isEqualOrBothNull(view.getTag() + "",
					size + "")) {
				// A null result clears the background of a matching view.
				view.setBackgroundDrawable(null);
			}
		}
	}
}
