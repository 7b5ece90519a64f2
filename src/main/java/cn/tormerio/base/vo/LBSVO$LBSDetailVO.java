package cn.tormerio.base.vo;

import org.json.JSONObject;

/**
 * One coupon of an LBSVO couponList.
 */
public class LBSVO$LBSDetailVO {

	/**
	 * The JSON object is not read, so the result is a new default instance.
	 */
	public static LBSVO$LBSDetailVO createFromJSON(JSONObject jsonObject) {
		return new LBSVO$LBSDetailVO();
	}
}
