/*
 * Plain stand-in for the WeChat SDK, under the names the app calls: the factory of the app's
 * handle on WeChat. It reaches no WeChat: WeChat counts as installed when the device has its
 * package (com.tencent.mm); a request sent to an installed WeChat by a registered app is taken
 * and kept, so that it can be read back; after a() unregisters the app, none is taken.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class p {

	static final String WECHAT_PACKAGE = "com.tencent.mm";

	private static final List<l> sent = new ArrayList<l>();

	public static f b(Context context, String appId) {
		return new Api(context, appId);
	}

	/** The requests WeChat took so far, oldest first. */
	public static synchronized List<l> sent() {
		return new ArrayList<l>(sent);
	}

	private static final class Api implements f {

		private final Context context;

		private String appId;

		private boolean registered;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean a(String appId) {
			if (appId != null) {
				this.appId = appId;
			}
			registered = true;
			return b();
		}

		@Override
		public boolean b() {
			try {
				context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean a(l request) {
			if (!registered || !b() || request == null || request.b == null || request.b.mediaObject == null) {
				return false;
			}
			synchronized (p.class) {
				sent.add(request);
			}
			return true;
		}

		@Override
		public void a() {
			registered = false;
		}
	}
}
