/*
 * Loads one picture for the layout2 zoom detail fragment off the UI thread. The background step
 * looks for a file in the fragment's PHOTOS_DIR named after the last segment of the URL. If that
 * file is missing or will not decode, it downloads the URL and saves the decoded bitmap back to
 * that file. Around the background work, the UI-thread callbacks show and then dismiss the
 * fragment's loading dialog. On success they hand the bitmap to the fragment and fit it to the
 * fragment's screen width.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout2;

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
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class DetailBitmapLoadTask extends AsyncTask<String, Integer, Bitmap> {

    final Photo_GalleryLayout2_Detail_Zoom_Fragment fragment;
    ImageView imageView;

    public DetailBitmapLoadTask(Photo_GalleryLayout2_Detail_Zoom_Fragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    protected final Bitmap doInBackground(String... params) {
        // Stays null when the URL is null, the server does not answer 200, or any exception is
        // thrown; onPostExecute then leaves the view alone.
        Bitmap result = null;
        try {
            String urlStr = (String) params[0];
            if (urlStr != null) {
                /* 使用自定义的Bitmap读取方式 */
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inSampleSize = 1;

                // 先读本地缓存，失败再从网络获取图片
                HttpResponse resp;
                String fileName = null;
                if (urlStr != null && urlStr.length() != 0) {
                    // Keeps the text after the last '/', so ".../a/b.jpg" gives "b.jpg"; with no
                    // '/' lastIndexOf is -1 and the whole string is used.
                    fileName = urlStr.substring(urlStr.lastIndexOf("/") + 1);
                }
                File photoFile;
                photoFile = new File(Photo_GalleryLayout2_Detail_Zoom_Fragment.PHOTOS_DIR);
                if (!photoFile.exists()) {
                    photoFile.mkdir();
                }
                File picFile = new File(photoFile, fileName);
                // A cached file that decodes is returned at once; one that fails to decode is
                // deleted so the download below replaces it.
                if (picFile.exists()) {
                    FileInputStream fis = new FileInputStream(picFile.getPath());
                    result = BitmapFactory.decodeStream(fis, null, options);
                    fis.close();
                    if (result != null) {
                        return result;
                    } else {
                        picFile.delete();
                    }
                }
                // The empty file created here stays behind if the download fails; on the next load
                // it fails to decode and is deleted again.
                if (!picFile.exists()) {
                    try {
                        picFile.createNewFile();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(params[0]);
                resp = client.execute(get);
                if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    result = BitmapFactory.decodeStream(resp.getEntity().getContent(), null, options);
                    OutputStream outStream = new FileOutputStream(picFile);
                    // Always re-encoded as PNG, whatever the source format, and stored under the
                    // original file name; the quality value has no effect for PNG.
                    result.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the dialog is up while the file or
        // network is read.
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.showWithMessage(CommonUtils.getStringResource(fragment.context, R.string.str_loading));
        }
        super.onPreExecute();
    }

    @Override
    protected final void onPostExecute(Bitmap result) {
        fragment.onCancelLoadingDialog();
        if (result != null) {
            fragment.bitmap = result;
            float imageWidth = result.getWidth();
            // Float division: a 480-pixel-wide bitmap on a 720-pixel screen gives scale 1.5,
            // filling the screen width.
            float scale = fragment.screenWidth / imageWidth; // 缩放比例

            imageView.setImageBitmap(result);
            Matrix matrix = new Matrix();
            matrix.set(imageView.getImageMatrix());
            int imageHeight = (int) (result.getHeight() * scale);
            // Scaling about the origin comes first so the translation that follows is in view
            // pixels, not scaled ones.
            matrix.postScale(scale, scale, 0, 0);
            // Centres vertically with integer division: a 400-pixel-high bitmap at scale 1.5 is
            // 600 high, and in a 1000-pixel view it moves down (1000 - 600) / 2 = 200.
            matrix.postTranslate(0, (imageView.getHeight() - imageHeight) / 2);
            imageView.setImageMatrix(matrix);
        }
        super.onPostExecute(result);
    }

}
