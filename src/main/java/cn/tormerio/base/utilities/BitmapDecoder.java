package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes pictures from files at a reduced size before they are uploaded.
 */
public final class BitmapDecoder {

	private BitmapDecoder() {
	}

	/**
	 * Decodes the file keeping one pixel in sampleSize along each side; null when it can't be read.
	 */
	public static Bitmap decodeFile(String path, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 4 decodes a 4000×3000 file to 1000×750; Android treats values below 1 as 1.
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
