/*
 * Runs one POST request on a background thread and reports back through the owning HttpRequest's
 * handler. The params map is turned into UTF-8 form pairs, sent with a fresh client from
 * HttpRequest.createHttpClient, and the response body is read line by line. On success
 * message.what carries the request time cast to int; on any exception it stays -1, which
 * ResponseHandler treats as failure. The message is posted only while lastRequestTime still equals
 * this thread's requestTime, so a newer send on the same HttpRequest silences older threads.
 */
package cn.tormerio.base.utilities;

import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 
 * @ClassName: RequestThread
 * @Description: class for request thread
 * 
 */
final class RequestThread extends Thread {
	final HttpRequest request;
	private final String url;
	private final Map params;
	private final long requestTime;

	RequestThread(HttpRequest request, String url, Map params, long requestTime) {
		this.request = request;
		this.url = url;
		this.params = params;
		this.requestTime = requestTime;
	}

	@Override
	public final void run() {
		long messageWhat = -1;
		Message message = new Message();

		try {
			// use HTTP Post
			HttpPost method = new HttpPost(url);

			List<NameValuePair> qparams = new ArrayList<NameValuePair>();
			// A null params map throws here; the exception is caught below and the failure message
			// (-1) is sent instead.
			Iterator iter = params.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String key = (String) entry.getKey();
				// Keys and values must be Strings; any other type throws ClassCastException and
				// ends as a failure.
				String val = (String) entry.getValue();
				qparams.add(new BasicNameValuePair(key, val));
			}
			method.setEntity(new UrlEncodedFormEntity(qparams, HTTP.UTF_8));

			HttpClient httpClient = HttpRequest.createHttpClient();
			HttpResponse response = httpClient.execute(method);

			// use buffer to read input
			StringBuffer buffer = new StringBuffer();

			InputStream in = response.getEntity().getContent();

			BufferedReader read = new BufferedReader(
					new InputStreamReader(in));
			String s;
			// readLine strips line breaks, so a multi-line body is joined without separators.
			while ((s = read.readLine()) != null) {
				buffer.append(s);
			}

			// generate result
			message.obj = buffer.toString();
			messageWhat = request.lastRequestTime;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// deliver the result only if this is still the latest request
		if (requestTime == request.lastRequestTime
				&& request.requestUrl.equals(request.requestUrl)) {
			// The cast keeps only the low 32 bits of the millisecond time; ResponseHandler applies
			// the same cast when comparing.
			message.what = (int) messageWhat;
			request.handler.sendMessage(message);
		}
	}
}
