/*
 * A thread started by cacheBitmap after each successful PNG write. It passes the image URL, the
 * name "cache.data" and the folder "cachedImages" to CacheManager.addCachedSize, then logs the
 * URL.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.util.Log;

/**
 * Describe:保存图片信息到缓存文件中
 */
final class ImageSaveThread extends Thread {
	private final Context context;
	private final String imageUrl;

	ImageSaveThread(final Context context, final String imageUrl) {
		this.context = context;
		this.imageUrl = imageUrl;
	}

	@Override
	public final void run() {
		CacheManager cache = CacheManager.getInstance();
		cache.addCachedSize(context, "cache.data", imageUrl, "cachedImages");
		Log.e("AppsImageLoader.saveImageToLocal()", imageUrl + "");
	}
}
