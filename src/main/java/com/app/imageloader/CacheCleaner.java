/*
 * Runs as a background thread that periodically empties the on-disk image cache when the size
 * recorded in CacheManager's shared preferences is too large. Each pass reads the recorded size,
 * picks the cache directory, deletes it recursively through CacheManager, and resets the recorded
 * size to zero before sleeping again.
 */
package com.app.imageloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

final class CacheCleaner extends Thread {
    /**
     * Checked at the top of every loop iteration, so the thread exits only after the current sleep
     * once this is true.
     */
    boolean stopped;
    final CacheManager manager;

    CacheCleaner(CacheManager cacheManager) {
        stopped = false;
        this.manager = cacheManager;
    }

    // Clears the image cache every ten minutes once it grows beyond 20 MB.
    @Override
    public final void run() {
        while (!stopped) {
            try {
                File externalCacheDir;
                // 20971520 bytes is 20 × 1024 × 1024, i.e. 20 MB; at or below that the pass does
                // nothing but sleep.
                if (CacheManager.prefs.getLong("cacheSize", 0) > 20971520) {
                    Object obj;
                    String absolutePath;
                    Context context = manager.context;
                    if (Environment.getExternalStorageState().equals("mounted")) {
                        absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                        // On mounted external storage the root is the external storage directory
                        // followed by the package name.
                        obj = new StringBuilder(String.valueOf(absolutePath)).append(File.separator).append(manager.context.getPackageName()).toString();
                    } else {
                        absolutePath = "data";
                        obj = new StringBuilder(String.valueOf(absolutePath)).append(File.separator).append("data").append(File.separator).append(context.getPackageName()).append(File.separator).append(manager.context.getPackageName()).toString();
                    }
                    // Uses the external image cache when storage is mounted, otherwise the app's
                    // internal cache directory.
                    if (Environment.getExternalStorageState().equals("mounted")) {
                        externalCacheDir = new File(new StringBuilder(String.valueOf(obj)).append(File.separator).append("cache").append(File.separator).append("images").toString());
                    } else {
                        externalCacheDir = context.getCacheDir();
                    }
                    if (!externalCacheDir.exists()) {
                        externalCacheDir.mkdirs();
                    }
                    // deleteRecursive also removes the directory itself, not only its contents.
                    manager.deleteRecursive(externalCacheDir);
                    // Resetting to 0 means later passes skip cleaning until the recorded size
                    // grows past the limit again.
                    CacheManager.prefs.edit().putLong("cacheSize", 0).commit();
                }
            } catch (Exception exception) {
            }
            // Errors in a pass are swallowed so the loop keeps running; the sleep has its own try
            // so an interrupt only shortens the wait.
            try {
                sleep(600000);
            } catch (Exception exception2) {
            }
        }
    }
}
