/*
 * A callback that forwards each result to an optional delegate, then sets the bitmap as the view's
 * background or clears it on null. Both steps run only while the view's tag string equals the
 * stored size.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

final class SizedCallback implements ImageCallback {
	final ImageLoader2 owner;
	private final ImageCallback delegate;
	private final ImageView view;
	private final int size;

	SizedCallback(ImageLoader2 owner, final ImageCallback delegate,
			final ImageView view, int size) {
		this.owner = owner;
		this.delegate = delegate;
		this.view = view;
		this.size = size;
	}

	@Override
	public final void onImageLoaded(Object image, final String resUrl) {
		if (delegate != null) {
			// For example, size 100 requires a tag of 100 or "100", and a null tag becomes "null"
			// and never matches.
			if (ImageLoader2.isEqualOrBothNull(view.getTag() + "", size + "")) {
				delegate.onImageLoaded(image, resUrl);
			}
		}
		if (image != null) {

			if (ImageLoader2.isEqualOrBothNull(view.getTag() + "", size + "")) {
				// The background is replaced without changing the view's layout size.
				view.setBackgroundDrawable(new BitmapDrawable((Bitmap) image));
			}
		} else {
			if (ImageLoader2.isEqualOrBothNull(view.getTag() + "", size + "")) {
				view.setBackgroundDrawable(null);
			}
		}
	}
}
