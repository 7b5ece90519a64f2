/*
 * Loads images by URL into an ImageView's background. It reads app-private files named by the MD5
 * of the URL and falls back to an ImageDownloadTask, which downloads the image and writes the
 * file. loadImage derives the final URL, optionally with a size suffix, checks isCached, then
 * either decodes readCachedBytes on the calling thread or starts the download. cacheFileName is
 * shared with ImageDownloadTask, so both sides map a URL to the same file name.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 缓存图片的工具类，将下载的图片缓存到应用私有文件中
 */
public final class ImageCache
{
    private static Map cache = new HashMap();
    
    // 对字符串一次MD5
    private static String md5(String string)
    {
        String r = null;
        try
        {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII URLs hash according to that
            // encoding.
            md5.update(string.getBytes());
            byte[] md5Bytes = md5.digest();
            StringBuffer hexValue = new StringBuffer("");
            for (int i = 0; i < md5Bytes.length; i++)
            {
                // Each byte becomes two hex characters, 32 in all: adding 256 turns -1 into 255,
                // which prints ff, and values below 16 get a leading zero, so 10 prints 0a.
                int value = md5Bytes[i];
                if (value < 0)
                    value += 256;
                if (value < 16)
                    hexValue.append("0");
                
                hexValue.append(Integer.toHexString(value));
            }
            r = hexValue.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            // r stays null only when MD5 is unavailable; cacheFileName handles that case.
            e.printStackTrace();
        }
        return r;
    }
    
    /**
     * Inserts suffix before the last dot, e.g. a/b.png with _s gives a/b_s.png. A null or empty
     * url is returned unchanged; a non-empty url must contain a dot, or substring(-1) throws.
     */
    public static String addSuffix(String url, String suffix)
    {
        StringBuffer urlString = new StringBuffer();
        if (!TextUtils.isEmpty(url))
        {
            String lastStr = url.substring(url.lastIndexOf("."), url.length());
            urlString.append((url.substring(0, url.lastIndexOf(".")))).append(suffix).append(lastStr);
            url = urlString.toString();
        }
        return url;
    }
    
    /**
     * 根据给出的URL异步加载图片，并且显示图片到设置的ImageView上。
     * @param imageView
     * @param url
     */
    public static void loadImage(ImageView imageView, String url)
    {
        // -1 and -1 make width + height negative, so the URL is used without a size suffix.
        loadImage(imageView, url, -1, -1);
    }
    
    /**
     * 根据给出的URL异步加载图片，并且显示图片到设置的ImageView上。
     * @param imageView
     * @param key 图片的网址。
     */
    public static void loadImage(ImageView imageView, String key, int width, int height)
    {
        String url = key;
        // A null or empty key returns without touching the view.
        boolean error = (url == null || url.length() == 0);
        if (error)
        {
            return;
        }
        
        String dimenSuffix = String.format("_r%dx%d", width, height);
        String newUrl =
            new StringBuilder(url.substring(0, url.lastIndexOf("."))).append(dimenSuffix)
                .append(url.substring(url.lastIndexOf("."), url.length())).toString();
        // The suffixed URL is used whenever width + height is zero or more, so one negative size
        // can still add a suffix: 200 and -1 give _r200x-1. The suffixed URL is also the one
        // downloaded and cached.
        String url2 = width + height < 0 ? url : newUrl;
        
        // isCached is checked here and again inside readCachedBytes; on a hit the bytes are read
        // and decoded on the calling thread.
        if (ImageCache.isCached(imageView.getContext(), url2))
        {
            // 从缓存文件取图片
            byte[] imgBytes = ImageCache.readCachedBytes(imageView.getContext(), url2);
            // 将字节流转换为Bitmap
            Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
            // The image is set as the view background rather than its image content, the same as
            // in ImageDownloadTask.
            imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
        else
        {
            // 若缓存取的不存在则重新下载 ,再添加到缓存
            new ImageDownloadTask(imageView).execute(new String[] {url2});
        }
    }
    
    /**
     * Returns the whole cached file as bytes, or null when the file is absent or reading fails; it
     * copies in 1 KB chunks until read returns 0 or -1.
     */
    private static byte[] readCachedBytes(Context context, String url)
    {
        byte[] data = null;
        if (ImageCache.isCached(context, url))
        {
            String cacheFile = ImageCache.cacheFileName(url);
            FileInputStream in;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try
            {
                in = context.openFileInput(cacheFile);
                byte[] buffer = new byte[1024];
                int len;
                try
                {
                    while ((len = in.read(buffer)) > 0)
                    {
                        baos.write(buffer, 0, len);
                    }
                    in.close();
                    data = baos.toByteArray();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            catch (FileNotFoundException e1)
            {
                e1.printStackTrace();
            }
        }
        return data;
    }
    
    /**
     * The file name is the URL's MD5. If MD5 is unavailable, the current time in milliseconds is
     * used instead, so the name is not stable across calls.
     */
    static String cacheFileName(String url)
    {
        String m = md5(url);
        if (m != null)
        {
            return m;
        }
        
        return String.valueOf(System.currentTimeMillis());
    }
    
    /**
     * A URL counts as cached only if its private file opens; any exception, including a missing
     * file, means not cached.
     */
    private static boolean isCached(Context context, String url)
    {
        String md5Name = cacheFileName(url);
        boolean cached = false;
        try
        {
            FileInputStream input = context.openFileInput(md5Name);
            input.close();
            cached = true;
        }
        catch (Exception e)
        {
        }
        return cached;
    }
    
}
