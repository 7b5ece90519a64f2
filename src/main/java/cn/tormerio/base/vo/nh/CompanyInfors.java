package cn.tormerio.base.vo.nh;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Company profile of an about-merchant tab; Serializable because it is passed in a Bundle.
 */
public class CompanyInfors implements Serializable {

	/**
	 * The JSON object is not read, so the result is a new default instance.
	 */
	public static CompanyInfors createFromJSON(JSONObject jsonObject) {
		return new CompanyInfors();
	}
}
