package cn.tormerio.base.vo;

import org.json.JSONObject;

/**
 * One category of a photo-info tab (tabs_getPhotoInfoTabCategory): its code, sent as categoryId
 * for the category's items, and its name.
 */
public class PhotoInfoTabCategory {
	private String code;
	private String itemName;

	/**
	 * Reads "code" and "itemName"; a missing key leaves its field null.
	 */
	public static PhotoInfoTabCategory createFromJSON(JSONObject jsonObject) {
		// This never throws and never returns null.
		PhotoInfoTabCategory category = new PhotoInfoTabCategory();
		// An absent code gives null here, not an empty string.
		category.code = jsonObject.optString("code", null);
		category.itemName = jsonObject.optString("itemName", null);
		return category;
	}

	public String getCode() {
		return code;
	}

	public String getItemName() {
		return itemName;
	}
}
