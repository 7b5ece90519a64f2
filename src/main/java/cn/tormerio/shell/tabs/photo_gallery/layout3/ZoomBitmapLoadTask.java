/*
 * 图片广场 布局3 放大显示task: fetches one picture for Photo_GalleryLayout3_Detail_Zoom_Fragment. On the UI
 * thread it first shows the fragment's loading dialog. The background thread then checks
 * photoDirPath for a file named after the URL's last segment. Only when that file is missing or
 * undecodable does it download the picture over HTTP and store it there as PNG. Back on the UI
 * thread it dismisses the dialog, records the bitmap on the fragment and applies a matrix that
 * fits it to the screen width and centres it vertically.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout3;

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

/**
 * About：图片广场 布局3 放大显示task
 *
 */

public final class ZoomBitmapLoadTask extends AsyncTask<String, Integer, Bitmap> {

    final Photo_GalleryLayout3_Detail_Zoom_Fragment fragment;
    ImageView imageView;

    public ZoomBitmapLoadTask(Photo_GalleryLayout3_Detail_Zoom_Fragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    protected final Bitmap doInBackground(String... params) {
        // Returned unchanged as null when the URL is null, the status is not 200, or anything
        // throws, so the view keeps no image.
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
                    // "x/y/photo.png" yields "photo.png"; a URL without '/' is used whole as the
                    // file name.
                    fileName = urlStr.substring(urlStr.lastIndexOf("/") + 1);
                }
                File photoFile;
                photoFile = new File(Photo_GalleryLayout3_Detail_Zoom_Fragment.photoDirPath);
                if (!photoFile.exists()) {
                    // Only the single directory level is created; the file open that follows
                    // relies on its parent existing.
                    photoFile.mkdir();
                }
                File picFile = new File(photoFile, fileName);
                // A readable cached file ends the task early with no network access; an unreadable
                // one is removed before downloading.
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
                // Creating the file before downloading means a failed download leaves an empty
                // file, which the next load deletes when it fails to decode.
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
                // Any status other than 200 leaves result null and the placeholder file empty.
                if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    result = BitmapFactory.decodeStream(resp.getEntity().getContent(), null, options);
                    OutputStream outStream = new FileOutputStream(picFile);
                    // The decoded bitmap is re-encoded as PNG rather than copying the downloaded
                    // bytes; quality 100 is ignored for PNG.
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
            // Float division gives the width ratio: a 1080-pixel screen and a 540-pixel-wide
            // bitmap give scale 2.0.
            float scale = fragment.screenWidth / imageWidth; // 缩放比例
            imageView.setImageBitmap(result);
            Matrix matrix = new Matrix();
            // Starts from the view's current image matrix rather than identity, then adds the fit
            // transform.
            matrix.set(imageView.getImageMatrix());
            int imageHeight = (int) (result.getHeight() * scale);
            // Scale about the top-left corner before translating, so the vertical offset below is
            // measured in view pixels.
            matrix.postScale(scale, scale, 0, 0);
            // A 300-pixel-high bitmap at scale 2.0 becomes 600; in an 800-pixel view the offset is
            // (800 - 600) / 2 = 100.
            matrix.postTranslate(0, (imageView.getHeight() - imageHeight) / 2);
            imageView.setImageMatrix(matrix);
        }
        super.onPostExecute(result);
    }

}
