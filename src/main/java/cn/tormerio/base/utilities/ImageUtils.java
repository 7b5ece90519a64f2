package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

/**
 * Decodes local picture files at a reduced size and tells whether external storage can be written.
 */
public final class ImageUtils {

	private ImageUtils() {
	}

	/**
	 * Decodes the file at path, keeping one pixel in sampleSize along each side; 1 keeps the full
	 * size. Returns null when the file is missing or is not a picture.
	 */
	public static Bitmap decodeSampledBitmap(String path, int sampleSize) {
		// A null path returns null before any decoding.
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Values below 1 become 1, the full size; 2 halves each side, so 800×600 decodes to
		// 400×300.
		options.inSampleSize = sampleSize < 1 ? 1 : sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
