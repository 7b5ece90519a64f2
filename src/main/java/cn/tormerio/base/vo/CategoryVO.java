package cn.tormerio.base.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One category of a category list; CategoryAdapter shows its item name.
 */
public class CategoryVO {
	private String itemName;
	private String code;

	/**
	 * "itemName" is required; a missing key throws JSONException.
	 */
	public static CategoryVO createFromJSON(JSONObject jsonObject) throws JSONException {
		CategoryVO categoryVO = new CategoryVO();
		categoryVO.setItemName(jsonObject.getString("itemName"));
		categoryVO.code = jsonObject.optString("code", null);
		return categoryVO;
	}

	/** Sent as categoryId for the category's items. */
	public String getCode() {
		return code;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
}
