/*
 * Holds one information item parsed from a JSON object, with title, pictures, ratings, price,
 * category and contact details, and can be serialized as a whole. The static createFromJSON
 * factory copies most keys through the setters. address, category, dataLable, detailList, isFirst
 * and the advertisement list are left for callers to fill through their own setters. Ratings,
 * prices and dates stay as raw strings; only commentNum is an int.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serialization succeeds only if the objects callers put into AdvertisementList and detailList are
 * themselves serializable.
 */
public class PageInfors implements Serializable{
	
	public String URL;
	public String actor;
	private String address;//地址
	/**
	 * Starts as an empty list, so getAdvertisementList returns non-null unless null is passed to
	 * the setter; the parser never touches it.
	 */
	private ArrayList AdvertisementList = new ArrayList();
	public String appId;
	public String briefDescription;
	public String category;//资讯类别
	public String categoryCode;
	public String categoryText;
	/**
	 * Primitive, so an absent commentNum key leaves 0, which looks the same as a real zero.
	 */
	public int commentNum;//评论条数
	public String country;
	public String currency;
	public String customizetabId;
	/**
	 * Not filled by createFromJSON; the JSON key of the same name goes into duration instead.
	 */
	public String dataLable;//例如    时长
	public String date;
	public String detailDescription;
	/**
	 * Stays null until setDetailList is called; parsing does not fill it.
	 */
	public ArrayList detailList;
	public String director;
	public String duration;//时长
	public String id;
	/**
	 * Set only by callers through setFirst; parsing leaves it false.
	 */
	private boolean isFirst;//区分每个类别的第一条
	public String isNew;
	public String merchantId;
	public String modifyTime;
	public String phone;
	public String picture1;
	public String picture2;
	public String price;
	public String rating1;  //评分
	public String rating1Lable;
	public String rating2;
	public String rating2Lable;
	public String sharePic;//分享图片
	public String showDate;
	public String subCategory;
	public String subCategoryText;
	public String title;
	public String type;
	public String unit;
	
