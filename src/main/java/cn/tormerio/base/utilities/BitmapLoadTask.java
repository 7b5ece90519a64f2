/*
 * Decodes the image that an OpenPhotoActivity points at on a background thread, then shows it in
 * the given ImageView, scaled to screen width and centred vertically. doInBackground reads the
 * activity's uri and filePath, so the activity must set them before execute. onPostExecute runs on
 * the UI thread, calls the activity's onCancelLoadingDialog and stores the decoded bitmap back on
 * the activity.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.tormerio.shell.shanxidianli.AppsSplashActivity;

import java.io.InputStream;

public final class BitmapLoadTask extends AsyncTask
{
    final OpenPhotoActivity activity;
    
    ImageView iv;
    
    public BitmapLoadTask(OpenPhotoActivity activity, ImageView iv)
    {
        this.activity = activity;
        this.iv = iv;
    }
    
    /*
     * 解析Bitmap
     */
    private Bitmap decodeBitmap()
    {
        try
        {
            // Only paths ending in jpg or png are decoded; a null path or any other ending yields
            // null, and then nothing is shown.
            if (activity.filePath != null
                && (activity.filePath.endsWith("jpg") || activity.filePath.endsWith("png")))
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inPurgeable = true;
                options.inInputShareable = true;
                // The bytes are read from the content uri, not from filePath; the path only gates
                // the extension check.
                InputStream inputStream =
                    activity.context.getContentResolver().openInputStream(activity.uri);
                Bitmap bitmap2 = BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
                if (bitmap2 != null)
                {
                    return bitmap2;
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, such as an unreadable uri, is logged and the method falls through to
            // return null.
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    protected final Object doInBackground(Object... params)
    {
        return decodeBitmap();
    }
    
    @Override
    protected final void onPostExecute(Object result)
    {
        Bitmap bitmap = (Bitmap) result;
        
        // 此例关闭dialog
        activity.onCancelLoadingDialog();
        
        if (bitmap != null)
        {
            activity.bitmap = bitmap;
            // Scale fits the bitmap width to the screen width: a 1080-pixel screen and a 540-pixel
            // bitmap give 2.0.
            float scale = (float) AppsSplashActivity.screenWidth / (float) bitmap.getWidth();
            iv.setImageBitmap(bitmap);
            Matrix matrix = new Matrix();
            matrix.set(iv.getImageMatrix());
            // i is the scaled height: a 400-pixel bitmap at scale 2.0 gives 800, so on a
            // 1200-pixel view the image is shifted down by (1200 - 800) / 2 = 200.
            int i = (int) (bitmap.getHeight() * scale);
            matrix.postScale(scale, scale, 0, 0);
            // The offset uses integer division, and it is negative when the scaled image is taller
            // than the view.
            matrix.postTranslate(0, (iv.getHeight() - i) / 2);
            iv.setImageMatrix(matrix);
        }
        
        super.onPostExecute(result);
    }
    
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
