package com.app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * File paths and decode sizes of the pictures the chat sends.
 */
public final class MediaUtils {

	/** The file behind a content or file URI, or null. */
	public static String getPath(Uri uri, Context context) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		// For a media-store URI the "_data" column holds the file path. getColumnIndexOrThrow
		// throws if the provider lacks that column.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { "_data" }, null, null, null);
		if (cursor != null) {
			// An empty result leaves path null.
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
			}
			cursor.close();
		}
		return path;
	}

	/** The largest power of two not above the ratio, at least 1. */
	public static int computeSampleSize(int ratio) {
		int size = 1;
		// Example: a ratio of 7 gives 4 and 8 gives 8. A ratio of 0 or less gives 1.
		while (size * 2 <= ratio) {
			size *= 2;
		}
		return size;
	}
}
