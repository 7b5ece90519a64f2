/*
 * Loads one picture off the UI thread for the fragment passed in. doInBackground hands the URL to
 * loadBitmap, which either reads a cached copy from the PHOTO_DIR folder or downloads the picture
 * and saves it there as PNG. onPreExecute shows the fragment's loading dialog. onPostExecute
 * closes that dialog, stores the bitmap in fragment.bitmap, and scales it into imageView to fill
 * screenWidth, centred vertically.
 */
package cn.tormerio.shell.tabs.photo_gallery_level2.layout2;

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

public final class BitmapLoadTask extends AsyncTask{

	/**
	 * fragment父类
	 */
	final Photo_Gallery_Level2_Layout2_Detail_Zoom_Fragment fragment;
	
	ImageView imageView;
	
	public BitmapLoadTask(Photo_Gallery_Level2_Layout2_Detail_Zoom_Fragment f,ImageView iv){
		super();
		fragment = f;
		imageView = iv;
	}
	/**
	 * Returns the bitmap for urls[0]. It returns null when the URL is null, when the server does
	 * not answer 200, or when a step throws. The cache file is named by the text after the last
	 * slash, so ".../photos/p1.jpg" becomes PHOTO_DIR/p1.jpg.
	 */
	private static Bitmap loadBitmap(String... urls) {
		Bitmap bitmap = null;
		try {
			String url = urls[0];
			if (url != null) {// 如果图片地址不为空
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;// 读进内存
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inSampleSize = 1;

				String imageName = null;// 图片名称
				if (url != null && url.length() != 0) {
					imageName = url.substring(url.lastIndexOf("/") + 1);
				}

				File photo_gallery_dir = new File(Photo_Gallery_Level2_Layout2_Detail_Zoom_Fragment.PHOTO_DIR);

				if (!photo_gallery_dir.exists()) {
					photo_gallery_dir.mkdir();
				}

				File photoFile = new File(photo_gallery_dir, imageName);
				if (photoFile.exists()) {
					FileInputStream in = new FileInputStream(
							photoFile.getPath());
					bitmap = BitmapFactory.decodeStream(in, null, options);
					in.close();
					// A cached file that does not decode is deleted so the picture is fetched
					// again. This includes the empty file created below when an earlier download
					// failed.
					if (bitmap != null) {

						return bitmap;
					} else {
						photoFile.delete();
					}
				}
				if (!photoFile.exists()) {
					try {
						photoFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// 利用NET获取网络上的图片
				HttpGet httpRequest = new HttpGet(url);
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse httpResponse = httpclient.execute(httpRequest);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					HttpEntity he = httpResponse.getEntity();
					InputStream inputStream = he.getContent();
					Bitmap downloaded = BitmapFactory.decodeStream(inputStream, null,
							options);
					// The decoded image is re-encoded as PNG at quality 100, so the cached file
					// keeps the URL's name but holds PNG data.
					FileOutputStream outStream = new FileOutputStream(
							photoFile);
					downloaded.compress(Bitmap.CompressFormat.PNG, 100,
							outStream);
					outStream.close();
					bitmap = downloaded;
				}
				return bitmap;

			} else {
				// 如果地址为空，传回NULL
				return bitmap;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// Expects the execute arguments to be URL strings, and only the first one is used.
		return loadBitmap((String[])params);
	} 

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap be = (Bitmap)result;
		// The dialog is dismissed before the null check, so it closes even when loading failed.
		fragment.onCancelLoadingDialog();
		if(be!=null){
			fragment.bitmap = be;
			
			int imagewidth=be.getWidth();
			int imageheight=be.getHeight();
			// Scale fits the width. With screenWidth 1080 and a 540x400 bitmap, scale is 2.0 and
			// the scaled height is 800. In a view 1000 pixels high the image then moves down
			// (1000-800)/2 = 100.
			float scale = (float) fragment.screenWidth/imagewidth;
			imageView.setImageBitmap(be);
			Matrix matrix = new Matrix();
			
			matrix.set(imageView.getImageMatrix());
			
			int height = (int)(imageheight*scale);
			matrix.postScale((float)scale, (float)scale, 0, 0);
			matrix.postTranslate(0,(imageView.getHeight()-height)/2);
			imageView.setImageMatrix(matrix);
			
		}
		super.onPostExecute(result);
	}
	@Override
	protected final void onPreExecute() {
		if(fragment.loadingDialog != null){
			fragment.loadingDialog.show(CommonUtils.getStringResource(fragment.context, R.string.str_loading));
		}
		super.onPreExecute();
	}
	
}
