package cn.tormerio.base.vo.nh;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One comment of an AppsCommentInfors page, or one post or reply of the circle (CirclePages);
 * the member who wrote it comes under the key "memberVO". A missing key leaves its field null.
 */
public class CommentVO implements Serializable {

	private String id;
	private String comment;
	private String pic;
	private String createDate;
	private String address;
	private String latitude;
	private String longitude;
	private String title;
	private String parentId;
	private int commentNum;
	private MemberVo mMemberVo;

	/**
	 * Reads the comment's keys; null when there is no object.
	 */
	public static CommentVO createFromJSON(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		CommentVO commentVO = new CommentVO();
		// Unlike MemberVo and CompanyInfors, a missing key here leaves null rather than "", so
		// callers must check for null.
		commentVO.id = jsonObject.optString("id", null);
		commentVO.comment = jsonObject.optString("comment", null);
		commentVO.pic = jsonObject.optString("pic", null);
		commentVO.createDate = jsonObject.optString("createDate", null);
		commentVO.address = jsonObject.optString("address", null);
		// Coordinates are kept as text; a numeric value such as 34.2 is read as "34.2".
		commentVO.latitude = jsonObject.optString("latitude", null);
		commentVO.longitude = jsonObject.optString("longitude", null);
		commentVO.title = jsonObject.optString("title", null);
		commentVO.parentId = jsonObject.optString("parentId", null);
		// 0 when the key is missing or not a number.
		commentVO.commentNum = jsonObject.optInt("commentNum", 0);
		// A missing or non-object memberVO leaves the author null; CommentListAdapter then shows
		// no author.
		commentVO.mMemberVo = MemberVo.createFromJSON(jsonObject.optJSONObject("memberVO"));
		return commentVO;
	}

	public String getId() {
		return id;
	}

	/** The comment's text. */
	public String getComment() {
		return comment;
	}

	/** Picture URL, or empty. */
	public String getPic() {
		return pic;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getAddress() {
		return address;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	/** The title of the post that a reply answers. */
	public String getTitle() {
		return title;
	}

	/** Empty for a new post, the answered post's id for a reply. */
	public String getParentId() {
		return parentId;
	}

	/** The number of replies. */
	public int getCommentNum() {
		return commentNum;
	}

	public MemberVo getmMemberVo() {
		return mMemberVo;
	}

	public void setmMemberVo(MemberVo mMemberVo) {
		this.mMemberVo = mMemberVo;
	}
}
