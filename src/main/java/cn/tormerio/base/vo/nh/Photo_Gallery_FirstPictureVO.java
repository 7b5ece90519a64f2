package cn.tormerio.base.vo.nh;

import org.json.JSONObject;

/**
 * First picture of a second-level gallery album.
 */
public class Photo_Gallery_FirstPictureVO {

	/**
	 * The JSON object is not read, so the result is a new default instance.
	 */
	public static Photo_Gallery_FirstPictureVO createFromJSON(JSONObject jsonObject) {
		return new Photo_Gallery_FirstPictureVO();
	}
}
