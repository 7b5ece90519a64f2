package cn.tormerio.base.vo.nh;

import org.json.JSONObject;

/**
 * One comment of an AppsCommentInfors page.
 */
public class CommentVO {

	/**
	 * The JSON object is not read, so the result is a new default instance.
	 */
	public static CommentVO createFromJSON(JSONObject jsonObject) {
		return new CommentVO();
	}
}
