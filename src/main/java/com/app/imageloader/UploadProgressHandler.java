/*
 * Handler that applies an upload percentage carried in a message's arg1 to a progress bar, and
 * skips the update when no bar was supplied.
 */
package com.app.imageloader;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

final class UploadProgressHandler extends Handler {
    final UploadTask task;
    private final ProgressBar progressBar;

    UploadProgressHandler(UploadTask uploadTask, ProgressBar progressBar) {
        task = uploadTask;
        this.progressBar = progressBar;
    }

    @Override
    public final void handleMessage(Message message) {
        if (progressBar != null) {
            progressBar.setProgress(message.arg1);
        }
        super.handleMessage(message);
    }
}
