/*
 * Plain stand-in for the Sina Weibo SDK: the listener of a request to the service, called on the
 * request's own thread.
 */
package com.weibo.sdk.android.net;

import java.io.IOException;

import com.weibo.sdk.android.WeiboException;

public interface RequestListener {

	void onComplete(String response);

	void onIOException(IOException e);

	void onError(WeiboException e);
}
