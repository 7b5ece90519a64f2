/*
 * Callback for the running total of bytes written so far.
 */
package com.app.imageloader;

public interface ProgressListener {
    void onProgress(long bytesWritten);
}
