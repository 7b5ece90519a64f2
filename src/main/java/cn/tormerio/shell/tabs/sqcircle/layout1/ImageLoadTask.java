/*
 * Loads one image for the zoom fragment off the main thread and fits it to the screen width.
 * Before running, it shows the fragment's loading dialog. In the background it reads the bitmap
 * from the fragment's photo folder when a file named after the URL's last path segment exists;
 * otherwise it fetches the image over HTTP. Afterwards it hides the dialog, stores the bitmap on
 * the fragment and sets a matrix that scales the image and centers it vertically. The URL is the
 * first execute parameter.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;
import java.io.FileInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ImageLoadTask extends AsyncTask {// 图片加载线程
	final SQCircleLayout1Fragment_tabs_Comment_Zoom_layout1 fragment;
	ImageView imageView;

	public ImageLoadTask(SQCircleLayout1Fragment_tabs_Comment_Zoom_layout1 fragment, ImageView paramImageView) {
		this.fragment = fragment;
		imageView = paramImageView;
	}

 
	/**
	 * Returns null for a null URL, a status other than 200, a failed decode, running out of memory
	 * or any exception, so callers have to handle null.
	 */
	private static Bitmap loadBitmap(String... url) {
		Bitmap bitmap = null;
 
			try {
				String imageUrl = url[0];
				if (imageUrl != null) {
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inJustDecodeBounds = false;
					opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
					opt.inPurgeable = true;
					opt.inInputShareable = true;
					// Decodes at full size in ARGB_8888: no downsampling and 4 bytes per pixel.
					opt.inSampleSize = 1;
					String fileName = null;
					if (imageUrl != null && imageUrl.length() != 0) { // 处理图片缓存文件名称
						// The cache file name is the text after the last slash of the URL.
						fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
					}
					File path = new File(SQCircleLayout1Fragment_tabs_Comment_Zoom_layout1.photoSavePath);
					if (!path.exists()) {
						// mkdir creates only the last folder level, so the parent directories have
						// to exist already.
						path.mkdir();
					}
					File f = new File(path, fileName);
					try {
						if (f.exists()) {// 如果缓存中存在相同的文件，则从缓存中读取
							FileInputStream fIS = new FileInputStream(f.getPath());
							bitmap = BitmapFactory.decodeStream(fIS, null, opt);
							fIS.close();
						} else {
							// 否则使用HttpGet请求
							HttpClient httpClient =  new DefaultHttpClient();
							HttpGet get = new HttpGet(url[0]);
							HttpResponse response = httpClient.execute(get);
							// Only a 200 response is decoded, and this method does not save the
							// downloaded image to the cache folder.
							if (response.getStatusLine().getStatusCode() == 200) {
								bitmap = BitmapFactory.decodeStream(response
										.getEntity().getContent(), null, opt);
							} 

						}
					} catch (OutOfMemoryError oome) {
						oome.printStackTrace();
					}
				}
			 
			} catch (Exception e) {
				e.printStackTrace();
			}
		 
		return bitmap;
	}

	@Override
	protected Bitmap doInBackground(Object... params) {
		return loadBitmap((String) params[0]);
 
	}

	@Override
	protected void onPostExecute(Object result) {
		Bitmap newbitmap = (Bitmap)result;
		// The dialog is closed before the null check, so it is hidden even when loading failed.
		fragment.onCancelLoadingDialog();
		if (newbitmap != null) {
			fragment.bitmap = newbitmap;
			// 计算比例
			float scale = (float) fragment.screenWidth / (float) newbitmap.getWidth();
			Matrix matrix = new Matrix();
			imageView.setImageBitmap(newbitmap);
			// Starting from the view's current matrix means the scale and shift are added to it
			// rather than replacing it.
			matrix.set(imageView.getImageMatrix());
			int scaleHeight = (int) (newbitmap.getHeight() * scale); // 缩放后的图片高度
			matrix.postScale(scale, scale, 0, 0);
			matrix.postTranslate(0, (imageView.getHeight() - scaleHeight) / 2);
			imageView.setImageMatrix(matrix);
		}
		super.onPostExecute(newbitmap);
	}

	/**
	 * 开始下载前事件加入loading框
	 */
	@Override
	protected void onPreExecute() {
		// The dialog is optional; without one the task runs with no loading indicator.
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.show(CommonUtils.getStringResource(
					fragment.context, R.string.str_loading));
		}
		super.onPreExecute();
	}

}
