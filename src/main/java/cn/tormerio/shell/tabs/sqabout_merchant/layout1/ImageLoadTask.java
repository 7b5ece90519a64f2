/*
 * Loads one image in the background for the zoom fragment and shows it scaled to the screen width.
 * onPreExecute shows the fragment's loading dialog, doInBackground reads the image from a file
 * cache under the fragment's photoCacheDir or downloads it over HTTP, and onPostExecute dismisses
 * the dialog, stores the bitmap on the fragment and fits it into the image view through an image
 * matrix. The task is started with the image URL as its first parameter.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ImageLoadTask extends AsyncTask {
	
	final SQAbout_MerchantLayout1_Zoom_Fragment fragment;
	  ImageView imageView;
	public ImageLoadTask(SQAbout_MerchantLayout1_Zoom_Fragment merchantPhotoDetailLayout3Activity , ImageView imageView){
		super();		
		this.fragment = merchantPhotoDetailLayout3Activity;
		this.imageView = imageView;
	}

	// Loads the image from the local photo cache, downloading and caching it when missing or unreadable
	private static Bitmap loadBitmap(String... urls) {
		Bitmap bitmap = null;
		try {
			String url = urls[0];
			if (url != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inSampleSize = 1;
				// The cache file is named after the text after the last slash, so ".../a/b.png" is
				// cached as "b.png" and two URLs ending in the same name share one file.
				String fileName = url != null && url.length() != 0 ? url.substring(url.lastIndexOf("/") + 1) : null;
				File cacheDir = new File(SQAbout_MerchantLayout1_Zoom_Fragment.photoCacheDir);
				if (!cacheDir.exists()) {
					cacheDir.mkdir();
				}
				File cacheFile = new File(cacheDir, fileName);
				if (cacheFile.exists()) {
					FileInputStream input = new FileInputStream(cacheFile.getPath());
					Bitmap cached = BitmapFactory.decodeStream(input, null, options);
					input.close();
					if (cached != null) {
						return cached;
					}
					// A cache file that does not decode is deleted so the image is fetched again
					// and the file rewritten.
					cacheFile.delete();
				}
				if (!cacheFile.exists()) {
					try {
						cacheFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				HttpResponse response = new DefaultHttpClient().execute(new HttpGet(urls[0]));
				// Only a 200 response is decoded and cached; any other status leaves the result
				// null.
				if (response.getStatusLine().getStatusCode() == 200) {
					Bitmap downloaded = BitmapFactory.decodeStream(response.getEntity().getContent(), null, options);
					FileOutputStream output = new FileOutputStream(cacheFile);
					// The image is written back as PNG whatever format was downloaded.
					downloaded.compress(Bitmap.CompressFormat.PNG, 100, output);
					output.close();
					bitmap = downloaded;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null here means nothing could be shown; onPostExecute then only dismisses the dialog.
		return bitmap;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadBitmap((String[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {

		Bitmap bitmap = (Bitmap)result;
		fragment.onCancelLoadingDialog();
		if (bitmap != null) {
			fragment.bitmap = bitmap;
			// Scale fits the width to the screen: a screen 1080 wide and a bitmap 540 by 400 give
			// scale 2.0 and a scaled height of 800.
			float scale =(float) fragment.screenWidth / bitmap.getWidth();	
			imageView.setImageBitmap(bitmap);
			Matrix matrix = new Matrix();  
			matrix.set(imageView.getImageMatrix());
			 int height = (int) (bitmap.getHeight() * scale);
		matrix.postScale(scale, scale, 0, 0);  
		// The offset centres the scaled image vertically: a 1200-high view and an 800-high image
		// shift it down by 200.
		matrix.postTranslate(0, (imageView.getHeight() - height)/2);  
		imageView.setImageMatrix(matrix);  
		
		}
		
		super.onPostExecute(bitmap);
	}
	@Override
	protected void onPreExecute() {
		
		if ( fragment.loadingDialog != null )
			fragment.loadingDialog.showWithMessage(CommonUtils.getStringResource(fragment.context, R.string.str_loading));
		super.onPreExecute();
	}
	
	

	
}
