/*
 * Plain stand-in for the Sina Weibo SDK: an access token with its expiry.
 */
package com.weibo.sdk.android;

public class Oauth2AccessToken {

	private String token = "";

	private String uid = "";

	private long expiresTime;

	/** expiresIn: the token's lifetime in seconds, as the sign-in answers it. */
	public Oauth2AccessToken(String token, String expiresIn, String uid) {
		this.token = token == null ? "" : token;
		this.uid = uid == null ? "" : uid;
		if (expiresIn != null && !expiresIn.equals("")) {
			expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		}
	}

	/** A token kept on the device, with the time (ms) it expires. */
	public Oauth2AccessToken(String token, long expiresTime, String uid) {
		this.token = token == null ? "" : token;
		this.uid = uid == null ? "" : uid;
		this.expiresTime = expiresTime;
	}

	public boolean isSessionValid() {
		return !token.equals("") && expiresTime > System.currentTimeMillis();
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}

	public long getExpiresTime() {
		return expiresTime;
	}
}
