/*
 * Loads one picture for the zoom fragment off the UI thread and fits it to the screen width.
 * onPreExecute shows the fragment's loading dialog. doInBackground gets a Bitmap from a local file
 * cache or over HTTP. onPostExecute dismisses the dialog, stores the bitmap on the fragment and
 * sets a scaling matrix on the image view. The fragment supplies the dialog, context, screen width
 * and photo directory.
 */
package cn.tormerio.shell.tabs.photo_gallery_level2.layout1;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.shell.shanxidianli.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
  *云相册2级模板1图片加载
 */
public final class ImageLoadTask extends AsyncTask {

	/**
	 * 模板1，二级界面缩放的上下文
	 */
	final Photo_Gallery_Level2_Layout1_Detail_Zoom_Fragment zoomFragment;
	/**
	 * 模板1，二级界面缩放的图片
	 */
	ImageView imageView;
	
	public ImageLoadTask(Photo_Gallery_Level2_Layout1_Detail_Zoom_Fragment layout1Zoom,ImageView imageView) {
		zoomFragment = layout1Zoom;
		this.imageView = imageView;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Expects the execute arguments to be a String array; only the first element is used as
		// the URL.
		String[] urlStrings = (String[])params;
		return ImageLoadTask.loadBitmap(urlStrings);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap)result;
		// The dialog is dismissed even when loading failed and the result is null.
		zoomFragment.onCancelLoadingDialog();
		if (bitmap != null) {
			zoomFragment.bitmap = bitmap;
			float scale = zoomFragment.screenWidth / (float)bitmap.getWidth();
			imageView.setImageBitmap(bitmap);

			Matrix matrix = new Matrix();  
			matrix.set(imageView.getImageMatrix()); 
			// Example: a screen width of 720 and a 360x480 bitmap give a scale of 2.0 and a scaled
			// height of 960. In a 1200-pixel-tall view the image is then moved down (1200-960)/2 =
			// 120 pixels, which centres it vertically. An image taller than the view gets a
			// negative shift.
			int i = (int)(scale * bitmap.getHeight());
			matrix.postScale(scale, scale, 0, 0); 
			matrix.postTranslate(0, (imageView.getHeight() - i)/2);  
			imageView.setImageMatrix(matrix);
		}
		super.onPostExecute(bitmap);
	}

	@Override
	protected final void onPreExecute() {
		if(zoomFragment.loadingDialog != null){
			zoomFragment.loadingDialog.show(CommonUtils.getStringResource(zoomFragment.context, R.string.str_loading));
		}
		super.onPreExecute();
	}

	/**
	 * 加载图片
	 * 
	 * @param urls 图片地址
	 * @return 图片，失败时为 null
	 */
	private static Bitmap loadBitmap(String... urls) {
		Bitmap result = null;
		try {
			String url = urls[0];
			if (url != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inSampleSize = 1;
				// The file name is the text after the last slash, e.g. ".../photos/cat.jpg" gives
				// "cat.jpg"; with no slash, the whole URL is used.
				String fileName = (url != null && url.length() != 0) ? url.substring(url.lastIndexOf("/") + 1): null;
				/* save the photo to local storage */
				java.io.File photosFolder = new java.io.File(Photo_Gallery_Level2_Layout1_Detail_Zoom_Fragment.photosDirectory);
				if (!photosFolder.exists()) {
					photosFolder.mkdir();
				}
				java.io.File file = new java.io.File(photosFolder, fileName);
				// A cached file that fails to decode is deleted, so the code falls through to a
				// fresh download into the same path.
				if (file.exists()) {
					FileInputStream fileInputStream = new FileInputStream(file.getPath());
					Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream, null, options);
					fileInputStream.close();
					if (bitmap != null) {
						return bitmap;
					} else {
						file.delete();
					}
				}
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException ioException) {
						ioException.printStackTrace();
					}
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse httpResponse = httpClient.execute(new HttpGet(urls[0]));
				// Only a 200 response is decoded and cached, re-encoded as PNG; any other status
				// leaves result null. Any exception is printed and also yields null.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					Bitmap bitmap = BitmapFactory.decodeStream(httpResponse.getEntity().getContent(), null, options);
					FileOutputStream fileOutputStream = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
					fileOutputStream.close();
					result = bitmap;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
