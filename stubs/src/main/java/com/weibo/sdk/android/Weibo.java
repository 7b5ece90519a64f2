/*
 * Plain stand-in for the Sina Weibo SDK (sign-in service): it reaches no network and shows no
 * sign-in page. An authorization completes as the SDK's does, through the listener on the main
 * thread, with a token that this stand-in issues for the app key it was given; StatusesAPI takes
 * only tokens issued here and not yet expired.
 */
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class Weibo {

	/** Lifetime of an issued token, in seconds. */
	static final long EXPIRES_IN = 7 * 24 * 3600;

	private static Weibo instance;

	/** Tokens issued, with the time (ms) each expires. */
	private static final Map<String, Long> issued = new HashMap<String, Long>();

	private static int signIns;

	private final String appKey;

	private final String redirectUrl;

	/**
	 * redirectUrl is kept but never read in this stub; the SDK's sign-in page answers through that
	 * address.
	 */
	private Weibo(String appKey, String redirectUrl) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
	}

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null || !String.valueOf(appKey).equals(instance.appKey)) {
			instance = new Weibo(appKey, redirectUrl);
		}
		return instance;
	}

	/** Signs in: issues a token for the app key and answers the listener on the main thread. */
	public void authorize(Context context, final WeiboAuthListener listener) {
		final Bundle values = new Bundle();
		synchronized (Weibo.class) {
			signIns++;
			String token = "sina-" + appKey + "-" + signIns + "-" + System.nanoTime();
			issued.put(token, System.currentTimeMillis() + EXPIRES_IN * 1000);
			values.putString("access_token", token);
			values.putString("expires_in", String.valueOf(EXPIRES_IN));
			values.putString("uid", String.valueOf(1000 + signIns));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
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
