/*
 * Holds one member's profile, filled by createFromJSON from a JSON object and then changeable
 * field by field through the setters. CommentVO builds it from the object under its "memberVO"
 * key. All the string fields are read with optString, so a key that is absent comes back as empty
 * text.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Member profile.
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
	 * Reads the profile keys, each one optional; null for a null object.
	 */
	public static MemberVo createFromJSON(JSONObject jsonObject) {
		// This check lets CommentVO pass optJSONObject("memberVO") straight in: a comment without
		// that key ends up with a null member instead of an exception.
		if (jsonObject == null) {
			return null;
		}
		MemberVo memberVo = new MemberVo();
		// A numeric id in the JSON is turned into its text by optString, so id is a string either
		// way.
		memberVo.id = jsonObject.optString("id");
		memberVo.surname = jsonObject.optString("surname");
		memberVo.headPortrait = jsonObject.optString("headPortrait");
		memberVo.background = jsonObject.optString("background");
		memberVo.email = jsonObject.optString("email");
		memberVo.mobilePhone = jsonObject.optString("mobilePhone");
		memberVo.title = jsonObject.optString("title");
		memberVo.type = jsonObject.optString("type");
		// optBoolean without a default gives false when the key is absent or its value cannot be
		// read as a boolean; the string "true" in any letter case also counts as true.
		memberVo.noComment = jsonObject.optBoolean("noComment");
		memberVo.joinphone = jsonObject.optString("joinphone");
		memberVo.scoreRule = jsonObject.optString("scoreRule");
		return memberVo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isNoComment() {
		return noComment;
	}

	public void setNoComment(boolean noComment) {
		this.noComment = noComment;
	}

	public String getJoinphone() {
		return joinphone;
	}

	public void setJoinphone(String joinphone) {
		this.joinphone = joinphone;
	}

	public String getScoreRule() {
		return scoreRule;
	}

	public void setScoreRule(String scoreRule) {
		this.scoreRule = scoreRule;
	}
}
