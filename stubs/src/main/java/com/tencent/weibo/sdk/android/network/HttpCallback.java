/*
 * Plain stand-in for the Tencent Weibo SDK: the callback of a request, called on the main thread
 * with a ModelResult.
 */
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {

	void onResult(Object result);
}
