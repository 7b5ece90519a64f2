package cn.tormerio.base.vo.nh;

import org.json.JSONObject;

/**
 * One image of an AppProductOrderVO productImageVOList.
 */
public class AppProductOrderVO$ProductImageVO {
	private String imageURL;

	/**
	 * Reads "imageURL" (absolute); a missing key leaves it empty.
	 */
	public static AppProductOrderVO$ProductImageVO createFromJSON(JSONObject jsonObject) {
		AppProductOrderVO$ProductImageVO imageVO = new AppProductOrderVO$ProductImageVO();
		imageVO.imageURL = jsonObject.optString("imageURL");
		return imageVO;
	}

	public String getImageURL() {
		return imageURL;
	}
}
