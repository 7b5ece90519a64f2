package cn.tormerio.base.vo.nh;

import org.json.JSONObject;

/**
 * One image of an AppProductOrderVO productImageVOList.
 */
public class AppProductOrderVO$ProductImageVO {

	/**
	 * The JSON object is not read, so the result is a new default instance.
	 */
	public static AppProductOrderVO$ProductImageVO createFromJSON(JSONObject jsonObject) {
		return new AppProductOrderVO$ProductImageVO();
	}
}
