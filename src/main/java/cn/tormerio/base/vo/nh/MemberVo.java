package cn.tormerio.base.vo.nh;

import org.json.JSONObject;

/**
 * Member profile.
 */
public class MemberVo {

	/**
	 * The JSON object is not read, so the result is a new default instance.
	 */
	public static MemberVo createFromJSON(JSONObject jsonObject) {
		return new MemberVo();
	}
}
