package cn.tormerio.base.vo;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One item of a photo-info tab page (PhotoInfoTabVO.pageList).
 */
public class PageInfo implements VO, Serializable {

	/**
	 * The JSON object is not read, so the result is a new default instance.
	 */
	public static PageInfo createFromJSON(JSONObject jsonObject) {
		return new PageInfo();
	}
}
