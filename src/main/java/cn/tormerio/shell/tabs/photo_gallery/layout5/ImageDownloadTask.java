/*
 * An AsyncTask that fetches one image for the zoom fragment, with the URL as the first execute
 * argument. On a background thread it decodes the image from a same-named file in the fragment's
 * photo cache directory, or downloads it over HTTP, saves it there as PNG and returns it.
 * onPreExecute shows the fragment's loading dialog before the work starts. onPostExecute dismisses
 * that dialog, stores the bitmap on the fragment and scales the image view to the screen width.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout5;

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

public final class ImageDownloadTask
  extends AsyncTask
{
  final Photo_GalleryLayout5_Detail_Zoom_Fragment fragment;
  ImageView imageView;
  
  public ImageDownloadTask(Photo_GalleryLayout5_Detail_Zoom_Fragment fragment, ImageView imageView)
  {
    this.fragment = fragment;
    this.imageView = imageView;
  }
  
  // Loads the image from the local cache file, or downloads it and stores it there.
  private static Bitmap downloadBitmap(String... urls)
  {
    Bitmap bitmap = null;
    try
    {
      // With no execute arguments this index throws, and the outer catch turns that into a null
      // result.
      String url = urls[0];
      if (url != null)
      {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = 1;
        String fileName;
        if ((url == null) || (url.length() == 0)) {
          fileName = null;
        } else {
          fileName = url.substring(1 + url.lastIndexOf("/"));
        }
        // mkdir creates only the last directory level, so the parent of photoCacheDir must already
        // exist.
        File cacheDir = new File(Photo_GalleryLayout5_Detail_Zoom_Fragment.photoCacheDir);
        if (!cacheDir.exists()) {
          cacheDir.mkdir();
        }
        File cacheFile = new File(cacheDir, fileName);
        if (cacheFile.exists())
        {
          FileInputStream inputStream = new FileInputStream(cacheFile.getPath());
          Bitmap cachedBitmap = BitmapFactory.decodeStream(inputStream, null, options);
          inputStream.close();
          // A cache file that does not decode, such as an empty file left by a failed earlier
          // download, is deleted and fetched again.
          if (cachedBitmap != null) {
            return cachedBitmap;
          }
          cacheFile.delete();
        }
        if (!cacheFile.exists())
        {
          try
          {
            cacheFile.createNewFile();
          }
          catch (IOException ioException)
          {
            ioException.printStackTrace();
          }
        }
        HttpResponse response = new DefaultHttpClient().execute(new HttpGet(urls[0]));
        // Any status other than 200 returns null and leaves the empty cache file in place; the
        // next run deletes that file and downloads again.
        if (response.getStatusLine().getStatusCode() == 200)
        {
          Bitmap downloadedBitmap = BitmapFactory.decodeStream(response.getEntity().getContent(), null, options);
          FileOutputStream outputStream = new FileOutputStream(cacheFile);
          // The decoded bitmap is re-encoded as lossless PNG, so the cached file need not match
          // the downloaded bytes.
          downloadedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
          outputStream.close();
          bitmap = downloadedBitmap;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return bitmap;
  }
  
  @Override
  protected final Object doInBackground(Object... params)
  {
    return downloadBitmap((String[])params);
  }
  
  @Override
  protected final void onPostExecute(Object result)
  {
    Bitmap bitmap = (Bitmap)result;
    // The dialog is dismissed even when loading failed, in which case the view is left unchanged.
    this.fragment.onCancelLoadingDialog();
    if (bitmap != null)
    {
      this.fragment.bitmap = bitmap;
      // The scale factor fits the bitmap to the screen width. For example, screen 1080 and bitmap
      // 540x400 give f = 2 and scaledHeight = 800; a view height of 1200 gives a vertical offset
      // of (1200 - 800) / 2 = 200.
      float f = (float)this.fragment.screenWidth / bitmap.getWidth();
      this.imageView.setImageBitmap(bitmap);
      Matrix matrix = new Matrix();
      // The scale is applied to a copy of the view's current matrix, scaled about the top-left
      // origin, and then translated so the image is centred vertically.
      matrix.set(this.imageView.getImageMatrix());
      int scaledHeight = (int)(bitmap.getHeight() * f);
      matrix.postScale(f, f, 0.0F, 0.0F);
      matrix.postTranslate(0.0F, (this.imageView.getHeight() - scaledHeight) / 2);
      this.imageView.setImageMatrix(matrix);
    }
    super.onPostExecute(bitmap);
  }
  
  @Override
  protected final void onPreExecute()
  {
    if (this.fragment.loadingDialog != null) {
      this.fragment.loadingDialog.showWithMessage(CommonUtils.getStringResource(this.fragment.context, R.string.str_loading));
    }
    super.onPreExecute();
  }
}
