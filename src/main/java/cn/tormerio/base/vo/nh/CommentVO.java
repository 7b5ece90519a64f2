package cn.tormerio.base.vo.nh;

import org.json.JSONObject;

/**
 * One comment of an AppsCommentInfors page: text, picture, date and address, and its author
 * under "memberVO".
 */
public class CommentVO {
	private String id;
	private String comment;
	private String pic;
	private String createDate;
	private String address;
	private MemberVo mMemberVo;

	/**
	 * Reads the comment's keys; a missing key is left null.
	 */
	public static CommentVO createFromJSON(JSONObject jsonObject) {
		CommentVO vo = new CommentVO();
		vo.id = jsonObject.optString("id", null);
		vo.comment = jsonObject.optString("comment", null);
		vo.pic = jsonObject.optString("pic", null);
		vo.createDate = jsonObject.optString("createDate", null);
		vo.address = jsonObject.optString("address", null);
		JSONObject member = jsonObject.optJSONObject("memberVO");
		if (member != null) {
			vo.mMemberVo = MemberVo.createFromJSON(member);
		}
		return vo;
	}

	public String getId() {
		return id;
	}

	public String getComment() {
		return comment;
	}

	public String getPic() {
		return pic;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getAddress() {
		return address;
	}

	public MemberVo getmMemberVo() {
		return mMemberVo;
	}

	public void setmMemberVo(MemberVo mMemberVo) {
		this.mMemberVo = mMemberVo;
	}
}
