package cn.tormerio.base.vo.nh;

import org.json.JSONObject;

/**
 * Member profile.
 */
public class MemberVo {
	private String id;
	private String surname;

	/**
	 * Reads the member's keys; a missing key is left null.
	 */
	public static MemberVo createFromJSON(JSONObject jsonObject) {
		MemberVo member = new MemberVo();
		member.id = jsonObject.optString("id", null);
		member.surname = jsonObject.optString("surname", null);
		return member;
	}

	public String getId() {
		return id;
	}

	/** Display name. */
	public String getSurname() {
		return surname;
	}
}
