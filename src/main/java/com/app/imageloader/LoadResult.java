/*
 * Outcome of one request; image holds a Bitmap after downloads and a URL string after uploads.
 */
package com.app.imageloader;

public final class LoadResult {
    public int downloadProgress;
    public Object image;
    public String message;
    public int status;
    public int uploadProgress;

    public LoadResult() {
        uploadProgress = 0;
        downloadProgress = 0;
    }
}
