/*
 * Default no-op callback; subclasses override onResult, which the tasks call on the UI thread.
 */
package com.app.imageloader;

public class ResultCallback {
    public void onResult(LoadResult result) {
    }
}
