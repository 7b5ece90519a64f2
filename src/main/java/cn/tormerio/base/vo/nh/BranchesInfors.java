/*
 * Builds a list of branch records from a JSON array and exposes each branch's name, contact
 * details, description, coordinates, up to five picture URLs and four facility flags. Parsing
 * reads every key as optional, but each array element must be an object.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One branch of a branches tab; Serializable because it is passed in a Bundle.
 */
public class BranchesInfors implements Serializable {

	private String id;
	private String branchName;
	private String address;
	private String phone;
	private String shortDescription;
	private String latitude;
	private String longitude;
	private String pic1;
	private String pic2;
	private String pic3;
	private String pic4;
	private String pic5;
	private boolean haveWifi;
	private boolean haveWC;
	private boolean allowCreditcard;
	private boolean haveCarpark;

	/**
	 * One branch per array element; a missing key is read as empty (false for the facilities).
	 */
	public static ArrayList createFromJSON(JSONArray jsonArray) throws JSONException {
		// A raw list of BranchesInfors, one per element in array order; an empty array gives an
		// empty list.
		ArrayList list = new ArrayList();
		for (int i = 0; i < jsonArray.length(); i++) {
			// getJSONObject throws JSONException for an element that is not an object, so one bad
			// element fails the whole call and no partial list is returned.
			JSONObject json = jsonArray.getJSONObject(i);
			BranchesInfors branch = new BranchesInfors();
			// Missing text keys become empty strings, never null.
			branch.id = json.optString("id");
			branch.branchName = json.optString("branchName");
			branch.address = json.optString("address");
			branch.phone = json.optString("phone");
			branch.shortDescription = json.optString("shortDescription");
			branch.latitude = json.optString("latitude");
			branch.longitude = json.optString("longitude");
			branch.pic1 = json.optString("pic1");
			branch.pic2 = json.optString("pic2");
			branch.pic3 = json.optString("pic3");
			branch.pic4 = json.optString("pic4");
			branch.pic5 = json.optString("pic5");
			// optBoolean also accepts the strings "true" and "false"; any other value or a missing
			// key gives false.
			branch.haveWifi = json.optBoolean("haveWifi");
			branch.haveWC = json.optBoolean("haveWC");
			branch.allowCreditcard = json.optBoolean("allowCreditcard");
			branch.haveCarpark = json.optBoolean("haveCarpark");
			list.add(branch);
		}
		return list;
	}

	public String getId() {
		return id;
	}

	public String getBranchName() {
		return branchName;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getLatitude() {
		return latitude;
	}

	/**
	 * The coordinates are the only fields with setters, so they can be replaced after parsing;
	 * they stay text.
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

	public String getPic1() {
		return pic1;
	}

	public String getPic2() {
		return pic2;
	}

	public String getPic3() {
		return pic3;
	}

	public String getPic4() {
		return pic4;
	}

	public String getPic5() {
		return pic5;
	}

	public boolean getHaveWifi() {
		return haveWifi;
	}

	public boolean getHaveWC() {
		return haveWC;
	}

	public boolean isAllowCreditcard() {
		return allowCreditcard;
	}

	public boolean isHaveCarpark() {
		return haveCarpark;
	}
}
