package cn.tormerio.base.vo.nh;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Member profile. A missing key leaves its field null.
 */
public class MemberVo implements Serializable {

	private String id;
	private String surname;
	private String headPortrait;
	private String background;
	private String email;
	private String mobilePhone;
	private String title;
	private String type;
	private boolean noComment;
	private String joinphone;
	private String scoreRule;

	/**
	 * Reads the member's keys; null when there is no object.
	 */
	public static MemberVo createFromJSON(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		MemberVo memberVo = new MemberVo();
		memberVo.id = jsonObject.optString("id", null);
		memberVo.surname = jsonObject.optString("surname", null);
		memberVo.headPortrait = jsonObject.optString("headPortrait", null);
		memberVo.background = jsonObject.optString("background", null);
		memberVo.email = jsonObject.optString("email", null);
		memberVo.mobilePhone = jsonObject.optString("mobilePhone", null);
		memberVo.title = jsonObject.optString("title", null);
		memberVo.type = jsonObject.optString("type", null);
		memberVo.noComment = jsonObject.optBoolean("noComment", false);
		memberVo.joinphone = jsonObject.optString("joinphone", null);
		memberVo.scoreRule = jsonObject.optString("scoreRule", null);
		return memberVo;
	}

	public String getId() {
		return id;
	}

	/** Display name. */
	public String getSurname() {
		return surname;
	}

	/** Avatar URL. */
	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	/** Circle cover URL. */
	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getEmail() {
		return email;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getTitle() {
		return title;
	}

	/** "1" a person, "2" a company. */
	public String getType() {
		return type;
	}

	/** True when the member may not post in the circle. */
	public boolean isNoComment() {
		return noComment;
	}

	/** A phone number; when set, a call button shows. */
	public String getJoinphone() {
		return joinphone;
	}

	/** HTML of the member benefits page. */
	public String getScoreRule() {
		return scoreRule;
	}
}
