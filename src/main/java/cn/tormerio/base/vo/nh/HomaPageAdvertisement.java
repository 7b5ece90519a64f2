/*
 * Converts a JSON array of home-page advertisement objects into HomaPageAdvertisement instances
 * through the static createFromJSON factory. The fields are public and also have plain getters and
 * setters, so values can be read or changed either way; the factory goes through the setters. type
 * and version are parsed as ints, enable as a boolean and the rest as strings.
 */
package cn.tormerio.base.vo.nh;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Information Center - Home page advertisement data
 */
public class HomaPageAdvertisement {

	public String appId;// Application ID

	public String createName;// Advertising Creator

	public String customizetabId;// Customize information bar ID

	/**
	 * Boxed, so it is null until set, though parsing always fills it from a primitive boolean.
	 */
	public Boolean enable;// Whether to enable

	public String id;// Advertising ID

	public String image;// Picture

	public String largeImage;// High-resolution image

	public String modifyName;// Advertisement modifier

	public String sequence;// Serial no or number

	public String text;// Advertising copy

	public int type;// Advertisement type

	public String url;// Link URL

	public int version;

	public String getAppId() {
		return appId;
	}

	public String getCreateName() {
		return createName;
	}

	public String getCustomizetabId() {
		return customizetabId;
	}

	public Boolean getEnable() {
		return enable;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getLargeImage() {
		return largeImage;
	}

	public String getModifyName() {
		return modifyName;
	}

	public String getSequence() {
		return sequence;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public int getVersion() {
		return version;
	}

	/**
	 * Returns a raw ArrayList of HomaPageAdvertisement. A null or empty array skips the loop and
	 * yields an empty list. Every key is required; the first missing or unparseable value ends
	 * parsing, the exception is only printed, and the list keeps the advertisements completed
	 * before it, so three elements with a bad second one give a list of one.
	 */
	public static ArrayList createFromJSON(JSONArray arr) {

		ArrayList homePageAdvertisementArray  = new ArrayList();

		try {
			if (arr != null && arr.length() > 0) {
				for (int i = 0; i < arr.length(); i++) {
					HomaPageAdvertisement homePageAdvertisement = new HomaPageAdvertisement();
					JSONObject obj = arr.getJSONObject(i);
					homePageAdvertisement.setAppId(obj.getString("appId"));
					homePageAdvertisement.setCreateName(obj
							.getString("createName"));
					homePageAdvertisement.setCustomizetabId(obj
							.getString("customizetabId"));
					homePageAdvertisement
							.setEnable(obj.getBoolean("enable"));
					homePageAdvertisement.setId(obj.getString("id"));
					homePageAdvertisement.setImage(obj.getString("image"));
					homePageAdvertisement.setLargeImage(obj
							.getString("largeImage"));
					homePageAdvertisement.setModifyName(obj
							.getString("modifyName"));
					homePageAdvertisement.setSequence(obj
							.getString("sequence"));
					homePageAdvertisement.setText(obj.getString("text"));
					// getInt throws JSONException for a missing or non-numeric value, which lands
					// in the catch below.
					homePageAdvertisement.setType(obj.getInt("type"));
					homePageAdvertisement.setUrl(obj.getString("url"));
					homePageAdvertisement.setVersion(obj.getInt("version"));
					// Added only after every field is set, so no partly filled advertisement
					// reaches the list.
					homePageAdvertisementArray.add(homePageAdvertisement);
				}
				// Returns the same list as the final return; both paths hand back one object.
				return homePageAdvertisementArray;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return homePageAdvertisementArray;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public void setCustomizetabId(String customizetabId) {
		this.customizetabId = customizetabId;
	}

	public void setEnable(Boolean enable) {
		this.enable = enable;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLargeImage(String largeImage) {
		this.largeImage = largeImage;
	}

	public void setModifyName(String modifyName) {
		this.modifyName = modifyName;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersion(int version) {
		this.version = version;
	}

}
