package cn.tormerio.base.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One category of a category list; CategoryAdapter shows its item name.
 */
public class CategoryVO {
	private String itemName;

	/**
	 * "itemName" is required; a missing key throws JSONException.
	 */
	public static CategoryVO createFromJSON(JSONObject jsonObject) throws JSONException {
		CategoryVO categoryVO = new CategoryVO();
		categoryVO.setItemName(jsonObject.getString("itemName"));
		return categoryVO;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
}
