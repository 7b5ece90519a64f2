package cn.tormerio.base.vo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One simple coupon; Serializable because the coupon list passes it in a Bundle.
 */
public class SimpleCouponVO implements Serializable {

	/**
	 * The JSON object is not read, so the result is a new default instance.
	 */
	public static SimpleCouponVO createFromJSON(JSONObject jsonObject) throws JSONException {
		return new SimpleCouponVO();
	}
}
