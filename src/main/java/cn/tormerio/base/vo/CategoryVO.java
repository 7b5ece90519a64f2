package cn.tormerio.base.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One category of a category list; CategoryAdapter shows its item name.
 */
public class CategoryVO {
	private String itemName;
	private String code;
	/** Set by the app on the "all" row it puts first. */
	private boolean first;

	/**
	 * "itemName" is required; a missing key throws JSONException.
	 */
	public static CategoryVO createFromJSON(JSONObject jsonObject) throws JSONException {
		CategoryVO categoryVO = new CategoryVO();
		categoryVO.setItemName(jsonObject.getString("itemName"));
		// Unlike itemName, code is optional: optString gives an empty string, never null, when the
		// key is absent.
		categoryVO.code = jsonObject.optString("code");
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

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isFirst() {
		return first;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}
}
