/*
 * Image-load callback that calls setLoading(true). When a map was supplied, it stores the result,
 * null included, under the string form of cacheKey; it never touches the view's bitmap.
 */
package cn.tormerio.base.views;

import java.util.Map;

import cn.tormerio.base.utilities.ImageCallback;

final class ImageCacheCallback implements ImageCallback {

	final AppsImageView imageview;

	private final int cacheKey;

	private final Map cacheMap;

	ImageCacheCallback(AppsImageView imageView, Map map) {
		this.imageview = imageView;
		this.cacheKey = 0;
		this.cacheMap = map;
	}

	@Override
	public final void onImageLoaded(Object image, String imageUrl) {
		imageview.setLoading(true);
		if (cacheMap != null) {
			cacheMap.put(new StringBuilder(String.valueOf(cacheKey)).toString(),
					image);
		}
	}
}
