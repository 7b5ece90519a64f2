package cn.tormerio.base.vo.nh;

import org.json.JSONObject;

/**
 * The "params" object of an AppOrderList page.
 */
public class AppOrderList$Params {

	/**
	 * The JSON object is not read, so the result is a new default instance.
	 */
	public static AppOrderList$Params createFromJSON(JSONObject jsonObject) {
		return new AppOrderList$Params();
	}
}
