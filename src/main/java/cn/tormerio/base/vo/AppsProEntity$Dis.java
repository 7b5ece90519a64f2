package cn.tormerio.base.vo;

import org.json.JSONObject;

/**
 * District record of an AppsProEntity$City.
 */
public class AppsProEntity$Dis implements VO {

	/**
	 * The JSON object is not read, so the result is a new default instance.
	 */
	public static AppsProEntity$Dis createFromJSON(JSONObject jsonObject) {
		return new AppsProEntity$Dis();
	}
}
