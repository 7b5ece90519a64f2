/*
 * Handles the reply to a permission request: the reply is cut down to a JSON object, parsed into
 * the shared AppsPasswordInfo, and AppConfig.hasPrivateKey is updated from the result.
 */
package cn.tormerio.base;

import android.text.TextUtils;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.AppsPasswordInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: PasswordCheckListener
 * @Description: 权限监听<br>
 * 
 */
final class PasswordCheckListener implements HttpRequestListener {

	/** Activity **/
	final AppsFragmentActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param fragmentActivity
	 */
	PasswordCheckListener(AppsFragmentActivity fragmentActivity) {
		activity = fragmentActivity;
	}

	public final void httpRequestDidFinish(HttpRequest httpRequest, String url,
			String result) {
		// An empty reply, or one from which no JSON object is extracted, leaves hasPrivateKey as
		// it was.
		if (!TextUtils.isEmpty(result)) {

			JSONObject jsonObject = MainTools.subStringToJSONObject(result);

			if (jsonObject != null) {
				try {
					// 保存下载的数据
					AppsPasswordInfo.getInstance().parseJSON(
							jsonObject.toString());

					// 权限验证：存在私钥时标记为有效
					if (!TextUtils.isEmpty(AppsPasswordInfo.getInstance()
							.getPrivate_key())) {
						// Only a non-empty private key sets the flag; an empty key leaves it
						// unchanged rather than clearing it.
						AppConfig.hasPrivateKey = true;
					}

				} catch (JSONException e) {
					AppConfig.hasPrivateKey = false;
					e.printStackTrace();
				} catch (Exception e) {
					AppConfig.hasPrivateKey = false;
					e.printStackTrace();
				}
			}

		}
	}

	public final void httpRequestDidFail(HttpRequest httpRequest, String result) {
		// Any failed request marks the key as missing.
		AppConfig.hasPrivateKey = false;
	}

}
