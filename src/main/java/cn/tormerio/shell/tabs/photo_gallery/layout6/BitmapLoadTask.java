/*
 * Loads one bitmap for the zoom fragment off the UI thread, reading a cached copy from the
 * fragment's PHOTO_SHOW_DIR first and otherwise downloading it over HTTP and saving it there as
 * PNG. onPreExecute shows the fragment's loading dialog, doInBackground hands the URL to
 * loadBitmap, and onPostExecute dismisses the dialog, stores the bitmap in the fragment's
 * zoomBitmap and fits it to the screen width, centred vertically. The fragment's loadingDialog,
 * context and screenWidth are read here, so they must be set before execute is called.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout6;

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
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 
 * photo_gallery/layout6 通过BitmapLoadTask异步获取bitmap
 * 
 */
public final class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
	ImageView imageView;
	/**
	 * 当前fragment
	 */
	final Photo_GalleryLayout6_Detail_Zoom_Fragment fragment;

	public BitmapLoadTask(Photo_GalleryLayout6_Detail_Zoom_Fragment fragment, ImageView imgView) {
		super();
		this.fragment = fragment;
		imageView = imgView;
	}

	/**
	 * params[0] is the URL. Returns null for a null URL, for a non-200 response, or when any
	 * exception is thrown, because every exception is caught and printed.
	 */
	private static Bitmap loadBitmap(String... params) {
		Bitmap bmp = null;
		try {
			String url = params[0];
			if (url == null) {
				return null;
			}

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// 用于在图片资源可以被回收时，系统能够对它们进行回收
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inSampleSize = 1;

			// 获取文件名
			String fileName = null;
			if (url != null && url.length() != 0) {
				// The cache name is the text after the last slash, so a URL ending in /pics/b.jpg
				// is cached as b.jpg, and two URLs with the same last segment share one file.
				fileName = url.substring(url.lastIndexOf("/") + 1);
			}

			// 缓存目录不存在则创建
			File cacheDir = new File(Photo_GalleryLayout6_Detail_Zoom_Fragment.PHOTO_SHOW_DIR);
			if (!cacheDir.exists()) {
				// mkdir creates only the last directory, so the parent of PHOTO_SHOW_DIR must
				// already exist.
				cacheDir.mkdir();
			}
			File file = new File(cacheDir, fileName);

			// 如果文件存在，则使用本地文件，解析失败则删除
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file.getPath());
				Bitmap cached = BitmapFactory.decodeStream(fis, null, options);
				fis.close();

				if (cached != null) {
					return cached;
				}

				// A cached file that does not decode is deleted so that the download below
				// replaces it.
				file.delete();
			}

			// 创建本地图像文件
			if (!file.exists()) {
				try {
					// Creates an empty file that the PNG write below fills once the download
					// succeeds.
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(params[0]);
			HttpResponse response = client.execute(get);
			HttpEntity entity = null;

			// Only a 200 response is decoded; any other status leaves bmp null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				entity = response.getEntity();
				InputStream is = entity.getContent();
				Bitmap decoded = BitmapFactory.decodeStream(is, null, options);

				FileOutputStream fos = new FileOutputStream(file);
				// The image is re-encoded as PNG whatever its source format, so the cached bytes
				// can differ from the downloaded ones.
				decoded.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
				bmp = decoded;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}

	@Override
	protected final Bitmap doInBackground(String... params) {
		return loadBitmap(params);
	}

	@Override
	protected final void onPostExecute(Bitmap result) {
		// 取消进度条
		this.fragment.onCancelLoadingDialog();

		if (result != null) {
			// 保存可缩放图片
			this.fragment.zoomBitmap = result;
			// 获取缩放比例
			float scale = (float) this.fragment.screenWidth / result.getWidth();

			this.imageView.setImageBitmap(result);

			Matrix matrix = new Matrix();
			// Starts from the view's current matrix, so the scale and shift below are applied on
			// top of it.
			matrix.set(this.imageView.getImageMatrix());
			// 获取图片的高度
			int imgHeight = (int) (result.getHeight() * scale);
			// Pivoting at the origin keeps the left edge at x = 0.
			matrix.postScale(scale, scale, 0f, 0f);
			// 垂直方向移动到中心
			matrix.postTranslate(0f, (this.imageView.getHeight() - imgHeight) / 2);
			this.imageView.setImageMatrix(matrix);
		}

		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		// 弹出进度条
		if (this.fragment.loadingDialog != null) {
			this.fragment.loadingDialog.showWithMessage(CommonUtils.getStringResource(this.fragment.context, R.string.str_loading));
		}

		super.onPreExecute();
	}
}
