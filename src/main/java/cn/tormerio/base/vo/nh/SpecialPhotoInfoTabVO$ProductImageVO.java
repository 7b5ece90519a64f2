package cn.tormerio.base.vo.nh;

import org.json.JSONObject;

/**
 * One image of a SpecialPhotoInfoTabVO$SpecialPageInfo productImageVOList.
 */
public class SpecialPhotoInfoTabVO$ProductImageVO {

	/**
	 * The JSON object is not read, so the result is a new default instance.
	 */
	public static SpecialPhotoInfoTabVO$ProductImageVO createFromJSON(JSONObject jsonObject) {
		return new SpecialPhotoInfoTabVO$ProductImageVO();
	}
}
