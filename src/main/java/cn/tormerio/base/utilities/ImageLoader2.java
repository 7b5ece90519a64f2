/*
 * Loads images off the main thread on a five-thread pool and delivers them through Handlers to
 * ImageCallback wrappers. The wrappers set view backgrounds and sizes. For bitmaps, each task
 * first tries the disk cache and otherwise downloads the image. It writes successful downloads to
 * disk as PNG and starts a thread that records the URL through CacheManager. Drawables go to an
 * in-memory map keyed by URL plus size. Each wrapper applies a result only when the view's tag
 * string still matches what it expects, either the URL or a size, which keeps results from landing
 * on reused views.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Describe:图片加载类
 */
public final class ImageLoader2 {
	/**
	 * A static value shared by every downloadBitmap call. For example, 2 decodes at half the width
	 * and half the height, a quarter of the pixels.
	 */
	public static int sampleSize = 1;
	/**
	 * Keyed by URL concatenated with size, so "a.png" with size 1 gives "a.png1". Pool threads in
	 * DrawableDownloader write to it, and loadDrawableInto reads it on the caller's thread.
	 */
	public HashMap drawableCache = new HashMap();
	private final int density = 160;
	/**
	 * Every load submitted through this instance shares these five worker threads, so at most five
	 * downloads run at once.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(5);
	protected static ImageLoader2 instance = null;

	public ImageLoader2() {
	}

	/**
	 * Describe:从本地加载bitmap对象
	 * @param context
	 * @param resURL
	 * @return
	 */
	public static Bitmap loadLocalBitmap(Context context, String resURL) {
		Bitmap bitmap = null;
		BitmapStore store = BitmapStore.getInstance();
		String baseDir = store.getBaseDir();
		String textDir = baseDir + context.getPackageName() + "/cachedImages" + "/"+ resURL.substring(resURL.lastIndexOf("/") + 1);
		File file = new File(textDir);
		Log.i("gg", "file.getAbsolutePath()" + file.getAbsolutePath());
		Log.i("gg", "file.exists()" + file.exists());

		if (file.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 uses 2 bytes per pixel and drops alpha.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			try {
				InputStream is = new FileInputStream(file);
				bitmap = BitmapFactory.decodeStream(is, null, options);
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Describe:下载图片
	 * @param url
	 * @return
	 */
	public static Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		try {
			URL aURL = new URL(url);
			URLConnection conn = aURL.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			// Decodes straight from the network stream. A stream that cannot be decoded gives
			// null.
			bitmap = BitmapFactory.decodeStream(is, null, options);

			is.close();
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		}
		// Every exception is swallowed, so a bad URL, a network error or a decode error all return
		// null.
		return bitmap;
	}
	
	/**
	 * Describe:在扩展名前加入"_r宽x高"后缀，得到指定尺寸图片的地址
	 * @param url
	 * @param ownWidth
	 * @param ownHeight
	 * @return
	 */
	public static String buildResizedName(String url, int ownWidth, int ownHeight){
		  StringBuffer sb = new StringBuffer();  
		  String appendext = String.format("_r%dx%d", ownWidth, ownHeight);
		  String imgext = "";
		 
		   // Null or empty input is returned unchanged. If the URL has no dot, substring(-1)
		   // throws StringIndexOutOfBoundsException.
		   if(!TextUtils.isEmpty(url)){
			    imgext = url.substring(url.lastIndexOf("."), url.length());
				sb.append(url.substring(0, url.lastIndexOf(".")))
						.append(appendext).append(imgext);	
				return sb.toString();
		   }	
		  return url;
	}

	/**
	 * Describe:缓存Bitmap对象
	 * @param context
	 * @param bitmap
	 * @param resURL
	 */
	public static void cacheBitmap(Context context, Bitmap bitmap, String resURL) {
		// 判断图片文件夹是否存在
		BitmapStore store = BitmapStore.getInstance();
		// Calls getInstance first so that baseDir already holds the storage root when the path is
		// built.
		String baseDir = store.getBaseDir();
		String textDir0 = baseDir + context.getPackageName() + "/cachedImages";
		File mainDir = new File(textDir0);
		if (!mainDir.exists()) {
			if (!mainDir.mkdir()) {
				mainDir.mkdirs();
			}
		}

		// 判断图片是否存在
		BitmapStore store1 = BitmapStore.getInstance();
		String baseDir1 = store1.getBaseDir();
		String textDir = baseDir1 + context.getPackageName()
				+ "/cachedImages/"
				+ resURL.substring(resURL.lastIndexOf("/") + 1);
		File imgFile = new File(textDir);

		// An existing file is reused, and the FileOutputStream below truncates it.
		if (!imgFile.exists()) {
			try {
				imgFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// 保存图片
		try {
			FileOutputStream fos = new FileOutputStream(imgFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			// 图片操作缓存数据文件
			ImageSaveThread saveThread = new ImageSaveThread(context, resURL);
			saveThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when both strings are non-null and equal.
	 */
	public static boolean isEqual(String url, String absUrl) {
		if (url != null && absUrl != null && url.equals(absUrl)) {
			return true;
		}
		return false;
	}

	/**
	 * Describe:下载图片
	 * @param url
	 * @return
	 */
	public static Drawable downloadDrawable(String url) {
		Drawable drawable = null;
		try {
			URL aURL = new URL(url);
			// Failures from a malformed URL or from I/O return null. Other runtime exceptions
			// propagate to the pool task.
			drawable = Drawable.createFromStream(aURL.openStream(), "image.png");
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		return drawable;
	}

	/**
	 * && binds tighter than ||, so this is true when both strings are non-null and equal, or when
	 * both are null. Callers pass view.getTag()+"", which is never null, so for them only the
	 * equality branch applies.
	 */
	public static boolean isEqualOrBothNull(String tag, String size) {
		if (tag != null && size != null && tag.equals(size)
				|| tag == null && size == null) {
			return true;
		}
		return false;
	}

	/**
	 * Describe:异步加载指定尺寸的图片并设置为背景
	 * @param context
	 * @param resURL
	 * @param ownWidth
	 * @param ownHeight
	 * @param size
	 * @param view
	 * @param callback
	 */
	public final void displayResizedImage(Context context, final String resURL, int ownWidth, int ownHeight, final int size, final ImageView view,
			ImageCallback callback) {
		final String tag = resURL + size;
		// The view's tag string must equal the size, for example "2" for size 2, before the result
		// is applied.
		final ImageCallback newCallback = new TaggedSizedCallback(this, callback, view, size);

		// Created on the calling thread, so the callbacks run on that thread's Looper.
		final Handler handler = new ResultHandler(this, newCallback, resURL);
		// ResizedLoader fetches "<name>_r<w>x<h>.<ext>" rather than the plain URL.
		executor.submit(new ResizedLoader(this, resURL, ownWidth, ownHeight, context,handler));
	}
	
	/**
	 * Describe:异步加载图片并设置为背景
	 * @param context
	 * @param resURL
	 * @param width
	 * @param view
	 * @param callback
	 */
	public final void displayImage(Context context, final String resURL, final int width, final ImageView view,
			ImageCallback callback) {
		final String tag = resURL + width;
		// The background is set only while the view's tag string equals the width. For example,
		// width 100 requires tag 100 or "100".
		final ImageCallback newCallback = new SizedCallback(this, callback, view, width);
		loadImageAsync(context, resURL, newCallback, true);
	}

	/**
	 * Describe:异步加载图片，宽度为屏幕宽度并按比例计算高度
	 * @param context
	 * @param resURL
	 * @param view
	 */
	public final void displayImageFitWidth(Context context, final String resURL, final ImageView view) {
		final String tag = resURL + 0;
		// This callback matches the view tag against the URL, not against a size.
		ImageCallback newCallback = new FitWidthCallback(this, view, resURL);

		loadImageAsync(context, resURL, newCallback, true);
	}

	/**
	 * Describe:异步加载图片，宽度为屏幕宽度并在RelativeLayout中垂直居中
	 * @param context
	 * @param resURL
	 * @param view
	 * @param callback
	 */
	public final void displayImageFitWidthRelative(Context context, final String resURL, final ImageView view, ImageCallback callback) {
		final String tag = resURL + 0;
		// The size is 0, so the view's tag must be 0 or "0".
		final ImageCallback newCallback = new RelativeFitWidthCallback(this, callback, view, 0);

		loadImageAsync(context, resURL, newCallback, true);
	}

	/**
	 * Describe:异步加载图片，如果当前图片不存在，从服务器上保存图片
	 * @param context
	 * @param resURL
	 * @param callback
	 * @param saveToLocal
	 */
	public final void loadImageAsync(Context context, final String resURL, ImageCallback callback, boolean saveToLocal) {
		// Built on the caller's thread, so the callback runs on that thread's Looper.
		final Handler handler = new BitmapHandler(this, callback, resURL);
		// The loader tries the disk copy first, then the network, and writes successful downloads
		// back to disk.
		executor.submit(new LocalThenRemoteLoader(this, context, resURL, true, handler));
	}

	/**
	 * These overloads forward unchanged to loadImageAsync or displayImage.
	 */
	public final void loadImage(Context context, String resURL, ImageCallback callback, boolean saveToLocal) { loadImageAsync(context, resURL, callback, saveToLocal); }

	public final void preloadImage(Context context, String resURL, ImageCallback callback, boolean saveToLocal) { loadImageAsync(context, resURL, callback, saveToLocal); }

	public final void downloadImage(Context context, String resURL, ImageCallback callback, boolean saveToLocal) { loadImageAsync(context, resURL, callback, saveToLocal); }

	public final void loadImage(Context context, String resURL, int width, ImageView view, ImageCallback callback) { displayImage(context, resURL, width, view, callback); }

	/**
	 * Describe:加载drawable 图片
	 * @param resURL
	 * @param size
	 * @param view
	 */
	public final void loadDrawableInto(final String resURL, final int size, final ImageView view) {
		// caching by: resUrl + size
		final String tag = resURL + size;
		Drawable image = null;
		ImageCallback callback = new BackgroundSetter(this, view);

		// A cached but null entry falls through and is downloaded again.
		if (drawableCache.containsKey(tag)) { // image already cached
			image = (Drawable) drawableCache.get(tag);
			if (image != null) {
				// image already in memory
				view.setBackgroundDrawable(image);
				return;
			}
		}

		// configure a handler for receiving result after image download
		final Handler handler = new DrawableHandler(this, callback, resURL);
		// execute and image downloading task
		executor.submit(new DrawableDownloader(this, resURL, tag, handler));
		// In every path that reaches here, image is null, so the old background is cleared until
		// the download's handler sets the new one.
		if (image != null) {
			view.setBackgroundDrawable(image);
		} else {
			view.setBackgroundDrawable(null);
		}

	}

	/**
	 * Describe:异步加载图片，宽度固定为160并按比例计算高度
	 * @param context
	 * @param resURL
	 * @param view
	 * @param callback
	 */
	public final void displayImageFixedWidth(Context context, final String resURL, final ImageView view, ImageCallback callback) {
		final String tag = resURL + 0;
		// The view is sized to 160 wide, and its tag must be 0 or "0".
		final ImageCallback newCallback = new LinearFitWidthCallback(this, callback, view);
		loadImageAsync(context, resURL, newCallback, true);
	}
}
