/*
 * Provides a shared HTTP client for the image loader: it fetches JSONP-wrapped replies, submits
 * device details to a configured service, and starts background tasks that download images or
 * upload files. Callers get one instance through getInstance, then call loadImage, uploadFile or
 * submitDeviceInfoAsync, each of which hands the callback and arguments to an AsyncTask. Those
 * tasks reuse this object's httpClient, call back into copyStream or submitDeviceInfo off the UI
 * thread, and report through a ResultCallback when they finish.
 */
package com.app.imageloader;

import android.content.Context;
import android.widget.ProgressBar;

import com.common.util.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public final class AppClient {
    /**
     * Replaced whenever it is null or was built without a context, so a later getInstance(context)
     * call upgrades an instance first made by getInstance(); once an instance has a context, any
     * context passed later is ignored.
     */
    public static AppClient instance = null;
    /**
     * Package-visible so the download and upload tasks send their requests through this same
     * client.
     */
    HttpClient httpClient;
    private Context context;

    private AppClient(Context context) {
        httpClient = new DefaultHttpClient();
        this.context = context;
    }

    /**
     * Returns the current instance if it has a context; otherwise builds a fresh one whose context
     * is null.
     */
    public static AppClient getInstance() {
        return getInstance(null);
    }

    public static AppClient getInstance(Context context) {
        if (instance == null || instance.context == null) {
            instance = new AppClient(context);
        }
        return instance;
    }

    // Strips the JSONP callback prefix from the response before parsing it.
    private synchronized JSONObject requestJson(HttpClient httpClient, String str) {
        JSONObject jSONObject = null;
        // Returns null for a null client or a blank URL without sending anything; the request
        // itself goes through the instance's httpClient.
        if (!(httpClient == null || str == null || str.trim().length() <= 0)) {
            try {
                // BasicResponseHandler returns the body as a string and throws for status codes of
                // 300 and above, which the catch turns into a null result.
                String str2 = (String) this.httpClient.execute(new HttpGet(str), new BasicResponseHandler());
                if (str2 != null) {
                    jSONObject = new JSONObject(str2.replace("clientcallback(", ""));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return jSONObject;
    }

    public final LoadResult submitDeviceInfo(String str, String str2, String str3, String str4, String str5, String str6, String str7, Context context) {
        LoadResult loadResult = new LoadResult();
        // The base host comes from AppConfig's t_host property, with the built-in default when it
        // is unset.
        String stringBuilder = new StringBuilder(String.valueOf(AppConfig.getInstance().getProperty("t_host", "http://t1.service.example"))).append("/Service/tabs_firstInstall?").toString();
        // Each value is URL-encoded before the try block, so all seven strings must be non-null;
        // jsoncallback asks for the clientcallback wrapper that requestJson strips.
        stringBuilder = new StringBuilder(String.valueOf(stringBuilder)).append("jsoncallback=clientcallback").append("&token=").append(URLEncoder.encode(str)).append("&uuid=").append(URLEncoder.encode(str2)).append("&merchantId=").append(URLEncoder.encode(str3)).append("&projectId=").append(URLEncoder.encode(str4)).append("&platform=").append(URLEncoder.encode(str5)).append("&latitude=").append(URLEncoder.encode(str6)).append("&longitude=").append(URLEncoder.encode(str7)).toString();
        try {
            JSONObject requestJson = requestJson(httpClient, stringBuilder);
            // A null reply is turned into an exception so it takes the same failure path as a
            // parse or missing-key error.
            if (requestJson == null) {
                throw new Exception();
            }
            loadResult.status = requestJson.getInt("status");
            loadResult.message = requestJson.getString("reason");
            return loadResult;
        } catch (Exception exception) {
            loadResult.status = 0;
            // Without a context the failure message stays null and only status 0 signals the
            // error.
            if (context != null) {
                loadResult.message = "error to submit device info";
            }
            return loadResult;
        }
    }

    /**
     * Synchronized on this client, so concurrent downloads copy one at a time. Each chunk of up to
     * 4096 bytes raises the running total and, when a task is given, publishes its percentage of
     * j; for j = 10000 the first full chunk reports (int) 40.96 = 40.
     */
    public final synchronized void copyStream(InputStream inputStream, OutputStream outputStream, long j, ProgressAsyncTask progressAsyncTask) throws IOException {
        byte[] bArr = new byte[4096];
        long j2 = 0;
        while (true) {
            int read = inputStream.read(bArr);
            if (read != -1) {
                outputStream.write(bArr, 0, read);
                if (progressAsyncTask != null) {
                    Integer[] numArr = new Integer[1];
                    numArr[0] = new Integer(read);
                    j2 += (long) read;
                    progressAsyncTask.publish(new Integer[]{new Integer((int) ((((double) j2) * 100.0d) / ((double) j)))});
                }
            } else {
                return;
            }
        }
    }

    /**
     * The callback goes first in the parameter array because ImageDownloadTask reads it from index
     * 0 and the URL from index 1.
     */
    public final void loadImage(String imageUrl, ProgressBar progressBar, ResultCallback resultCallback) {
        new ImageDownloadTask(this, progressBar).execute(resultCallback, imageUrl, progressBar);
    }

    public final void uploadFile(String filePath, String uploadUrl, ProgressBar progressBar, ResultCallback resultCallback) {
        new UploadTask(this, uploadUrl, progressBar).execute(resultCallback, filePath, progressBar);
    }

    /**
     * A null callback sits at index 0, so DeviceInfoTask finishes without notifying anyone; the
     * strings follow at indexes 1 to 8 and the context at index 9.
     */
    public final void submitDeviceInfoAsync(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, Context context) {
        new DeviceInfoTask(this).execute((Object) null, str, str2, str3, str4, str5, str6, str7, str8, context);
    }

    /**
     * May be null when the instance came from getInstance() without a context.
     */
    public final Context getContext() {
        return context;
    }
}
