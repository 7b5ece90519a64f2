package cn.tormerio.base.vo;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One item of a photo-info tab page (PhotoInfoTabVO.pageList).
 */
public class PageInfo implements VO, Serializable {
	private String title;
	private String picture1;
	private String price;
	private String rating1;
	private String detailDescription;

	public static PageInfo createFromJSON(JSONObject jsonObject) {
		PageInfo info = new PageInfo();
		info.title = jsonObject.optString("title");
		info.picture1 = jsonObject.optString("picture1");
		info.price = jsonObject.optString("price");
		info.rating1 = jsonObject.optString("rating1");
		info.detailDescription = jsonObject.optString("detailDescription");
		return info;
	}

	public String getTitle() {
		return title;
	}

	public String getPicture1() {
		return picture1;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * The star count: the first character of rating1 ("4" gives '4'), '\0' when there is none.
	 */
	public char getRating1() {
		return rating1 == null || rating1.length() == 0 ? '\0' : rating1.charAt(0);
	}

	public String getDetailDescription() {
		return detailDescription;
	}
}
