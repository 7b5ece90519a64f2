package cn.tormerio.base.vo.nh;

import org.json.JSONObject;

/**
 * One page of circle posts.
 */
public class CirclePages {

	/**
	 * The JSON object is not read, so the result is a new default instance.
	 */
	public static CirclePages createFromJSON(JSONObject jsonObject) {
		return new CirclePages();
	}
}
