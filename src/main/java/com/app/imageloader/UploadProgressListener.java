/*
 * Turns bytes written into a percentage of the file length and publishes it on the upload task;
 * 512 of 2048 bytes gives 25.
 */
package com.app.imageloader;

final class UploadProgressListener implements ProgressListener {
    final UploadTask task;
    private final long totalLength;

    UploadProgressListener(UploadTask uploadTask, long j) {
        task = uploadTask;
        totalLength = j;
    }

    @Override
    public final void onProgress(long j) {
        task.publishUploadProgress(new Integer[]{(int) ((((float) j) / ((float) totalLength)) * 100.0f)});
    }
}
