/*
 * Image-load callback that only calls setLoading(true) on its view and ignores the image and URL.
 */
package cn.tormerio.base.views;

import cn.tormerio.base.utilities.ImageCallback;

final class ImageLoadCallback implements ImageCallback {

	final AppsImageView imageview;

	ImageLoadCallback(AppsImageView imageView) {
		this.imageview = imageView;
	}

	@Override
	public final void onImageLoaded(Object image, String imageUrl) {
		imageview.setLoading(true);
	}
}
