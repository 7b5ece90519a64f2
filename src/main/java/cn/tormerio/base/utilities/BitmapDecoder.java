package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a picture file sampled down, for pictures too large to upload as they are.
 */
public final class BitmapDecoder {

	private BitmapDecoder() {
	}

	/**
	 * @param path the picture file
	 * @param sampleSize keeps one pixel of sampleSize in each direction
	 * @return the bitmap, or null when the file can't be decoded
	 */
	public static Bitmap decodeFile(String path, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
