/*
 * Loads one picture off the main thread for the zoom layout and shows it fitted to the image
 * view's width. onPreExecute shows the layout's loading dialog. doInBackground tries the image
 * cache, then a file in the shared photos directory, then an HTTP GET. onPostExecute closes the
 * dialog, stores the result as the layout's current bitmap and caches it under the layout's
 * imageUrl.
 */
package cn.tormerio.shell.base.sqphoto_info;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 图片的加载线程
 * */
public final class  ZoomImageLoadTask extends AsyncTask {
	final SQPhoto_Info_Tab_Level1LayoutBase_Zoom_layout1 zoomLayout;
	ImageView imageView;
	
	public ZoomImageLoadTask(SQPhoto_Info_Tab_Level1LayoutBase_Zoom_layout1 sQPhoto_Info_Tab_Level1LayoutBase_Zoom_layout1, ImageView imageView) {
		zoomLayout=sQPhoto_Info_Tab_Level1LayoutBase_Zoom_layout1;
		this.imageView=imageView;
	}
	// 图片加载：先取缓存，再取本地文件，最后从网络取
	private Bitmap loadBitmap(String... params) {
		Bitmap bitmap = null;
		try {
			// Target URL
			String url = params[0];
			if (url != null) {
				bitmap = ImageLoader2.loadLocalBitmap(zoomLayout.getActivity(), zoomLayout.imageUrl);
				if (bitmap != null) {
					return bitmap;
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inPurgeable = true;
				options.inInputShareable = true;
				// A sample size of 1 decodes the picture at full resolution.
				options.inSampleSize = 1;

				// 从网络取图片
				String fileName = null;
				if (url != null && url.length() != 0) {
					// The file name is the text after the last slash, e.g. images/2/photo.jpg
					// gives photo.jpg. A URL without any slash is used whole, because lastIndexOf
					// returns -1 and adding 1 gives 0.
					fileName = url.substring(url.lastIndexOf("/") + 1);
				}
				File photosDirFile = new File(SQPhoto_Info_Tab_Level1LayoutBase_Zoom_layout1.photosDir);
				if (!photosDirFile.exists())
					photosDirFile.mkdir();
				File file = new File(photosDirFile, fileName);
				try {
					if (file.exists()) {
						FileInputStream fis = new FileInputStream(file.getPath());
						bitmap = BitmapFactory.decodeStream(fis, null, options);
						fis.close();
					} else {
						HttpClient client = new DefaultHttpClient();
						HttpGet get = new HttpGet(params[0]);
						HttpResponse response;
						response = client.execute(get);
						if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
							HttpEntity entity = response.getEntity();
							InputStream is = entity.getContent();
							bitmap = BitmapFactory.decodeStream(is, null, options);
						}
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	@Override
	protected final Object doInBackground(Object... params) {
		// Task arguments arrive as Object[] and are copied into a String[]; a non-String argument
		// makes this copy throw ArrayStoreException.
		return loadBitmap(Arrays.copyOf(params, params.length, String[].class));
	}
	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		// The loading dialog is closed even when no bitmap was obtained.
		zoomLayout.onCancelLoadingDialog();
		// 显示图片
		if (bitmap != null) {
			zoomLayout.currentBitmap = bitmap;
			zoomLayout.fitImageToWidth(imageView, bitmap);
			ImageLoader2.cacheBitmap(zoomLayout.getActivity(), zoomLayout.currentBitmap, zoomLayout.imageUrl);
		}
		super.onPostExecute(bitmap);
	}
	@Override
	protected final void onPreExecute() {
		if(zoomLayout.loginDialog != null)zoomLayout.loginDialog.show(CommonUtils.getStringResource(zoomLayout.context, R.string.str_loading));
		super.onPreExecute();
	}

}
