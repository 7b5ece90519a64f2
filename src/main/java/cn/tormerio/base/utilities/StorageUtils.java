package cn.tormerio.base.utilities;

import android.os.Environment;

/**
 * State of the device's external storage.
 */
public final class StorageUtils {

	private StorageUtils() {
	}

	/** True when the external storage (SD card) is mounted and writable. */
	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
