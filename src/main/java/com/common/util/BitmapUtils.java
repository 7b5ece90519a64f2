/*
 * Independent static helpers for bitmaps and image sources: each takes its inputs and returns a
 * result without sharing state with the others, and the thumbnail download and PNG encoding turn
 * failures into null rather than throwing.
 */
package com.common.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import core.net.url.util.ThumbnailUrlBuilder;

import java.io.ByteArrayOutputStream;
import java.net.URL;

public final class BitmapUtils {
    // Smallest power of two strictly greater than value; 0 for non-positive input.
    public static int nextPowerOfTwo(int value) {
        if (value <= 0) {
            return 0;
        }
        // Doubles from 1 until the result exceeds value, so 5 steps through 1, 2, 4, 8 and returns
        // 8, while 8 itself returns 16.
        boolean done = false;
        int result = 1;
        while (!done) {
            if (result > value) {
                done = true;
            } else {
                result <<= 1;
            }
        }
        return result;
    }

    public static Bitmap downloadThumbnail(URL url) {
        String externalForm = url.toExternalForm();
        // Builds a sibling URL from the directory, base name and extension reported by
        // ThumbnailUrlBuilder, inserting _r80x and p before the extension dot; the empty Object
        // append adds nothing.
        String thumbnailUrl = new StringBuilder(String.valueOf(ThumbnailUrlBuilder.getDirectory(externalForm))).append(ThumbnailUrlBuilder.getBaseName(externalForm)).append("_r").append(80).append("x").append((Object) "").append("p.").append(ThumbnailUrlBuilder.getExtension(externalForm)).toString();
        Bitmap bitmap;
        try {
            // Network, parse or decode errors all end in a null result, and decodeStream also
            // yields null for data it cannot decode.
            bitmap = BitmapFactory.decodeStream(new URL(thumbnailUrl).openStream());
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    public static synchronized String getRealPathFromUri(Uri uri, Context context) {
        String path = null;
        if (uri != null) {
            String[] projection = {"_data"};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // Only the first row's _data column is read, and the cursor is closed after that read.
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(projection[0]));
            cursor.close();
        }
        return path;
    }

    public static byte[] toPngBytes(Bitmap bitmap) {
        byte[] bytes = null;
        if (bitmap != null) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            try {
                // PNG is lossless, so the quality argument 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                bytes = outputStream.toByteArray();
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                }
            } catch (Throwable th) {
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                }
                throw th;
            }
        }
        // Null when no bitmap was given or when compression threw.
        return bytes;
    }
}
