/*
 * Streams one app asset into a file at a given path in 1024-byte chunks and returns the byte
 * count; the method is synchronized on the class, so concurrent copies run one after another.
 */
package com.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetCopier {
    // Copies an asset to the given file path and returns the number of bytes written.
    public static synchronized long copyAsset(Context context, String assetName, String destPath) throws IOException {
        long total = 0;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = context.getAssets().open(assetName);
            fileOutputStream = new FileOutputStream(new File(destPath));
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer, 0, 1024);
                // read returns -1 only at end of stream; each positive count is written and added
                // to the total.
                if (read < 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
                total += (long) read;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including opening the asset or the file, surfaces as a new IOException
            // without the original cause attached.
            throw new IOException();
        } finally {
            try {
                inputStream.close();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return total;
    }
}
