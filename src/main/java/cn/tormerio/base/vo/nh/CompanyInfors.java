/*
 * Builds a company profile from one JSON object in createFromJSON; the getters then hand back what
 * was read, and only latitude and longitude can be overwritten afterwards through their setters.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Company profile of an about-merchant tab; Serializable because it is passed in a Bundle.
 */
public class CompanyInfors implements Serializable {

	private String name;
	private String detailDescription;
	private String address;
	private String phone;
	private String email;
	private String fax;
	private String postCode;
	private String latitude;
	private String longitude;
	/** The pictures pic1..pic8 that are given, in order. */
	private List picArry = new ArrayList();

	/**
	 * A missing key is read as empty; null when there is no object.
	 */
	public static CompanyInfors createFromJSON(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		CompanyInfors company = new CompanyInfors();
		// optString without a default gives "" for a key that is absent, so these fields hold
		// empty text rather than null.
		company.name = jsonObject.optString("name");
		company.detailDescription = jsonObject.optString("detailDescription");
		company.address = jsonObject.optString("address");
		company.phone = jsonObject.optString("phone");
		company.email = jsonObject.optString("email");
		company.fax = jsonObject.optString("fax");
		company.postCode = jsonObject.optString("postCode");
		company.latitude = jsonObject.optString("latitude");
		company.longitude = jsonObject.optString("longitude");
		// Keys pic1 to pic8 are tried in order, and an empty one is skipped without leaving a gap:
		// with only pic2 and pic5 given, picArry holds those two at indexes 0 and 1.
		for (int i = 1; i <= 8; i++) {
			String pic = jsonObject.optString("pic" + i);
			if (pic.length() > 0) {
				company.picArry.add(pic);
			}
		}
		return company;
	}

	public String getName() {
		return name;
	}

	public String getDetailDescription() {
		return detailDescription;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getFax() {
		return fax;
	}

	public String getPostCode() {
		return postCode;
	}

	public String getLatitude() {
		return latitude;
	}

	/**
	 * The coordinates are the only fields with setters; every other field is set by createFromJSON
	 * alone.
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * Returns the list held in the field itself, so adding to or removing from it changes this
	 * profile.
	 */
	public List getPicArry() {
		return picArry;
	}
}
