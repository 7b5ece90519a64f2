package cn.tormerio.base.vo.nh;

import org.json.JSONObject;

/**
 * One image of a SpecialPhotoInfoTabVO$SpecialPageInfo productImageVOList.
 */
public class SpecialPhotoInfoTabVO$ProductImageVO {
	private String imageURL;

	/**
	 * Reads imageURL (optional).
	 */
	public static SpecialPhotoInfoTabVO$ProductImageVO createFromJSON(JSONObject jsonObject) {
		SpecialPhotoInfoTabVO$ProductImageVO imageVO = new SpecialPhotoInfoTabVO$ProductImageVO();
		imageVO.imageURL = jsonObject.optString("imageURL");
		return imageVO;
	}

	public String getImageURL() {
		return imageURL;
	}
}
