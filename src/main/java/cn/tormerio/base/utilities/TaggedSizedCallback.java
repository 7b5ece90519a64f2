/*
 * A callback used by displayResizedImage. It forwards each result to an optional delegate, then
 * sets the bitmap as the view's background or clears it on null. Both steps run only while the
 * view's tag string equals the stored size.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

final class TaggedSizedCallback implements ImageCallback {
	final ImageLoader2 owner;
	private final ImageCallback delegate;
	private final ImageView view;
	private final int size;

	TaggedSizedCallback(ImageLoader2 owner, final ImageCallback delegate,
			final ImageView view, int size) {
		this.owner = owner;
		this.delegate = delegate;
		this.view = view;
		this.size = size;
	}

	@Override
	public final void onImageLoaded(Object image, final String resUrl) {
		if (delegate != null) {
			// For example, size 2 requires a tag of 2 or "2", and a null tag becomes "null" and
			// never matches.
			if (ImageLoader2.isEqualOrBothNull(view.getTag() + "", size + "")) {
				delegate.onImageLoaded(image, resUrl);
			}
		}
		if (image != null) {
			if (ImageLoader2.isEqualOrBothNull(view.getTag() + "",
					size + "")) {
				view.setBackgroundDrawable(new BitmapDrawable((Bitmap) image));
			}
		} else {
			if (ImageLoader2.isEqualOrBothNull(view.getTag() + "",
					size + "")) {
				// A failed load clears the background only on a view that still carries the
				// matching size tag.
				view.setBackgroundDrawable(null);
			}
		}

	}
}
