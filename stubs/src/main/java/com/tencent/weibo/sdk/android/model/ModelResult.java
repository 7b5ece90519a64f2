/*
 * Plain stand-in for the Tencent Weibo SDK: the answer to a request.
 */
package com.tencent.weibo.sdk.android.model;

public class ModelResult {

	private final boolean success;

	private final boolean expires;

	private final String error;

	public ModelResult(boolean success, boolean expires, String error) {
		this.success = success;
		this.expires = expires;
		this.error = error;
	}

	public boolean isSuccess() {
		return success;
	}

	/** Whether the request's token was refused as expired. */
	public boolean isExpires() {
		return expires;
	}

	public String getError() {
		return error;
	}
}
