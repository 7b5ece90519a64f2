/*
 * Loads one picture for the zoom page off the UI thread, reading it from a file cache in the zoom
 * fragment's photo directory and otherwise fetching it with an HTTP GET that also fills the cache.
 * onPreExecute shows the fragment's loading dialog, and doInBackground runs loadBitmap on the
 * first URL. onPostExecute dismisses the dialog, hands the bitmap to the fragment and fits it to
 * the screen width. The task reads and writes the fragment's package-level fields context,
 * loadingDialog, screenWidth and bitmap, so those must be set before execute is called.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout1;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/** 图片处理异步任务，去服务器拿图，并缓存至SD中 **/
public final class ImageDownloadTask extends AsyncTask {
	/** Fragment **/
	final Photo_GalleryLayout1_Detail_Zoom_Fragment fragment;
	/** 显示图片控件 **/
	ImageView imageView;

	/**
	 * 图片处理异步任务，去服务器拿图，并缓存至SD中
	 * 
	 * @param zoomFragment
	 *            ：Fragment
	 * @param zoomTouchView
	 *            ：显示图片控件
	 **/
	public ImageDownloadTask(
			Photo_GalleryLayout1_Detail_Zoom_Fragment zoomFragment,
			ImageView zoomTouchView) {
		super();
		this.fragment = zoomFragment;
		this.imageView = zoomTouchView;
	}

	/**
	 * 加载Bitmap
	 * 
	 * @param params
	 *            ：图片地址
	 **/
	private static Bitmap loadBitmap(String... params) {
		Bitmap result = null;
		try {
			// Only the first parameter is used, and a null URL skips all work and returns null.
			String imageUrl = params[0];
			if (imageUrl != null) {
				/* 处理图片options */
				BitmapFactory.Options bopt = new BitmapFactory.Options();
				bopt.inJustDecodeBounds = false;
				bopt.inPreferredConfig = Bitmap.Config.ARGB_8888;
				bopt.inPurgeable = true;
				bopt.inInputShareable = true;
				bopt.inSampleSize = 1;
				/* images后缀-根据url得到本地缓存地址 */
				String url = null;
				if (imageUrl != null && imageUrl.length() != 0) {
					// The cache file name is the last path segment of the URL, so a URL ending in
					// "/a/b.jpg" is cached as "b.jpg", and two URLs sharing that segment share one
					// file.
					url = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
				}
				File fullPath = new File(Photo_GalleryLayout1_Detail_Zoom_Fragment.PHOTO_DIR);
				/* create path if not exist */
				if (!fullPath.exists()) {
					fullPath.mkdir();// 创建目录文件夹
				}
				/* images后缀-创建图片文件:cacheFile, url：图片URL */
				File cacheFile = new File(fullPath, url);
				if (cacheFile.exists()) {
					/* 加载缓存文件 */
					FileInputStream fis = new FileInputStream(
							cacheFile.getPath());
					Bitmap bmp = BitmapFactory.decodeStream(fis, null, bopt);
					fis.close();
					/* 如果缓存文件没问题，则返回result, 否则删除缓存文件 */
					if (bmp != null) {
						result = bmp;
						return result;
					} else {
						cacheFile.delete();
					}
				}
				if (!cacheFile.exists()) {
					try {
						// An empty file is created ahead of the download and is later overwritten
						// by the FileOutputStream below.
						cacheFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				/* 加载SD卡中未缓存到的. */
				org.apache.http.client.HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(params[0]);
				HttpResponse response = httpClient.execute(httpget);

				// Only status 200 decodes and caches the image, and any other status leaves result
				// null.
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					InputStream instream = entity.getContent();
					Bitmap nbmp = BitmapFactory.decodeStream(instream, null,
							bopt);// 打开图片
					FileOutputStream fos = new FileOutputStream(cacheFile);
					// The bitmap is re-encoded as PNG at quality 100 whatever the source format,
					// so the cache holds that PNG under the URL's file name.
					nbmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.close();
					result = nbmp;
				}
			}
		} catch (Exception e) {
			// Any failure in caching, networking or decoding ends here and the method returns
			// null, which onPostExecute treats as nothing to show.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 加载对应Bitmap
	 * 
	 * @param params
	 *            ：图片地址
	 * @return 加载到的Bitmap，失败为null
	 **/
	@Override
	protected final Object doInBackground(Object... params) {
		// The cast holds because execute is given a String array, as the zoom fragment does.
		return loadBitmap((String[]) params);
	}

	/** 得到bitmap结果，然后显示到控件 **/
	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		// The dialog is dismissed before the null check, so it also closes when loading failed.
		fragment.onCancelLoadingDialog();
		if (bitmap != null) {
			fragment.bitmap = bitmap;
			// The scale fits the bitmap to the screen width, so a 360-pixel-wide bitmap on a
			// 720-pixel screen gives 2.0.
			float scale = ((float) fragment.screenWidth / (float) bitmap
					.getWidth());
			imageView.setImageBitmap(bitmap);
			Matrix matrix = new Matrix();
			matrix.set(imageView.getImageMatrix());
			/* 进行缩放计算 */
			int zoomheight_scal = (int) (bitmap.getHeight() * scale);
			matrix.postScale(scale, scale, 0, 0);
			// Scaling is about the top-left corner, and the image is then shifted down to center
			// it vertically: a 480-pixel-high bitmap at scale 2.0 becomes 960 high, and in a
			// 1280-pixel view it moves down by 160.
			matrix.postTranslate(0,
					(imageView.getHeight() - zoomheight_scal) / 2);
			imageView.setImageMatrix(matrix);
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		// This runs on the UI thread before the download, and nothing is shown if the fragment has
		// no dialog yet.
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.showWithMessage(CommonUtils
					.getStringResource(fragment.context,
							R.string.str_loading));
		}
		super.onPreExecute();
	}
}
