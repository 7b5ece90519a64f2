package cn.tormerio.base.utilities;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 
 * @ClassName: CacheManager
 * @Description: Image cache manager, A tool for managing cached images.
 * 
 */
public final class CacheManager {
	private static CacheManager instance;

	private CacheManager() {

	}

	public static CacheManager getInstance() {
		// Locks on an interned string literal, shared with any other code that locks on the same
		// literal.
		synchronized ("AppsDeviceUtil") {
			if (instance == null) {
				instance = new CacheManager();
			}
		}
		return instance;
	}

	/**
	 * @Title: getCacheDirectory
	 * @Description: Get cache sdcard path
	 * @param doc
	 *            Cache directory name
	 * @return String
	 */
	private static String getCacheDirectory(Context context, String doc) {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		// Used only when no external storage is mounted.
		String fileDoc = "data/data/" + context.getPackageName() + "/" + doc;
		if (sdCardExist) {
			fileDoc = Environment.getExternalStorageDirectory().getPath() + "/"
					+ doc;
		}
		File file = new File(fileDoc);
		if (!file.exists()) {
			// mkdir creates just the last level; mkdirs also creates missing parents.
			if (!file.mkdir()) {
				file.mkdirs();
			}
		}
		return fileDoc;
	}

	/**
	 * @Title: addCachedSize
	 * @Description: Increase the cache size
	 * @param context
	 * @param imgUrl
	 *            Picture address
	 * @param doc
	 *            Cache directory name
	 * @return void
	 */
	public static void addCachedSize(Context context, String APPIUtilities,
			String imgUrl, String doc) {
		// Serializes the read-modify-write of the stored size so concurrent adds are not lost.
		synchronized ("appendCachedSize") {

			if (imgUrl != null && !imgUrl.equals("")) {
				String img = imgUrl
						.substring(imgUrl.lastIndexOf("/") + 1);
				// The directory is the package name plus doc, so it must match the path used by
				// checkCacheSpaceLimit.
				File file = new File(getCacheDirectory(context,
						context.getPackageName() + "/" + doc)
						+ "/"
						+ img);
				
				Long fileSize = file.length();
				// Bytes to megabytes, e.g. 524288 bytes adds 0.5.
				float size = (fileSize * 1.0f) / (1024 * 1024);

				float sizeOld = (Float) PreferenceUtils
						.getPreference(context, APPIUtilities,
								"LocalCachedImageSize", -1f, 3);
				// -1 is the "unset" marker and counts as zero.
				if (sizeOld <= -1f) {
					sizeOld = 0f;
				}
				PreferenceUtils.putPreference(context, APPIUtilities,
						"LocalCachedImageSize", sizeOld + size, 3);
			}
		}

	}

	

	/**
	 * @Title: deleteRecursively
	 * @Description: To remove recursive
	 * @param fileOrDirectory
	 * @param isDeletedAll
	 * @return void
	 */
	private void deleteRecursively(String fileOrDirectory, boolean isDeletedAll) {
		if (CommonUtils.isNullOrEmpty(fileOrDirectory)) {
			return;
		}
		File file = new File(fileOrDirectory);
		if (file.isDirectory()) {
			File[] ff = file.listFiles();
			// listFiles returns null on I/O error; such a directory is skipped.
			for (int i = 0; ff != null && i < ff.length; i++) {
				deleteRecursively(ff[i].getAbsolutePath(), isDeletedAll);
			}
		}

		if (!file.isDirectory()) {
			Log.e("delete", file.getAbsolutePath() + " |");
			file.delete();
		} else if (file.listFiles() != null && file.listFiles().length == 0) {
			if (isDeletedAll) {
				file.delete();
			}
		}
	}

	/**
	 * @Title: checkCacheSpaceLimit
	 * @Description: Remove the buffer
	 * @param context
	 * @param doc
	 * @return void
	 */
	public final void checkCacheSpaceLimit(Context context, String APPIUtilities,
			String doc) {
		float size = (Float) PreferenceUtils
				.getPreference(context, APPIUtilities,
						"LocalCachedImageSize", -1f, 3);
		
		
		Log.e("checkCacheSpaceLimit", (size) + " |");

		// An unset size means the tally is unknown, so the cache is cleared and restarted.
		if (size <= -1f) {

			String tempFilePath = getCacheDirectory(context,
					context.getPackageName() + "/" + doc);
			File file = new File(tempFilePath);
			if (file.exists()) {
				deleteRecursively(tempFilePath, false);
			}

			file.mkdirs();

			PreferenceUtils.putPreference(context, APPIUtilities,
					"LocalCachedImageSize", -1f, 3);
			Log.e("== -1", "删除缓冲区");

		} else if (size > 20f) {

			String tempFilePath = getCacheDirectory(context,
					context.getPackageName() + "/" + doc);
			File file = new File(tempFilePath);
			if (file.exists()) {
				deleteRecursively(tempFilePath, false);
			}

			file.mkdirs();

			PreferenceUtils.putPreference(context, APPIUtilities,
					"LocalCachedImageSize", -1f, 3);

			Log.e(">> 20.0", "删除缓冲区");

		}

	}

}
