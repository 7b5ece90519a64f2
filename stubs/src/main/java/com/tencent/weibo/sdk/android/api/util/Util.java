/*
 * Plain stand-in for the Tencent Weibo SDK: keeps the sign-in's values in the app's preferences,
 * and the app's configuration (APP_KEY: the app id registered through AuthHelper).
 */
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

import java.util.Properties;

public class Util {

	private static final String PREFERENCES_NAME = "ANDROID_SDK";

	private static final Properties config = new Properties();

	public static String getSharePersistent(Context context, String key) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveSharePersistent(Context context, String key, String value) {
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void clearSharePersistent(Context context) {
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public static Properties getConfig() {
		return config;
	}
}