    /**
     * Fills one new instance and returns it even after a JSON failure. Each key up to unit is
     * required: a missing one throws JSONException, which is printed and ends parsing, leaving
     * that field and all later ones at their defaults. For example, a missing title leaves title,
     * type, unit, sharePic and commentNum unset. Only JSONException is caught, so a null obj makes
     * the first read throw NullPointerException to the caller.
     */
    public static PageInfors createFromJSON(JSONObject obj) throws JSONException {
    	PageInfors infor = new PageInfors();
    	try {
    		
			// Read first, so a missing URL key leaves every other field unset.
			infor.URL = obj.getString("URL");
	    	infor.setActor(obj.getString("actor"));
	    	infor.setAppId(obj.getString("appId"));
	    	infor.setBriefDescription(obj.getString("briefDescription"));
	    	infor.setCategoryCode(obj.getString("categoryCode"));
	    	infor.setCategoryText(obj.getString("categoryText"));
	    	infor.setCountry(obj.getString("country"));
	    	infor.setCurrency(obj.getString("currency"));
	    	infor.setCustomizetabId(obj.getString("customizetabId"));
	    	infor.setDate(obj.getString("date"));
	    	infor.setDetailDescription(obj.getString("detailDescription"));
	    	infor.setDirector(obj.getString("director"));
	    	// The value under dataLable is stored in duration, so after parsing getDuration
	    	// returns it and getDataLable still returns null.
	    	infor.setDuration(obj.getString("dataLable"));
	    	infor.setId(obj.getString("id"));
	    	infor.setIsNew(obj.getString("isNew"));
	    	infor.setMerchantId(obj.getString("merchantId"));
	    	infor.setModifyTime(obj.getString("modifyTime"));
	    	infor.setPhone(obj.getString("phone"));
	    	infor.setPicture1(obj.getString("picture1"));
	    	infor.setPicture2(obj.getString("picture2"));
	    	infor.setPrice(obj.getString("price"));
	    	infor.setRating1(obj.getString("rating1"));
	    	infor.setRating1Lable(obj.getString("rating1Lable"));
	    	infor.setRating2(obj.getString("rating2"));
	    	infor.setRating2Lable(obj.getString("rating2Lable"));
	    	infor.setShowDate(obj.getString("showDate"));
	    	infor.setSubCategory(obj.getString("subCategory"));
	    	infor.setSubCategoryText(obj.getString("subCategoryText"));
	    	infor.setTitle(obj.getString("title"));
	    	infor.setType(obj.getString("type"));
	    	infor.setUnit(obj.getString("unit"));
	    	// sharePic and commentNum are optional and checked with has; without them sharePic
	    	// stays null. They are read last, so any earlier failure skips them as well.
	    	if(obj.has("sharePic")){
	    		infor.setSharePic(obj.getString("sharePic"));
	    	}
	    	if(obj.has("commentNum")){
	    		// getInt throws JSONException for a non-numeric value, which the catch prints;
	    		// being the last read, every other field is already set by then.
	    		infor.setCommentNum(obj.getInt("commentNum"));
	    	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return infor;
    }

	public String getActor() {
		return actor;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Returns the live list, not a copy, so changes made by the caller show in this object.
	 */
	public ArrayList getAdvertisementList() {
		return AdvertisementList;
	}

	public String getAppId() {
		return appId;
	}

	public String getBriefDescription() {
		return briefDescription;
	}

	public String getCategory() {
		return category;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public String getCategoryText() {
		return categoryText;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public String getCountry() {
		return country;
	}

	public String getCurrency() {
		return currency;
	}

	public String getCustomizetabId() {
		return customizetabId;
	}

	public String getDataLable() {
		return dataLable;
	}

	public String getDate() {
		return date;
	}

	public String getDetailDescription() {
		return detailDescription;
	}

	/**
	 * May return null, since detailList has no initial value.
	 */
	public ArrayList getDetailList() {
		return detailList;
	}

	public String getDirector() {
		return director;
	}

	public String getDuration() {
		return duration;
	}

	public String getId() {
		return id;
	}

	public String getIsNew() {
		return isNew;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public String getPhone() {
		return phone;
	}

	public String getPicture1() {
		return picture1;
	}

	public String getPicture2() {
		return picture2;
	}

	public String getPrice() {
		return price;
	}

	public String getRating1() {
		return rating1;
	}

	public String getRating1Lable() {
		return rating1Lable;
	}

	public String getRating2() {
		return rating2;
	}

	public String getRating2Lable() {
		return rating2Lable;
	}

	public String getSharePic() {
		return sharePic;
	}

	public String getShowDate() {
		return showDate;
	}

	public String getSubCategory() {
		return subCategory;
	}

	public String getSubCategoryText() {
		return subCategoryText;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getURL() {
		return URL;
	}

	public String getUnit() {
		return unit;
	}

	public boolean isFirst() {
		return isFirst;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Replaces the list reference; passing null here makes getAdvertisementList return null.
	 */
	public void setAdvertisementList(ArrayList advertisementList) {
		AdvertisementList = advertisementList;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setBriefDescription(String briefDescription) {
		this.briefDescription = briefDescription;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public void setCategoryText(String categoryText) {
		this.categoryText = categoryText;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setCustomizetabId(String customizetabId) {
		this.customizetabId = customizetabId;
	}

	public void setDataLable(String dataLable) {
		this.dataLable = dataLable;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDetailDescription(String detailDescription) {
		this.detailDescription = detailDescription;
	}

	public void setDetailList(ArrayList detailList) {
		this.detailList = detailList;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPicture1(String picture1) {
		this.picture1 = picture1;
	}

	public void setPicture2(String picture2) {
		this.picture2 = picture2;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRating1(String rating1) {
		this.rating1 = rating1;
	}

	public void setRating1Lable(String rating1Lable) {
		this.rating1Lable = rating1Lable;
	}

	public void setRating2(String rating2) {
		this.rating2 = rating2;
	}

	public void setRating2Lable(String rating2Lable) {
		this.rating2Lable = rating2Lable;
	}

	public void setSharePic(String sharePic) {
		this.sharePic = sharePic;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	public void setSubCategoryText(String subCategoryText) {
		this.subCategoryText = subCategoryText;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Writes the public URL field, the same field createFromJSON assigns directly.
	 */
	public void setURL(String uRL) {
		URL = uRL;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
