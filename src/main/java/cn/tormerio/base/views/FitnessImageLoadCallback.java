/*
 * Image-load callback that calls setLoading(true) for every result, null or not. When an image
 * arrived, it casts it to Bitmap and fits it to the width and height array given at construction.
 */
package cn.tormerio.base.views;

import android.graphics.Bitmap;

import cn.tormerio.base.utilities.ImageCallback;

final class FitnessImageLoadCallback implements ImageCallback {

	final AppsFitnessImageView imageview;

	private final int[] widthAndHeight;

	FitnessImageLoadCallback(AppsFitnessImageView imageView, int[] params) {
		this.imageview = imageView;
		this.widthAndHeight = params;
	}

	@Override
	public final void onImageLoaded(Object image, String imageUrl) {
		imageview.setLoading(true);
		if (image != null) {
			Bitmap bit = (Bitmap) image;
			imageview.fitBitmapToSize(bit, widthAndHeight);
		}
	}
}
