/*
 * Exposes AsyncTask's protected publishProgress so AppClient.copyStream can report progress.
 */
package com.app.imageloader;

import android.os.AsyncTask;

public abstract class ProgressAsyncTask extends AsyncTask {
    public final void publish(Object... values) {
        super.publishProgress(values);
    }
}
