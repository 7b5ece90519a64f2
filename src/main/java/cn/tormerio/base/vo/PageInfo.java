package cn.tormerio.base.vo;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One item of a photo-info tab page (PhotoInfoTabVO.pageList). The keys are those of the item's
 * detail (PageInfors); a missing key leaves its field null.
 */
public class PageInfo implements VO, Serializable {
	/**
	 * Numeric values such as price and commentNum are kept as text; parse them before doing
	 * arithmetic.
	 */
	private String id;
	private String title;
	private String briefDescription;
	private String detailDescription;
	private String picture1;
	private String price;
	private String rating1;
	private String rating1Lable;
	private String currency;
	private String unit;
	private String date;
	private String phone;
	private String createDate;
	private String commentNum;

	/**
	 * Reads the item's keys; never returns null.
	 */
	public static PageInfo createFromJSON(JSONObject jsonObject) {
		// This never throws, because every key is read with optString.
		PageInfo pageInfo = new PageInfo();
		// With a null fallback an absent key leaves the field null instead of empty, unlike
		// optString(key).
		pageInfo.id = jsonObject.optString("id", null);
		pageInfo.title = jsonObject.optString("title", null);
		pageInfo.briefDescription = jsonObject.optString("briefDescription", null);
		pageInfo.detailDescription = jsonObject.optString("detailDescription", null);
		pageInfo.picture1 = jsonObject.optString("picture1", null);
		pageInfo.price = jsonObject.optString("price", null);
		pageInfo.rating1 = jsonObject.optString("rating1", null);
		pageInfo.rating1Lable = jsonObject.optString("rating1Lable", null);
		pageInfo.currency = jsonObject.optString("currency", null);
		pageInfo.unit = jsonObject.optString("unit", null);
		pageInfo.date = jsonObject.optString("date", null);
		pageInfo.phone = jsonObject.optString("phone", null);
		pageInfo.createDate = jsonObject.optString("createDate", null);
		pageInfo.commentNum = jsonObject.optString("commentNum", null);
		return pageInfo;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getBriefDescription() {
		return briefDescription;
	}

	/** HTML text. */
	public String getDetailDescription() {
		return detailDescription;
	}

	/** Thumbnail URL. */
	public String getPicture1() {
		return picture1;
	}

	public String getPrice() {
		return price;
	}

	/** The number of stars: the rating's first character, '\0' when there is no rating. */
	public char getRating1() {
		// This returns a char, not a number: "4" gives '4' (code 52), so subtract '0' to get 4.
		return rating1 == null || rating1.length() == 0 ? '\0' : rating1.charAt(0);
	}

	public String getRating1Lable() {
		return rating1Lable;
	}

	/** "1" 元, "2" 港币, "3" 美元, "4" 万元. */
	public String getCurrency() {
		return currency;
	}

	/** Quantifier code, 1 to 12 (CommonUtils.getQuantifier). */
	public String getUnit() {
		return unit;
	}

	public String getDate() {
		return date;
	}

	public String getPhone() {
		return phone;
	}

	public String getCreateDate() {
		return createDate;
	}

	/** The number of comments or posts, as text. */
	public String getCommentNum() {
		return commentNum;
	}
}
