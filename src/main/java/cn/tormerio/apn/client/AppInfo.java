/*
 * Keeps the most recently constructed instance in a static field, so other code can read the
 * application's display label without holding a Context.
 */
package cn.tormerio.apn.client;

import android.content.Context;

public final class AppInfo {
	
	static AppInfo instance = null;
	Context context;
	public AppInfo(Context context) {
		this.context = context;
		instance = this;
	}
	
	public static AppInfo getInstance() {
		return instance;
	}
	
	public final String getAppName() {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

}
