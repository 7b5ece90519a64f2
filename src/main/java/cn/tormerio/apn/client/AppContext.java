package cn.tormerio.apn.client;

import android.content.Context;

/**
 * The application context for the push client's listeners.
 */
public final class AppContext {

	static Context context;

	/**
	 * Each construction replaces the shared context; getContext returns null until the first.
	 */
	public AppContext(Context context) {
		AppContext.context = context;
	}

	public static Context getContext() {
		return context;
	}
}
