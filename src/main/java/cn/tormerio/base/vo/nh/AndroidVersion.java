/*
 * Parses the version check reply into four read-only values.
 */
package cn.tormerio.base.vo.nh;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the app version check. A status other than 0 means a newer version exists.
 */
public class AndroidVersion {
	private int status;
	private String downloadPath;
	private String version;
	private String upgradeMsg;

	public static AndroidVersion getVersionJson(JSONObject jsonObject) throws JSONException {
		AndroidVersion androidVersion = new AndroidVersion();
		// All four keys are required: getInt and getString throw JSONException when a key is
		// missing, and getInt also fails on a non-numeric value, so a partial reply yields no
		// object.
		androidVersion.status = jsonObject.getInt("status");
		androidVersion.downloadPath = jsonObject.getString("downloadPath");
		androidVersion.version = jsonObject.getString("version");
		androidVersion.upgradeMsg = jsonObject.getString("upgradeMsg");
		return androidVersion;
	}

	public int getStatus() {
		return status;
	}

	public String getDownloadPath() {
		return downloadPath;
	}

	public String getVersion() {
		return version;
	}

	public String getUpgradeMsg() {
		return upgradeMsg;
	}
}
