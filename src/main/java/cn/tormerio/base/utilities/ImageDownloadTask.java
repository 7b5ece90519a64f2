/*
 * Downloads image bytes for one URL in the background through TabsHttpClient.fetchBytes. On the UI
 * thread it then writes them to the app-private cache file named by ImageCache.cacheFileName and
 * sets the decoded bitmap as the ImageView's background. The url field is set in doInBackground
 * and read in onPostExecute, so the cache name matches the requested URL.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.tormerio.base.network.TabsHttpClient;

import java.io.FileOutputStream;

final class ImageDownloadTask extends AsyncTask
{
    private ImageView imageView;
    
    private String url;
    
    ImageDownloadTask(ImageView imageView)
    {
        this.imageView = imageView;
    }
    
    /*
     * 图片加载完成后返回byte[]
     */
    private byte[] download(String... url)
    {
        // Only the first parameter is used; any failure is logged and returns null, and then
        // onPostExecute does nothing.
        try
        {
            this.url = url[0];
            return TabsHttpClient.fetchBytes(url[0]);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    protected final Object doInBackground(Object... params)
    {
        return download((String[]) params);
    }
    
    @Override
    protected final void onPostExecute(Object result)
    {
        byte[] imgBytes = (byte[]) result;
        // 下载失败时为null
        if (imgBytes != null)
        {
            // 将字节流转换为Bitmap
            Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
            
            // 下载完毕后写入缓存文件
            String md5Name = ImageCache.cacheFileName(url);
            FileOutputStream fos;
            try
            {
                // MODE_PRIVATE overwrites any existing file of that name; a write failure is only
                // logged, and the image is still shown.
                fos = imageView.getContext().openFileOutput(md5Name, Context.MODE_PRIVATE);
                fos.write(imgBytes);
                fos.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            
            if (imageView != null)
            {
                imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        }
    }
}
