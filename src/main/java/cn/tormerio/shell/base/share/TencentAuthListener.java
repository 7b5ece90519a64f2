/*
 * Receives the outcome of Tencent SSO authorization for TencentWeiboEngine. On success it stores
 * the token fields and the configured app key in the SDK's shared-persistent store, where the
 * engine's login and publish later read ACCESS_TOKEN back, and then reports onAuthorized. When the
 * client app is missing or its version does not match, it opens the SDK's Authorize activity
 * instead. All of this uses the engine's static context.
 */
package cn.tormerio.shell.base.share;

import android.content.Intent;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

final class TencentAuthListener implements OnAuthListener {

	final TencentWeiboEngine engine;

	TencentAuthListener(final TencentWeiboEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void onAuthFail(int result, String err) {
		if (TencentWeiboEngine.listener != null) {
			ShareListener current = TencentWeiboEngine.listener;
			Object[] args = {result, err};
		}
	}

	@Override
	public final void onAuthPassed(String name, WeiboToken token) {
		// The stored ACCESS_TOKEN is what TencentWeiboEngine.login and publish check to decide
		// whether the user is signed in.
		Util.saveSharePersistent(TencentWeiboEngine.context,
				"ACCESS_TOKEN", token.accessToken);
		Util.saveSharePersistent(TencentWeiboEngine.context,
				"EXPIRES_IN", String.valueOf(token.expiresIn));
		Util.saveSharePersistent(TencentWeiboEngine.context,
				"OPEN_ID", token.openID);
		Util.saveSharePersistent(TencentWeiboEngine.context,
				"REFRESH_TOKEN", token.refreshToken);
		Util.saveSharePersistent(TencentWeiboEngine.context,
				"CLIENT_ID",
				Util.getConfig().getProperty("APP_KEY"));
		// The time is stored in whole seconds by integer division; for example, 5999 ms becomes 5.
		Util.saveSharePersistent(TencentWeiboEngine.context,
				"AUTHORIZETIME",
				String.valueOf(System.currentTimeMillis() / 1000l));
		String accessToken = Util
				.getSharePersistent(TencentWeiboEngine.context,
						"ACCESS_TOKEN");
		if (TencentWeiboEngine.listener != null) {
			ShareListener current = TencentWeiboEngine.listener;
		}
		if (TencentWeiboEngine.listener != null) {
			TencentWeiboEngine.listener.onAuthorized();
		}
	}

	@Override
	public final void onWeiBoNotInstalled() {
		// A missing client app falls back to the SDK's Authorize activity, started from the
		// engine's most recent context.
		Intent i = new Intent(TencentWeiboEngine.context,
				Authorize.class);
		TencentWeiboEngine.context.startActivity(i);
	}

	@Override
	public final void onWeiboVersionMisMatch() {
		Intent i = new Intent(TencentWeiboEngine.context,
				Authorize.class);
		TencentWeiboEngine.context.startActivity(i);
	}
}
