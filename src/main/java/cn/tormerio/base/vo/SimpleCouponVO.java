/*
 * Holds one coupon's id, title, picture, end date and brief description, read once from a
 * JSONObject and exposed through getters only.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One simple coupon; Serializable because the coupon list passes it in a Bundle.
 */
public class SimpleCouponVO implements Serializable {
	private String id;
	private String title;
	private String picture1;
	private String couponEndDate;
	private String briefDescription;

	public static SimpleCouponVO createFromJSON(JSONObject jsonObject) throws JSONException {
		SimpleCouponVO vo = new SimpleCouponVO();
		// optString turns a missing key into an empty string, so the getters of a parsed coupon
		// never return null; a coupon made with new keeps null fields.
		vo.id = jsonObject.optString("id");
		vo.title = jsonObject.optString("title");
		vo.picture1 = jsonObject.optString("picture1");
		vo.couponEndDate = jsonObject.optString("couponEndDate");
		vo.briefDescription = jsonObject.optString("briefDescription");
		return vo;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPicture1() {
		return picture1;
	}

	public String getCouponEndDate() {
		return couponEndDate;
	}

	public String getBriefDescription() {
		return briefDescription;
	}
}
