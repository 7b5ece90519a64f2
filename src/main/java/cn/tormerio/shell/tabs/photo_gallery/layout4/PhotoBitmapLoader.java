/*
 * Loads one photo for the zoom screen on a background thread. It reuses a copy cached under the
 * zoom fragment's photo folder, or downloads the photo over HTTP and writes a PNG copy there.
 * onPreExecute shows the fragment's loading dialog, and doInBackground loads the URL passed to
 * execute. onPostExecute dismisses the dialog, stores the bitmap on the fragment and scales it to
 * the screen width, centred vertically. The fragment's context, screenWidth and loadingDialog must
 * be set before execute is called, because the callbacks read them.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout4;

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

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 从网络或本地读取图片
 */
public final class PhotoBitmapLoader extends AsyncTask {

	ImageView imageView;
	final Photo_GalleryLayout4_Detail_Zoom_Fragment zoomFragment;

	public PhotoBitmapLoader(
			Photo_GalleryLayout4_Detail_Zoom_Fragment fragment,
			ImageView imageView) {
		this.zoomFragment = fragment;
		this.imageView = imageView;
	}

	/**
	 * Only url[0] is used. The result is null when that URL is null, when the server answers with
	 * any status but 200, or when any step throws, since the outer catch swallows the exception.
	 */
	private static Bitmap loadBitmap(String... url) {
		Bitmap bitmap = null;
		try {
			if (url[0] != null) {

				BitmapFactory.Options opts = new BitmapFactory.Options();

				// Decodes at full size, because the sample size is 1, using four bytes per pixel
				// in ARGB_8888.
				opts.inJustDecodeBounds = false;
				opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
				opts.inPurgeable = true;
				opts.inInputShareable = true; // 同时设置才会有效
				opts.inSampleSize = 1;
				// 读图片名称
				String filename = getPicNameFromUrl(url[0]);

				// 文件夹是否已经存在
				File folder = new File(
						Photo_GalleryLayout4_Detail_Zoom_Fragment.photoCacheDir);
				if (!folder.exists()) {
					// mkdir creates only the last folder level, so the parent directory must
					// already exist.
					folder.mkdir(); // 如不存在先创建
				}

				File file = new File(folder, filename);
				// 如果之前下载过，直接使用文件
				if (file.exists()) {
					FileInputStream fis = new FileInputStream(file.getPath());
					Bitmap cached = BitmapFactory.decodeStream(fis, null, opts);
					fis.close();
					// A cached file that does not decode, such as an empty file left by an earlier
					// failed download, is deleted so the picture is fetched again.
					if (cached != null) {
						return cached;
					}
					// bitmap为NULL，说明没正常下载，删除
					file.delete();
				}

				if (!file.exists()) {

					try {
						// The empty file made here stays empty if the download fails, and the
						// decode check above removes it on the next load.
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
				// 网络下载图片
				HttpClient client = new DefaultHttpClient();

				HttpGet getRequest = new HttpGet(url[0]);

				HttpResponse response = client.execute(getRequest);

				StatusLine status = response.getStatusLine();

				if (status.getStatusCode() == 200) {

					// The picture is decoded straight from the response stream with the same
					// options used for cached files.
					Bitmap downloaded = BitmapFactory.decodeStream(response.getEntity()
							.getContent(), null, opts);

					FileOutputStream out = new FileOutputStream(file);

					// Always saved as PNG at quality 100, whatever the source format, under the
					// file name taken from the URL.
					downloaded.compress(Bitmap.CompressFormat.PNG, 100, out);

					out.close();

					bitmap = downloaded;

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Returns null for a null or empty URL. A URL with no '/' is returned whole, because
	 * lastIndexOf gives -1 and substring(0) keeps everything.
	 */
	private static String getPicNameFromUrl(String url) {
		String result = null;
		if (url != null && url.length() != 0)
			result = url.substring(url.lastIndexOf("/") + 1);
		return result;
	}

	@Override
	protected void onPreExecute() {
		if (zoomFragment.loadingDialog != null) {
			zoomFragment.loadingDialog.showWithMessage(CommonUtils
					.getStringResource(zoomFragment.context,
							R.string.str_loading));
		}
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadBitmap((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		zoomFragment.onCancelLoadingDialog();
		if (bitmap != null) {
			zoomFragment.bitmap = bitmap;
			// Fit-to-width factor: a 1080-pixel screen and a 540-pixel-wide bitmap give 2.0.
			float scale = (float) zoomFragment.screenWidth
					/ (float) bitmap.getWidth();
			imageView.setImageBitmap(bitmap);
			Matrix mm = new Matrix();
			mm.set(imageView.getImageMatrix());
			// Scaled height. For example, 2.0 × 400 = 800, and with a view height of 1200 the
			// shift is (1200 − 800) / 2 = 200 pixels, which centres the image vertically.
			int ss = (int) (float) (scale * bitmap.getHeight());
			// The scale is applied around the top-left corner first, so the translate that follows
			// moves the already scaled image.
			mm.postScale(scale, scale, 0f, 0f);
			mm.postTranslate(0f,
					(imageView.getHeight() - ss) / 2);
			imageView.setImageMatrix(mm);
		}
		super.onPostExecute(bitmap);
	}

}
