/*
 * Uploads a local file as a multipart POST in the background and reports the server's JSON reply
 * through a ResultCallback. The body is a ProgressHttpEntity whose counting stream drives
 * UploadProgressListener, which publishes percentages back on this task. onProgressUpdate forwards
 * each percentage through an UploadProgressHandler to the progress bar. The reply is stripped of
 * the clientcallback prefix and parsed into status, message and returned URL, and failures set
 * status 0 with a message read from the client's context.
 */
package com.app.imageloader;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;

import cn.tormerio.resources.StringIds;

import java.io.File;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicResponseHandler;
import org.json.JSONObject;

final class UploadTask extends AsyncTask {
    private ResultCallback callback;
    final AppClient owner;
    private final String url;
    private final ProgressBar progressBar;

    UploadTask(AppClient appClient, String str, ProgressBar progressBar) {
        owner = appClient;
        url = str;
        this.progressBar = progressBar;
    }

    private LoadResult uploadFile(Object... objects) {
        int i;
        // The parameter layout matches AppClient.uploadFile, with the callback at index 0 and the
        // file path at index 1.
        callback = (ResultCallback) objects[0];
        String str = (String) objects[1];
        LoadResult loadResult = new LoadResult();
        if (str == null || str.trim().length() <= 0) {
            loadResult.message = owner.getContext().getString(StringIds.invalidFile);
            loadResult.status = 0;
        } else {
            File file = new File(str);
            // Only an existing regular file is sent; a missing path or a directory fails without a
            // request.
            if (file.exists() && file.isFile()) {
                try {
                    HttpPost httpPost = new HttpPost(url);
                    BasicResponseHandler basicResponseHandler = new BasicResponseHandler();
                    FileBody fileBody = new FileBody(file);
                    // The file length is the total that progress percentages are measured against.
                    long length = file.length();
                    ProgressHttpEntity progressHttpEntity = new ProgressHttpEntity(HttpMultipartMode.BROWSER_COMPATIBLE, new UploadProgressListener(this, length));
                    progressHttpEntity.addPart("file", fileBody);
                    // A second text part named type, with value file, is sent alongside the file
                    // part.
                    progressHttpEntity.addPart("type", new StringBody("file"));
                    httpPost.setEntity(progressHttpEntity);
                    // BasicResponseHandler throws for error status codes, which lands in the outer
                    // catch.
                    String str3 = (String) owner.httpClient.execute(httpPost, basicResponseHandler);
                    if (str3 == null || str3.trim().length() <= 0) {
                        throw new Exception();
                    }
                    try {
                        JSONObject jSONObject = new JSONObject(str3.replace("clientcallback(", ""));
                        // The reply's boolean status maps to 1 or 0, and the returned url is
                        // stored in the image field.
                        if (jSONObject.getBoolean("status")) {
                            i = 1;
                        } else {
                            i = 0;
                        }
                        loadResult.status = i;
                        loadResult.message = jSONObject.getString("msg");
                        loadResult.image = jSONObject.getString("url");
                    } catch (Exception e) {
                        // Parse or missing-key errors are rethrown so the outer catch sets the
                        // failure status and message.
                        throw new Exception("JSON decode error");
                    }
                } catch (Exception e2) {
                    loadResult.status = 0;
                    if (owner.getContext() == null) {
                        Log.i("xxx", "Context is null------------------");
                    } else {
                        // Reads the message only when the context is present.
                        loadResult.message = owner.getContext().getString(StringIds.uploadFailed);
                    }
                    e2.printStackTrace();
                }
            } else {
                loadResult.message = owner.getContext().getString(StringIds.invalidFile);
                loadResult.status = 0;
            }
        }
        return loadResult;
    }

    // Lets the upload progress listener publish progress on this task.
    void publishUploadProgress(Integer... values) {
        // publishProgress is protected in AsyncTask, so the listener has to reach it through this
        // method.
        publishProgress(values);
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        return uploadFile(objects);
    }

    @Override
    protected final void onPostExecute(Object result) {
        LoadResult loadResult = (LoadResult) result;
        if (callback != null) {
            callback.onResult(loadResult);
        }
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final void onProgressUpdate(Object... objects) {
        int intValue = ((Integer[]) objects)[0].intValue();
        // Runs on the UI thread, so the new Handler is bound to the main looper and the bar is
        // updated when the message is handled.
        Handler uploadProgressHandler = new UploadProgressHandler(this, progressBar);
        Message message = new Message();
        message.arg1 = intValue;
        uploadProgressHandler.sendMessage(message);
    }
}
