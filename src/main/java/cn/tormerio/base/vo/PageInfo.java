package cn.tormerio.base.vo;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One item of a photo-info tab page (PhotoInfoTabVO.pageList).
 */
public class PageInfo implements VO, Serializable {
	private String title;
	private String picture1;
	private String rating1;
	private String price;
	private String detailDescription;

	/**
	 * The JSON object is not read, so the result is a new default instance.
	 */
	public static PageInfo createFromJSON(JSONObject jsonObject) {
		return new PageInfo();
	}

	public String getTitle() {
		return title;
	}

	public String getPicture1() {
		return picture1;
	}

	public String getRating1() {
		return rating1;
	}

	public String getPrice() {
		return price;
	}

	public String getDetailDescription() {
		return detailDescription;
	}
}
