/*
 * Holds the shared preferences that record the image cache size and starts a single cleaner thread
 * for the process on first construction; it also provides the recursive delete the cleaner uses.
 */
package com.app.imageloader;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class CacheManager {
    /**
     * Static, so only the first CacheManager starts a cleaner, and that cleaner keeps a reference
     * to the first manager.
     */
    static Thread cacheCleanerThread;
    /**
     * Static and reassigned by every constructor; the cleaner reads it directly.
     */
    static SharedPreferences prefs;
    Context context;
    Map entries;

    public CacheManager(Context context) {
        this.context = context;
        entries = new HashMap();
        prefs = this.context.getSharedPreferences("image_cache_info", 4);
        if (cacheCleanerThread == null) {
            cacheCleanerThread = new CacheCleaner(this);
            cacheCleanerThread.start();
        }
    }

    public final void deleteRecursive(File file) {
        if (file == null) {
            return;
        }
        // Children are deleted first because File.delete does not remove a non-empty directory.
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            for (File listFile : listFiles) {
                deleteRecursive(listFile);
            }
        }
        try {
            file.delete();
        } catch (Exception exception) {
        }
    }
}
