/*
 * Plain stand-in for the WeChat SDK: the factory of the app's handle on WeChat. It reaches no
 * WeChat: WeChat counts as installed when the device has its package (com.tencent.mm); a request
 * sent to an installed WeChat by a registered app is taken and kept, so that it can be read back;
 * after unregisterApp, none is taken.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

	static final String WECHAT_PACKAGE = "com.tencent.mm";

	private static final List<SendMessageToWX.Req> sent = new ArrayList<SendMessageToWX.Req>();

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context, appId);
	}

	/** The requests WeChat took so far, oldest first. */
	public static synchronized List<SendMessageToWX.Req> sent() {
		return new ArrayList<SendMessageToWX.Req>(sent);
	}

	private static final class Api implements IWXAPI {

		private final Context context;

		private String appId;

		private boolean registered;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			if (appId != null) {
				this.appId = appId;
			}
			registered = true;
			return isWXAppInstalled();
		}

		@Override
		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean sendReq(SendMessageToWX.Req request) {
			if (!registered || !isWXAppInstalled() || request == null || request.message == null || request.message.mediaObject == null) {
				return false;
			}
			synchronized (WXAPIFactory.class) {
				sent.add(request);
			}
			return true;
		}

		@Override
		public void unregisterApp() {
			registered = false;
		}
	}
}
