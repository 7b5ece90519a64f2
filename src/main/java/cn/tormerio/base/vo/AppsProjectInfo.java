package cn.tormerio.base.vo;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Process-wide holder for the project id and name read from the bundled project.info file
 * ({"appID":"...","appName":"..."}). If the file is missing or unreadable, both stay null.
 */
public class AppsProjectInfo {
	private static AppsProjectInfo instance = null;
	public String appID;
	private String appName;

	private AppsProjectInfo(Context context) {
		startParse(context);
	}

	/**
	 * The file is read once, through the class loader of the first context passed in.
	 */
	public static AppsProjectInfo getInstance(Context context) {
		// String literals are interned, so any other code synchronizing on this same literal
		// shares the lock.
		synchronized ("AppsProjectInfo") {
			if (instance == null) {
				instance = new AppsProjectInfo(context);
			}
		}
		return instance;
	}

	public String getAppID() {
		return appID;
	}

	public String getAppName() {
		return appName;
	}

	private void startParse(Context context) {
		// Resolved through the class loader, so the path is relative to the root of the packaged
		// archive.
		InputStream is = context.getClassLoader().getResourceAsStream("assets/projectinfo/doc/project.info");
		if (is == null) {
			return;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			is.close();
			JSONObject jsonObject = new JSONObject(out.toString("UTF-8"));
			// getString throws on a missing key, so a missing appName leaves appID set and appName
			// null.
			appID = jsonObject.getString("appID");
			appName = jsonObject.getString("appName");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
