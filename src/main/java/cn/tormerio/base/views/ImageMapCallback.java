/*
 * Image-load callback that calls setLoading(true) and caches the result by URL when a map was
 * supplied.
 */
package cn.tormerio.base.views;

import java.util.Map;

import cn.tormerio.base.utilities.ImageCallback;

final class ImageMapCallback implements ImageCallback
{
  final AppsImageView imageview;
  private final Map cacheMap;

  ImageMapCallback(AppsImageView imageView, Map map)
  {
    this.imageview = imageView;
    this.cacheMap = map;
  }

  public final void onImageLoaded(Object image, String imageUrl)
  {
    this.imageview.setLoading(true);
    // String.valueOf turns a null URL into the key "null", and a null image is still stored.
    if (this.cacheMap != null)
      this.cacheMap.put(new StringBuilder(String.valueOf(imageUrl)).toString(), image);
  }
}
