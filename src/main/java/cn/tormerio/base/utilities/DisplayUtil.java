package cn.tormerio.base.utilities;

import android.content.Context;

/**
 * Converts sizes given in dp to pixels of the current screen, rounded to the nearest pixel.
 */
public final class DisplayUtil {

	private DisplayUtil() {
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// giving 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int dpToPx(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	public static int dipToPx(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	/**
	 * Does the same dp-to-pixel conversion as dip2px; it reads no screen width.
	 */
	public static int getScreenWidthDp(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}
}
