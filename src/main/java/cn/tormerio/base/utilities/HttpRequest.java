package cn.tormerio.base.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;

import java.util.Date;
import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * 
 * @ClassName: HttpRequest
 * @Description: HTTP request (only support POST method now)
 * 
 */
@SuppressLint("HandlerLeak")
public final class HttpRequest {

	/**
	 * Static and overwritten by each constructor, so all instances share the last server read.
	 */
	private static String serverUrl = "http://server.example";
	private static DefaultHttpClient httpClient = createHttpClient();

	HttpRequestListener listener;

	Context context;
	final Handler handler = new ResponseHandler(this);
	public long lastRequestTime;
	public String requestUrl;

	public HttpRequest(Context context) {
		this.context = context;
		// Static field set by each new instance; the last one constructed wins for all.
		serverUrl = AppsDataInfo.getInstance(context).getServer();
	}

	/**
	 * @Title: createHttpClient
	 * @Description: create default HTTP client
	 * @return DefaultHttpClient
	 */
	public static DefaultHttpClient createHttpClient() {
		BasicHttpParams params = new BasicHttpParams();

		// Default connection and socket timeout of 20 seconds.
		HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
		HttpConnectionParams.setSoTimeout(params, 20 * 1000);

		return new DefaultHttpClient(params);
	}

	/**
	 * @Title: updateRequestTime
	 * @Description: update last request time
	 * @return void
	 */
	public final void updateRequestTime() {
		Date now = new Date();
		this.lastRequestTime = now.getTime();
	}

	/**
	 * @Title: send
	 * @Description: send a request with a list of parameters
	 * @param listener
	 * @param requestUrl
	 *            request URL
	 * @param params
	 *            parameters to add to request
	 * @return void
	 */
	public final void send(HttpRequestListener listener, String requestUrl,
			Map params) {
		// store data
		this.listener = listener;
		this.requestUrl = requestUrl;
		// update request time
		Date now = new Date();
		// This timestamp marks the latest request; older threads compare against it and drop their
		// results.
		lastRequestTime = now.getTime();
		long requestTime = lastRequestTime;

		if (params != null) {
			// Mutates the caller's map; a null map skips this but RequestThread then throws on
			// iterating it.
			params.put("appId",AppsProjectInfo.getInstance(context).appID);
		}

		String url = requestUrl;

		Log.e("params", url + " = " + params + " |");

		// create and start request thread
		RequestThread requestThread = new RequestThread(this, url, params,
				requestTime);
		// The response is delivered on the thread owning handler, i.e. where this object was
		// created.
		requestThread.start();
	}

	public final void sendRequest(HttpRequestListener listener, String requestUrl, Map params) {
		send(listener, requestUrl, params);
	}

	public final void execute(HttpRequestListener listener, String requestUrl, Map params) {
		send(listener, requestUrl, params);
	}

	public final void post(HttpRequestListener listener, String requestUrl, Map params) {
		send(listener, requestUrl, params);
	}

	public final void request(HttpRequestListener listener, String requestUrl, Map params) {
		send(listener, requestUrl, params);
	}
}
