/*
 * Runs AppClient.submitDeviceInfo on a background thread and hands the LoadResult to the callback
 * on the UI thread.
 */
package com.app.imageloader;

import android.content.Context;
import android.os.AsyncTask;

final class DeviceInfoTask extends AsyncTask {
    private ResultCallback callback;
    final AppClient owner;

    DeviceInfoTask(AppClient appClient) {
        owner = appClient;
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        // The parameter layout matches submitDeviceInfoAsync, with the callback at index 0,
        // strings from index 1 and the context at index 9.
        callback = (ResultCallback) objects[0];
        return owner.submitDeviceInfo((String) objects[1], (String) objects[2], (String) objects[3], (String) objects[4], (String) objects[6], (String) objects[7], (String) objects[8], (Context) objects[9]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        LoadResult loadResult = (LoadResult) result;
        // Null when started through submitDeviceInfoAsync, in which case the result is dropped.
        if (callback != null) {
            callback.onResult(loadResult);
        }
    }
}
