package cn.tormerio.base.vo;

import org.json.JSONObject;

/**
 * One category of a photo-info tab, parsed from the cached category array.
 */
public class PhotoInfoTabCategory {

	/**
	 * The JSON object is not read, so the result is a new default instance.
	 */
	public static PhotoInfoTabCategory createFromJSON(JSONObject jsonObject) {
		return new PhotoInfoTabCategory();
	}
}
