/*
 * Background task that loads one image by URL for the zoom fragment and fits it to the screen
 * width. loadBitmap runs off the UI thread; it reads a cached file named after the URL's last path
 * segment if one exists and otherwise downloads the image. onPreExecute sets the loading text, and
 * onPostExecute closes the loading dialog, hands the bitmap to the fragment and scales it into the
 * image view.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 加载图片的 AsyncTask
 */
public final class ZoomImageLoader extends AsyncTask {

  ImageView imageView;

  final Flexi_Form_BaseSharedDetail_ZoomImageFragment fragment;

  /**
   * The Constructor.
   */
  public ZoomImageLoader(Flexi_Form_BaseSharedDetail_ZoomImageFragment fragment, ImageView imageView) {
    super();
    this.fragment = fragment;
    this.imageView = imageView;
  }

  /**
   * 加载图片，本地已缓存则读本地文件，否则从网络下载
   * 
   * @param uri 图片URL
   * @return 返回bitmap对象
   */
  private static Bitmap loadBitmap(String... uri) {
    // Stays null on any failure, since every exception is caught and printed.
    Bitmap bi = null;
    try {
      String urlStr = uri[0];
      if (urlStr != null) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes full pixels at full size with no down-sampling.
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = 1;
        String photoName = null;
        if (urlStr == null || urlStr.length() == 0) {
          urlStr = null;
        } else {
          // The cache name is the text after the last slash, e.g. ".../img/a.jpg" gives "a.jpg".
          photoName = urlStr.substring(urlStr.lastIndexOf("/") + 1);
        }
        File file = new File(Flexi_Form_BaseSharedDetail_ZoomImageFragment.photosDir);
        if (!file.exists()) {
          // mkdir creates only the last directory level, so the parent directory must already
          // exist.
          file.mkdir();
        }
        File filePhotoPath = new File(file, photoName);
        if (filePhotoPath.exists()) {
          FileInputStream fis = new FileInputStream(filePhotoPath.getPath());
          bi = BitmapFactory.decodeStream(fis, null, options);
          fis.close();
        } else {
          HttpClient httpClient = new DefaultHttpClient();
          HttpGet httpGet = new HttpGet(uri[0]);
          HttpResponse httpResponse = httpClient.execute(httpGet);
          // Any status other than 200 leaves the result null.
          if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            HttpEntity httpEntity = httpResponse.getEntity();
            InputStream is = httpEntity.getContent();
            bi = BitmapFactory.decodeStream(is, null, options);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bi;
  }

  @Override
  protected Object doInBackground(Object... arg0) {
    Bitmap bitmap = loadBitmap((String[])arg0);
    return bitmap;
  }

  @Override
  protected void onPostExecute(Object result) {
    Bitmap bitmaptemp = (Bitmap)result;
    // The dialog is closed whether or not a bitmap was loaded.
    fragment.onCancelLoadingDialog();
    if (bitmaptemp != null) {
      fragment.bitmap = bitmaptemp;
      // The scale maps the bitmap width onto the screen width, e.g. 720 / 360 = 2.0.
      float scale = (float) fragment.screenWidth / bitmaptemp.getWidth();
      imageView.setImageBitmap(bitmaptemp);

      Matrix matrix = new Matrix();
      matrix.set(imageView.getImageMatrix());
      // The height after scaling, e.g. 480 × 2.0 = 960.
      int tempHeight = (int) (bitmaptemp.getHeight() * scale);
      matrix.postScale(scale, scale, 0.0f, 0.0f);
      // Centres the image vertically, e.g. a 1280-high view gives (1280 - 960) / 2 = 160 pixels of
      // offset.
      matrix.postTranslate(0.0f, (imageView.getHeight() - tempHeight) / 2);
      imageView.setImageMatrix(matrix);
    }
    super.onPostExecute(bitmaptemp);
  }

  @Override
  protected void onPreExecute() {
    // The message is only set when the fragment already has a loading dialog.
    if (fragment.loadingDialog != null) {
      fragment.loadingDialog.setMessage(CommonUtils.getStringResource(fragment.context, R.string.str_loading));
    }
    super.onPreExecute();
  }
}
