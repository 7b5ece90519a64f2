/*
 * Downloads an image over HTTP in the background, decodes it into a Bitmap and hands a LoadResult
 * to the caller's callback. doInBackground fetches with AppClient's shared client and copies the
 * body into memory through AppClient.copyStream, which reports percentages back through publish.
 * onProgressUpdate shows them on the progress bar and onPostExecute delivers the result on the UI
 * thread. Status is 1 only when a bitmap was decoded; failures leave it at 0.
 */
package com.app.imageloader;

import android.graphics.BitmapFactory;
import android.widget.ProgressBar;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

final class ImageDownloadTask extends ProgressAsyncTask {
    private ResultCallback callback;
    final AppClient owner;
    private final ProgressBar progressBar;

    ImageDownloadTask(AppClient appClient, ProgressBar progressBar) {
        owner = appClient;
        this.progressBar = progressBar;
    }

    private LoadResult downloadImage(Object... objects) {
        // Set here on the worker thread and read later in onPostExecute.
        callback = (ResultCallback) objects[0];
        String url = (String) objects[1];
        LoadResult loadResult = new LoadResult();
        // A null or blank URL fails at once without sending a request.
        if (url == null || url.trim().length() <= 0) {
            loadResult.message = "无效的连结";
            loadResult.status = 0;
        } else {
            try {
                HttpGet httpGet = new HttpGet(url);
                HttpResponse execute = owner.httpClient.execute(httpGet);
                if (execute.getStatusLine().getStatusCode() != 200) {
                    loadResult.status = 0;
                    loadResult.message = "无法获得图像";
                    // The error body is consumed so the connection is released before failing.
                    HttpEntity errorEntity = execute.getEntity();
                    if (errorEntity != null) {
                        errorEntity.consumeContent();
                    }
                    // Thrown to reach the outer catch, which writes the same failure status and
                    // message.
                    throw new Exception();
                }
                HttpEntity entity = execute.getEntity();
                // With a 200 reply but no entity, nothing is copied and the result keeps its
                // defaults: status 0 and a null message.
                if (entity != null) {
                    InputStream content = null;
                    OutputStream outputStream = null;
                    try {
                        content = entity.getContent();
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // All bytes are buffered in memory; the 4096-byte buffer must be flushed
                        // before toByteArray so the last chunk is included.
                        outputStream = new BufferedOutputStream(byteArrayOutputStream, 4096);
                        // Passing this task lets copyStream publish progress against the reported
                        // content length.
                        owner.copyStream(content, outputStream, entity.getContentLength(), this);
                        outputStream.flush();
                        byte[] toByteArray = byteArrayOutputStream.toByteArray();
                        // decodeByteArray returns null for undecodable data, which is treated as
                        // a failure.
                        loadResult.image = BitmapFactory.decodeByteArray(toByteArray, 0, toByteArray.length);
                        if (loadResult.image == null) {
                            throw new Exception();
                        }
                        loadResult.status = 1;
                        loadResult.message = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadResult.status = 0;
                        loadResult.message = "无法获得图像";
                    } finally {
                        if (content != null) {
                            content.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        entity.consumeContent();
                    }
                }
            } catch (Exception e3) {
                loadResult.status = 0;
                loadResult.message = "无法获得图像";
            }
        }
        return loadResult;
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        return downloadImage(objects);
    }

    @Override
    protected final void onPostExecute(Object result) {
        LoadResult loadResult = (LoadResult) result;
        if (callback != null) {
            callback.onResult(loadResult);
        }
    }

    @Override
    protected final void onProgressUpdate(Object... objects) {
        // The cast works because publish receives an Integer[] as its whole varargs array and
        // passes it through unchanged; the bar must be non-null here.
        this.progressBar.setProgress(((Integer[]) objects)[0].intValue());
    }
}
