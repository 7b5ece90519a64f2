/*
 * Static helpers that read and write bitmaps. They decode raw resources and class-loader
 * resources, keeping the class-loader results in a map for the life of the process. They also save
 * and load PNG or JPEG files in folders under external storage, or under the app data path when
 * storage is not mounted. Paths start with baseDir, which stays empty until getInstance first
 * builds the singleton and sets it to the external storage root. For that reason the URL-based
 * helpers call getInstance before resolving folders through ensureDir. Each URL maps to a file
 * named by its text after the last slash.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Describe:保存图片的工具类
 */
public final class BitmapStore {
	
	/**
	 * Maps a resource path to its decoded bitmap for the life of the process. A null decode result
	 * is stored too, and later calls return it without decoding again.
	 */
	private static HashMap bitmapCache = new HashMap();
	
	/**
	 * Runs only from getInstance, so baseDir keeps its empty value until the singleton is first
	 * requested.
	 */
	private BitmapStore(){
		baseDir = Environment.getExternalStorageDirectory()+"/"; 
	}
	
	/**
	 * Describe:从RAW文件中得到图片
	 * @param context 
	 * @param resourceId
	 * @return
	 */
    public static Bitmap decodeRawBitmap(Context context, int resourceId) {
            Bitmap bitmap = null;
            bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(resourceId));
            return bitmap;
    }
    
    /**
     * Describe:加载当前的图片
     * @param context
     * @param resourcePath
     * @return
     */
    public static Bitmap loadCachedBitmap(Context context, String resourcePath) {
            Bitmap bitmap = null;
            
            // The key is the exact resourcePath string, so two spellings of the same resource are
            // decoded and stored separately.
            if (bitmapCache.containsKey(resourcePath)) {
                    bitmap = (Bitmap) bitmapCache.get(resourcePath);
            } else {
                    // ARGB_8888 keeps alpha at 4 bytes per pixel. The purgeable flags let the
                    // decoder drop and later re-decode pixel data from the shared input.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    
                    // Looks the path up on the class loader, not in the app's resources or files.
                    InputStream is = context.getClassLoader().getResourceAsStream(resourcePath);

                    bitmap = BitmapFactory.decodeStream(is, null, options);
                    bitmapCache.put(resourcePath, bitmap);
            }
            return bitmap;
    }
    
	/**
	 * Holds the storage root with a trailing slash once getInstance has run. Every path built
	 * before that is relative.
	 */
	private static String baseDir = "";
	
	private static BitmapStore instance;
	
	/**
	 * Describe:获取单例，首次创建时设置外部存储根目录
	 * @return
	 */
	public static BitmapStore getInstance(){
		if(instance == null) {
			instance = new BitmapStore();
		}
		return instance;
	}
	
	/**
	 * Describe:将图片以PNG格式保存到cachedImages目录，成功时返回保存路径，否则返回null
	 * @param context
	 * @param bitmap
	 * @param fileName
	 * @return
	 */
	public static String saveCachedImage(Context context,Bitmap bitmap,String fileName) {
		try {
			// Writes to "<package>/cachedImages", the same folder that ImageLoader2.cacheBitmap
			// and loadLocalBitmap use when storage is mounted.
			String dir = ensureDir(context, context.getPackageName()+"/cachedImages");
			String path = dir+"/"+fileName;
			File f = new File(path);
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
			bos.close();
			// Success is judged only by the file existing afterwards. Any exception, including a
			// failed compress or open, falls through to null.
			if(f.exists()) {
				return path;
			}
		}catch(Exception e) {
			
		}
		return null;
	}
	
	/**
	 * Describe:根据url找到当前图片的缓存路径
	 * @param context
	 * @param url
	 * @param folder
	 * @return
	 */
	public static String findCachedImagePath(Context context, String url, String folder){
		File file = null;
		if (url != null) {
			BitmapStore store = BitmapStore.getInstance();
			String cachedImageDir = ensureDir(context, context.getPackageName() + "/" + folder);
			String imageName = url.substring(url.lastIndexOf("/") + 1);
			file = new File(cachedImageDir + "/" + imageName);
			if (file.exists()) {
				return file.getAbsolutePath();
			}
		}
		return null;
	}
	
	/**
	 * Describe:保存当前的图片到文件夹中
	 * @param bitmap
	 * @param filename
	 * @param quality
	 * @return
	 */
	public static String saveBitmapToSdCard(Bitmap bitmap, String filename, float quality) {

		String path = null;
		try {
			File folder = new File(baseDir + "CachedImages");
			// mkdir creates only the last folder level. When it fails, mkdirs also creates the
			// missing parents.
			if (!folder.exists() && !folder.mkdir()) {
				folder.mkdirs();
			}

			File file = new File(folder, filename);
			if (file.exists()) {
				file.delete();
			}

			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

			// The 0 to 1 quality becomes the 0 to 100 JPEG scale by truncation. For example, 0.8
			// gives 80.
			bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (quality * 100), bos);

			bos.close();

			// Stays null if any step threw. The folder is "CachedImages" with a capital C, which
			// is separate from the "cachedImages" folders used by the URL helpers.
			path = file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}
	
	/**
	 * Describe:保存图片
	 * @param context
	 * @param bitmap
	 * @param url
	 * @param cachedImageDir
	 */
	public static void saveImageToDir(Context context, Bitmap bitmap, String url, String cachedImageDir){
		// Does nothing when either the URL or the bitmap is null.
		if (url != null && bitmap != null) {
			BitmapStore store = BitmapStore.getInstance();
			cachedImageDir = BitmapStore.ensureDir(context, context.getPackageName() + "/" + cachedImageDir);
			File mainDir = new File(cachedImageDir);
			if(!mainDir.exists()) {
				if(!mainDir.mkdir()) {
					mainDir.mkdirs();
				}
			}
			// The target file name is the URL's last path segment, the same rule that
			// loadBitmapFromDir and findCachedImagePath use, so a save and a later load find the
			// same file.
			File imgFile = new File(cachedImageDir + "/" + url.substring(url.lastIndexOf("/") + 1));
			if (!imgFile.exists()) {
				try {
					imgFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				FileOutputStream fos = new FileOutputStream(imgFile);
				// Opening the stream truncates any earlier file with this name, so a repeated save
				// replaces it.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Describe:从文件中得到图片
	 * @param context
	 * @param url
	 * @param cachedImageDir
	 * @return
	 */
	public static Bitmap loadBitmapFromDir(Context context, String url, String cachedImageDir){
		Bitmap bitmap = null;
		File imgFile = null;
		if (url != null) {
			BitmapStore store = BitmapStore.getInstance();
			cachedImageDir = BitmapStore.ensureDir(context, context.getPackageName() + "/" + cachedImageDir);
			imgFile = new File(cachedImageDir + "/" + url.substring(url.lastIndexOf("/") + 1));
			if (imgFile.exists()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// RGB_565 uses 2 bytes per pixel and drops alpha, so transparent areas will not
				// survive a round trip through this loader.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				try {
					InputStream is = new FileInputStream(imgFile);
					bitmap = BitmapFactory.decodeStream(is, null, options);
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Null when the URL is null, when the file is absent, or when decoding fails.
		return bitmap;
	}

	public static String getBaseDir(){
		return baseDir;
	}
	
	/**
	 * Describe:在外部存储（未挂载时在应用数据目录）下创建目录并返回其路径
	 * @param context
	 * @param path
	 * @return
	 */
	public static String ensureDir(Context context, String path) {
		// Checks the mount state on every call, so the same relative path can resolve to different
		// folders over the process lifetime.
		boolean externalStorageMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

		if(!externalStorageMounted){
			// The fallback path has no leading slash. For example, "com.x/cachedImages" becomes
			// "data/data/com.x/com.x/cachedImages".
			path = "data/data/"+context.getPackageName()+"/"+path;
		}else{
			path = baseDir+path;
		}
		
		File file = new File(path);

		if (!file.exists()) {
			if (!file.mkdir()) {
				file.mkdirs();
			}
		}
		// Returns the path even when neither mkdir nor mkdirs succeeded.
		return path;
	}

}
