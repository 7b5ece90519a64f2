/*
 * Plain stand-in for the Tencent Weibo SDK: the listener of a sign-in.
 */
package com.tencent.weibo.sdk.android.component.sso;

public interface OnAuthListener {

	void onWeiBoNotInstalled();

	void onWeiboVersionMisMatch();

	void onAuthFail(int result, String error);

	void onAuthPassed(String name, WeiboToken token);
}
