package cn.tormerio.base.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item, page or branch record of the SQ tabs; DatabaseHelper also creates a table for it, keyed by
 * id. SQEntity.toSQPageInfo fills the item fields from a saved product.
 */
@DatabaseTable
public class SQPageInfo {
	@DatabaseField(id = true)
	private String id;
	private String title;
	private String picture1;
	private String briefDescription;
	private String detailDescription;
	private String phone;
	private String address;

	/**
	 * Item detail reply. The JSON object is not read, so the result is a new default instance.
	 */
	public static SQPageInfo createSQPageInfoFromJSON(JSONObject jsonObject) throws JSONException {
		return new SQPageInfo();
	}

	/**
	 * Paged item list reply. The JSON object is not read, so the result is a new default instance.
	 */
	public static SQPageInfo createPhotoInfoTabFromJSON(JSONObject jsonObject) throws JSONException {
		return new SQPageInfo();
	}

	/**
	 * One branch of a branch list reply. The JSON object is not read, so the result is a new default
	 * instance.
	 */
	public static SQPageInfo createFromSQBranchesInforsJSON(JSONObject jsonObject) throws JSONException {
		return new SQPageInfo();
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPicture1(String picture1) {
		this.picture1 = picture1;
	}

	public void setBriefDescription(String briefDescription) {
		this.briefDescription = briefDescription;
	}

	public void setDetailDescription(String detailDescription) {
		this.detailDescription = detailDescription;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
