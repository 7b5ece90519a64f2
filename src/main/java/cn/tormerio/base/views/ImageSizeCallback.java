/*
 * Image-load callback that calls setLoading(true), copies a loaded bitmap's size onto the view's
 * size hints, and stores the result in the map under the string form of cacheKey.
 */
package cn.tormerio.base.views;

import android.graphics.Bitmap;

import java.util.Map;

import cn.tormerio.base.utilities.ImageCallback;

final class ImageSizeCallback implements ImageCallback
{
  final AppsImageView imageview;
  private final Map cacheMap;
  private final int cacheKey;

  ImageSizeCallback(AppsImageView imageView, Map map)
  {
    this.imageview = imageView;
    this.cacheKey = 0;
    this.cacheMap = map;
  }

  public final void onImageLoaded(Object image, String imageUrl)
  {
    this.imageview.setLoading(true);
    // With no map, the hints are left untouched even when an image arrived.
    if (this.cacheMap != null)
    {
      if (image != null)
      {
        // A non-Bitmap result throws ClassCastException here. It is swallowed, so the map entry is
        // still written.
        try
        {
          // The bitmap width goes into widthHint and its height into heightHint.
          this.imageview.widthHint = ((Bitmap)image).getWidth();
          this.imageview.heightHint = ((Bitmap)image).getHeight();
        }
        catch (Exception e)
        {
        }
      }
      this.cacheMap.put(new StringBuilder(String.valueOf(this.cacheKey)).toString(), image);
    }
  }
}
