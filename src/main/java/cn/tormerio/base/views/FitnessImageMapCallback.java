/*
 * Image-load callback that calls setLoading(true). Only when a map was supplied does it fit a
 * loaded Bitmap to the screen and record the result in that map.
 */
package cn.tormerio.base.views;

import android.graphics.Bitmap;

import cn.tormerio.base.utilities.ImageCallback;

import java.util.Map;

final class FitnessImageMapCallback implements ImageCallback {

	final AppsFitnessImageView imageview;

	private final int cacheKey;

	private final Map cacheMap;

	FitnessImageMapCallback(AppsFitnessImageView imageView, Map map) {
		this.imageview = imageView;
		this.cacheKey = 0;
		this.cacheMap = map;
	}

	@Override
	public final void onImageLoaded(Object image, String imageUrl) {
		imageview.setLoading(true);
		if (cacheMap != null) {
			if (image != null) {
				// Any exception from the cast or the fitting is swallowed, so the map entry is
				// still written.
				try {
					Bitmap bit = (Bitmap) image;
					imageview.fitBitmapToScreen(bit);
				} catch (Exception e) {
				}
			}
			// Stored even when image is null, under the string form of cacheKey.
			cacheMap.put(new StringBuilder(String.valueOf(cacheKey)).toString(),
					image);
		}
	}
}
