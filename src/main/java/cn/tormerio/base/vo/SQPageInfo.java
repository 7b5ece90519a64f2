package cn.tormerio.base.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item, page or branch record of the SQ tabs; DatabaseHelper also creates a table for it, keyed by
 * id. SQEntity.toSQPageInfo fills the item fields from a saved product.
 */
@DatabaseTable
public class SQPageInfo implements Serializable {
	@DatabaseField(id = true)
	private String id;
	private String title;
	private String picture1;
	private String briefDescription;
	private String detailDescription;
	private String phone;
	private String address;

	private String sharePic;
	private String URL;
	private String date;
	private String createDate;
	private String commentNum;
	private String memberId;
	private String branchInfoId;
	/** Paged list reply: total items, page, and the page's items. */
	private int count;
	private int current;
	private List<SQPageInfo> pageInfolist = new ArrayList<SQPageInfo>();
	/** Set by the lists on their first (banner) row. */
	private boolean first;
	private List advertisementList;

	/**
	 * Item detail reply (the keys of an item; a missing key is left null).
	 */
	public static SQPageInfo createSQPageInfoFromJSON(JSONObject jsonObject) throws JSONException {
		SQPageInfo info = new SQPageInfo();
		info.id = jsonObject.getString("id");
		info.title = jsonObject.optString("title", null);
		info.picture1 = jsonObject.optString("picture1", null);
		info.briefDescription = jsonObject.optString("briefDescription", null);
		info.detailDescription = jsonObject.optString("detailDescription", null);
		info.phone = jsonObject.optString("phone", null);
		info.sharePic = jsonObject.optString("sharePic", null);
		info.URL = jsonObject.optString("URL", null);
		info.date = jsonObject.optString("date", null);
		info.createDate = jsonObject.optString("createDate", null);
		info.commentNum = jsonObject.optString("commentNum", null);
		info.memberId = jsonObject.optString("memberId", null);
		info.branchInfoId = jsonObject.optString("branchInfoId", null);
		return info;
	}

	/**
	 * Paged item list reply: count, current and pageList, each item as createSQPageInfoFromJSON
	 * reads it.
	 */
	public static SQPageInfo createPhotoInfoTabFromJSON(JSONObject jsonObject) throws JSONException {
		SQPageInfo page = new SQPageInfo();
		page.count = jsonObject.getInt("count");
		page.current = jsonObject.getInt("current");
		JSONArray items = jsonObject.getJSONArray("pageList");
		for (int i = 0; i < items.length(); i++) {
			page.pageInfolist.add(createSQPageInfoFromJSON(items.getJSONObject(i)));
		}
		return page;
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

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPicture1() {
		return picture1;
	}

	public String getBriefDescription() {
		return briefDescription;
	}

	public String getDetailDescription() {
		return detailDescription;
	}

	public String getPhone() {
		return phone;
	}

	public String getSharePic() {
		return sharePic;
	}

	public String getURL() {
		return URL;
	}

	public String getDate() {
		return date;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getBranchInfoId() {
		return branchInfoId;
	}

	public int getCount() {
		return count;
	}

	public int getCurrent() {
		return current;
	}

	public List<SQPageInfo> getPageInfolist() {
		return pageInfolist;
	}

	public boolean isFirst() {
		return first;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public List getAdvertisementList() {
		return advertisementList;
	}

	public void setAdvertisementList(List advertisementList) {
		this.advertisementList = advertisementList;
	}
}
