/*
 * Plain stand-in for the Tencent Weibo SDK (sign-in service): it reaches no network and needs no
 * Tencent Weibo app. auth completes the sign-in of the registered app as the SDK's does, through
 * the registered listener on the main thread, with a token that this stand-in issues; WeiboAPI
 * takes only tokens issued here and not yet expired.
 */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import com.tencent.weibo.sdk.android.api.util.Util;

public class AuthHelper {

	/** Lifetime of an issued token, in seconds. */
	static final long EXPIRES_IN = 7 * 24 * 3600;

	private static long appId;

	private static OnAuthListener listener;

	/** Tokens issued, with the time (ms) each expires. */
	private static final Map<String, Long> issued = new HashMap<String, Long>();

	private static int signIns;

	public static synchronized void register(Context context, long appId, String appSecret, OnAuthListener listener) {
		AuthHelper.appId = appId;
		AuthHelper.listener = listener;
		Util.getConfig().setProperty("APP_KEY", String.valueOf(appId));
		Util.getConfig().setProperty("APP_KEY_SEC", String.valueOf(appSecret));
	}

	/** Signs the registered app in and answers its listener on the main thread. */
	public static synchronized boolean auth(Context context, String name) {
		final OnAuthListener current = listener;
		if (current == null) {
			return false;
		}
		signIns++;
		final WeiboToken token = new WeiboToken();
		token.accessToken = "tencent-" + appId + "-" + signIns + "-" + System.nanoTime();
		token.expiresIn = EXPIRES_IN;
		token.openID = "openid-" + signIns;
		token.refreshToken = "refresh-" + signIns;
		issued.put(token.accessToken, System.currentTimeMillis() + EXPIRES_IN * 1000);
		final String user = name == null || name.equals("") ? "user" + signIns : name;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				current.onAuthPassed(user, token);
			}
		});
		return true;
	}

	/** Number of sign-ins completed so far. */
	public static synchronized int signIns() {
		return signIns;
	}

	/** Whether the service takes this token: issued here and not expired. */
	public static synchronized boolean accepts(String token) {
		Long expires = issued.get(token);
		return expires != null && expires > System.currentTimeMillis();
	}
}
