/*
 * A callback that first forwards the result to an optional delegate, then sizes the ImageView to
 * the screen width at the bitmap's aspect ratio. It centers the view vertically in a
 * RelativeLayout and sets the bitmap as its background. Both steps run only while the view's tag
 * string equals "0".
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.tormerio.base.AppsFragmentContainerActivity;

final class RelativeFitWidthCallback implements ImageCallback {
	final ImageLoader2 owner;
	private final ImageCallback delegate;
	private final ImageView view;
	private final int size;

	RelativeFitWidthCallback(ImageLoader2 owner, final ImageCallback delegate,
			final ImageView view, int size) {
		this.owner = owner;
		this.delegate = delegate;
		this.view = view;
		// The size argument is ignored and the field is always 0, so a view must be tagged 0 or
		// "0".
		this.size = 0;
	}

	@Override
	public final void onImageLoaded(Object image, final String resUrl) {
		if (delegate != null) {
			if (ImageLoader2.isEqualOrBothNull(view.getTag() + "", size + "")) {
				// The delegate runs first and receives null images too.
				delegate.onImageLoaded(image, resUrl);
			}
		}
		if (image != null) {

			if (ImageLoader2.isEqualOrBothNull(view.getTag() + "", size + "")) {
				Bitmap bm = (Bitmap) image;
				// For example, a 600×200 bitmap on a 720-wide screen gives 200/600 × 720 = 240.
				int newHeight = (int) ((float) bm.getHeight() / bm.getWidth() * AppsFragmentContainerActivity.screenWidth);
				RelativeLayout.LayoutParams params = 
						new RelativeLayout.LayoutParams(AppsFragmentContainerActivity.screenWidth, newHeight);
				// RelativeLayout parameters, so the view's parent is expected to be a
				// RelativeLayout.
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				view.setLayoutParams(params);
				view.setBackgroundDrawable(new BitmapDrawable((Bitmap) image));
			}
		} else {
			if (ImageLoader2.isEqualOrBothNull(view.getTag() + "", size + "")) {
				// A null result clears the background of a matching view.
				view.setBackgroundDrawable(null);
			}
		}
	}
}
