/*
 * Plain stand-in for the Tencent Weibo SDK: the token that a sign-in answers.
 */
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {

	public String accessToken;

	/** Lifetime in seconds. */
	public long expiresIn;

	public String openID;

	public String refreshToken;
}
