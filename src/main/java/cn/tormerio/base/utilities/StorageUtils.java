package cn.tormerio.base.utilities;

import android.os.Environment;

/**
 * External storage checks used before a picture is taken or saved.
 */
public final class StorageUtils {

	private StorageUtils() {
	}

	/**
	 * Whether external storage (the SD card) is mounted for reading and writing.
	 */
	public static boolean hasSdCard() {
		// Read-only storage reports a different state, so this gives false for it.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
