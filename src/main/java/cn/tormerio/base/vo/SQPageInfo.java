/*
 * One class serves three reply shapes: a single item, a paged item list and a branch, each built
 * by its own static factory from a JSONObject. The branch factory first runs the item factory on
 * the same object and then adds the branch keys, so a branch also carries the item fields. The
 * paged factory wraps item records in pageInfolist and leaves the page's own item fields null.
 * Apart from parsing, the members are plain getters and setters that store values and list
 * references as given.
 */
package cn.tormerio.base.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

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
public class SQPageInfo {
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
	private String branchName;
	private String pic1;
	private String tel;
	private String shortDescription;
	private String longDescription;
	private String latitude;
	private String longitude;
	private String webUrl;
	private String androidUrl;
	private boolean advertisement;
	private boolean recommend;
	/** Set by the app on the banner row that holds the advertised branches. */
	private boolean first;
	/**
	 * Both lists start empty rather than null, so callers can add to them straight away; a setter
	 * replaces the reference.
	 */
	private List advertisementList = new ArrayList();
	private List childSQBranchesInfors = new ArrayList();
	/** Paged list replies: total items, page number and the items of the page. */
	private int count;
	private int current;
	/**
	 * Unlike the two lists above, this one stays null until createPhotoInfoTabFromJSON or
	 * setPageInfolist fills it.
	 */
	private List pageInfolist;

	/**
	 * Item detail reply; every key optional; null for a null object.
	 */
	public static SQPageInfo createSQPageInfoFromJSON(JSONObject jsonObject) throws JSONException {
		// createFromSQBranchesInforsJSON relies on this null return to stop before it touches the
		// object.
		if (jsonObject == null) {
			return null;
		}
		SQPageInfo info = new SQPageInfo();
		// optString yields an empty string, not null, for a missing key, so after parsing every
		// one of these fields is non-null.
		info.id = jsonObject.optString("id");
		info.title = jsonObject.optString("title");
		info.briefDescription = jsonObject.optString("briefDescription");
		info.detailDescription = jsonObject.optString("detailDescription");
		info.picture1 = jsonObject.optString("picture1");
		info.sharePic = jsonObject.optString("sharePic");
		info.URL = jsonObject.optString("URL");
		info.date = jsonObject.optString("date");
		info.createDate = jsonObject.optString("createDate");
		info.commentNum = jsonObject.optString("commentNum");
		info.phone = jsonObject.optString("phone");
		info.memberId = jsonObject.optString("memberId");
		info.branchInfoId = jsonObject.optString("branchInfoId");
		return info;
	}

	/**
	 * Paged item list reply: count, current and the items of pageList (an empty list when it is
	 * missing).
	 */
	public static SQPageInfo createPhotoInfoTabFromJSON(JSONObject jsonObject) throws JSONException {
		SQPageInfo page = new SQPageInfo();
		// A missing or non-numeric count or current becomes 0. For example
		// {"count":25,"current":2,"pageList":[{...},{...}]} gives count 25, current 2 and two
		// items.
		page.count = jsonObject.optInt("count");
		page.current = jsonObject.optInt("current");
		// The list is always new, so a reply without pageList yields an empty list rather than
		// null.
		page.pageInfolist = new ArrayList();
		JSONArray items = jsonObject.optJSONArray("pageList");
		// The null check sits in the loop condition, so a missing or non-array pageList skips the
		// loop. An element that is not an object makes getJSONObject throw JSONException, which
		// aborts the whole page.
		for (int i = 0; items != null && i < items.length(); i++) {
			page.pageInfolist.add(createSQPageInfoFromJSON(items.getJSONObject(i)));
		}
		return page;
	}

	/**
	 * One branch (merchant) of a branch list or detail reply; every key optional; null for a null
	 * object.
	 */
	public static SQPageInfo createFromSQBranchesInforsJSON(JSONObject jsonObject) throws JSONException {
		// Reusing the item factory fills id, title, phone and the other item keys before the
		// branch keys below are read.
		SQPageInfo info = createSQPageInfoFromJSON(jsonObject);
		if (info == null) {
			return null;
		}
		info.branchName = jsonObject.optString("branchName");
		info.pic1 = jsonObject.optString("pic1");
		// Both tel here and phone from the item factory are read, each from its own key.
		info.tel = jsonObject.optString("tel");
		info.address = jsonObject.optString("address");
		info.shortDescription = jsonObject.optString("shortDescription");
		info.longDescription = jsonObject.optString("longDescription");
		info.latitude = jsonObject.optString("latitude");
		info.longitude = jsonObject.optString("longitude");
		info.webUrl = jsonObject.optString("webUrl");
		info.androidUrl = jsonObject.optString("androidUrl");
		// optBoolean gives false when the key is missing or not a boolean; it also accepts the
		// strings "true" and "false".
		info.advertisement = jsonObject.optBoolean("advertisement");
		info.recommend = jsonObject.optBoolean("recommend");
		return info;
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

	public String getBriefDescription() {
		return briefDescription;
	}

	public String getDetailDescription() {
		return detailDescription;
	}

	public String getPicture1() {
		return picture1;
	}

	public String getSharePic() {
		return sharePic;
	}

	public void setSharePic(String sharePic) {
		this.sharePic = sharePic;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getPhone() {
		return phone;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getBranchInfoId() {
		return branchInfoId;
	}

	public void setBranchInfoId(String branchInfoId) {
		this.branchInfoId = branchInfoId;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getPic1() {
		return pic1;
	}

	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getLongDescription() {
		return longDescription;
	}

	public void setLongDescription(String longDescription) {
		this.longDescription = longDescription;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getAndroidUrl() {
		return androidUrl;
	}

	public void setAndroidUrl(String androidUrl) {
		this.androidUrl = androidUrl;
	}

	public boolean isAdvertisement() {
		return advertisement;
	}

	public void setAdvertisement(boolean advertisement) {
		this.advertisement = advertisement;
	}

	public boolean isRecommend() {
		return recommend;
	}

	public void setRecommend(boolean recommend) {
		this.recommend = recommend;
	}

	public boolean isFirst() {
		return first;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	/**
	 * Returns the live list, so changes made through it alter this record.
	 */
	public List getAdvertisementList() {
		return advertisementList;
	}

	public void setAdvertisementList(List advertisementList) {
		this.advertisementList = advertisementList;
	}

	public List getChildSQBranchesInfors() {
		return childSQBranchesInfors;
	}

	public void setChildSQBranchesInfors(List childSQBranchesInfors) {
		this.childSQBranchesInfors = childSQBranchesInfors;
	}

	/**
	 * Zero for records built by the item or branch factories, which never set it.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public List getPageInfolist() {
		return pageInfolist;
	}

	public void setPageInfolist(List pageInfolist) {
		this.pageInfolist = pageInfolist;
	}
}
