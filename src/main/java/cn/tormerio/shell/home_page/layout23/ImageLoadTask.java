/*
 * Fetches one image by URL in the background, keeping a file copy under
 * Home_PageLayout23FragmentDetailImage_Zoom.PHOTO_DIR named after the URL's last path segment. A
 * cached file that decodes is returned as is; one that does not decode is deleted and the image is
 * fetched with an HTTP GET, decoded and written back as PNG. onPreExecute shows the zoom object's
 * loading dialog, and onPostExecute dismisses it, stores the bitmap on the zoom object and fits it
 * to the screen width through the view's image matrix. The URL must be passed as the first
 * execute() argument.
 */
package cn.tormerio.shell.home_page.layout23;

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
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

//class used to load images in the background
public final class ImageLoadTask extends AsyncTask{
	ImageView imageView;
	/**
	 * Shared with the caller: supplies loadingDialog, context and screenWidth, and receives the
	 * loaded bitmap.
	 */
	final Home_PageLayout23FragmentDetailImage_Zoom zoom;


	public ImageLoadTask(Home_PageLayout23FragmentDetailImage_Zoom zoom, ImageView imageView) {
		this.zoom = zoom;
		this.imageView = imageView;
	}
	
	/**
	 * Downloads the bitmap.
	 *  
	 * @param params
	 *            the params
	 * @return the bitmap
	 */
	private static Bitmap downloadBitmap(String... params) {

		// Stays null when the URL is null, the status is not 200 or any exception is thrown, so
		// the caller gets null in all those cases.
		Bitmap bm = null;
		try {
			String url = params[0];
			if (url != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inSampleSize = 1;
				String fileName = null;
				if (url != null && url.length() != 0) {
					fileName = url.substring(url.lastIndexOf("/") + 1);
				}
				File dir = new File(Home_PageLayout23FragmentDetailImage_Zoom.PHOTO_DIR);
				if (!dir.exists()) {
					// mkdir creates only the last directory level, so the parent of PHOTO_DIR has
					// to exist already.
					dir.mkdir();
				}
				// 拼成存储文件
				File bitmapFile = new File(dir, fileName);
				// Cache hit: decode the local copy instead of downloading it.
				if (bitmapFile.exists()) {// 本地存在图片则引用本地图片
					FileInputStream fs = new FileInputStream(bitmapFile.getPath());
					Bitmap bitmap = BitmapFactory.decodeStream(fs, null, options);
					fs.close();
					if (bitmap != null) {
						return bitmap;
					} else {
						// 本地图片损坏，删除
						bitmapFile.delete();
					}
				}
				// An empty file is created before downloading; if the download fails it stays
				// empty, decodes to null next time, and is deleted and fetched again.
				if (!bitmapFile.exists()) {
					try {
						bitmapFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				HttpClient client = new DefaultHttpClient();
				HttpGet getRequest = new HttpGet(params[0]);
				HttpResponse result = client.execute(getRequest);
				int resultCode = result.getStatusLine().getStatusCode();
				// Only status 200 is decoded and saved; any other status returns null.
				if (resultCode == 200) {

					bm = BitmapFactory.decodeStream(result.getEntity().getContent(), null, options);
					FileOutputStream fos = new FileOutputStream(bitmapFile);
					// PNG is lossless, so the quality argument of 100 has no effect on the saved
					// file.
					bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.close();
				}
			}
		} catch (Exception e) {
			// Every failure, network or file, is printed and swallowed.
			e.printStackTrace();
		}
		return bm;
	}

	@Override
	protected void onPreExecute() {
		// The dialog is optional; without one, loading shows nothing.
		if (zoom.loadingDialog != null)
			zoom.loadingDialog.show(CommonUtils.getStringResource(zoom.context, R.string.str_loading));
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// AsyncTask passes Object varargs; they are copied into a String[], so every parameter
		// must be a String or Arrays.copyOf throws.
		return downloadBitmap(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object image) {
		Bitmap bitmap = (Bitmap) image;
		// Dismissed before the null check so the dialog closes on failure too.
		zoom.onCancelLoadingDialog();
		if (bitmap != null) {
			zoom.bitmap = bitmap;
			// fit the view
			float widthScale = (float) zoom.screenWidth / (float) bitmap.getWidth();
			float heightScale = widthScale;
			// Set the original image to the image view
			imageView.setImageBitmap(bitmap);
			Matrix matrix = new Matrix();
			// Starts from the view's current matrix, with scale and translation applied on top;
			// setImageMatrix only takes effect when the view's scale type is MATRIX.
			matrix.set(imageView.getImageMatrix());
			// to view center
			int height = (int) (bitmap.getHeight() * widthScale);
			matrix.postScale(widthScale, heightScale, 0, 0);
			// Shifts down by half the free height, e.g. a 1200 px view and 800 px image give 100;
			// an image taller than the view gets a negative shift.
			matrix.postTranslate(0, (imageView.getHeight() - height) / 2);
			imageView.setImageMatrix(matrix);
		}
		super.onPostExecute(bitmap);
	}
}
