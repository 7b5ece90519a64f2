/*
 * Receives the Message from RequestThread on the thread that created the HttpRequest and routes it
 * to the listener. A what equal to the current request time, cast to int, means success; -1 means
 * failure; any other value is a stale response and is dropped.
 */
package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.tormerio.base.config.AppConfig;

/**
 * 
 * @ClassName: ResponseHandler
 * @Description: class for handling HTTP response
 * 
 */
final class ResponseHandler extends Handler {
	final HttpRequest request;

	ResponseHandler(HttpRequest request) {
		this.request = request;
	}

	@Override
	public final void handleMessage(Message msg) {
		String responseData = "";
		if (msg.obj == null) {
			responseData = "";
		} else {
			responseData = msg.obj.toString();
		}
		
		Log.e("responseData", responseData + " |");
		if (msg.what == (int) request.lastRequestTime) {
			// response is received after last request, fire the event
			if (request.listener != null) {
				// With the checkTimeout flag set to "true" and MainTools.IsTimeOut returning true
				// for the body, the listener gets null instead of the text.
				if (CommonUtils.isEqualTrimmed(AppConfig.checkTimeout, "true")
						&& !TextUtils.isEmpty(responseData)
						&& MainTools.IsTimeOut(responseData, request.context)) {
					responseData = null;
				}
				request.listener.httpRequestDidFinish(request,
						request.requestUrl, responseData);
			}
		} else if (msg.what == -1) {
			// request failed
			if (request.listener != null) {
				request.listener.httpRequestDidFail(request, request.requestUrl);
			}
		}

	}
}
