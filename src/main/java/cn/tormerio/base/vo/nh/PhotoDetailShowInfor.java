/*
 * Parses a JSON object for a photo display page into PhotoDetailShowInfor, including its nested
 * array of picture entries, each copied into a PhotoGalleryDetailVO. createFromJSON sets the
 * scalar fields first, then builds the picture list and assigns it in one step at the end.
 * Instances are Serializable.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 照片展示页面（读取json时使用）
 */
public class PhotoDetailShowInfor implements Serializable{
	
	public String appId;
	public String briefDescription;
	public String category;
	public String customizetabId;
	public String id;
	public String merchantId;
	public String phone;
	public ArrayList<PhotoGalleryDetailVO> photoGalleryDetailVOList;
	public String picture2;
	public String picture3;
	public String title;
	
	/**
	 * Returns the new object even when parsing fails, since any exception is printed and
	 * swallowed. Fields read before the failing key keep their values and later ones stay null; a
	 * null obj therefore gives an object with every field null.
	 */
	public static PhotoDetailShowInfor createFromJSON(JSONObject obj){
		PhotoDetailShowInfor infor = new PhotoDetailShowInfor();
		try {
			infor.setAppId(obj.getString("appId"));
			infor.setBriefDescription(obj.getString("briefDescription"));
			infor.setCategory(obj.getString("category"));
			infor.setCustomizetabId(obj.getString("customizetabId"));
			infor.setId(obj.getString("id"));			
			infor.setMerchantId(obj.getString("merchantId"));
			infor.setPhone(obj.getString("phone"));
			infor.setPicture2(obj.getString("picture2"));
			infor.setPicture3(obj.getString("picture3"));
			infor.setTitle(obj.getString("title"));
			
			// getJSONArray throws when the key is missing or not an array, so
			// photoGalleryDetailVOList is then left null rather than empty.
			JSONArray arr = obj.getJSONArray("photoGalleryDetailVOList");
			ArrayList PhotoGalleryDetailVOList = new ArrayList();
			JSONObject objTem;
			// An empty array skips the loop and the field becomes an empty list.
			if(arr != null && arr.length()>0){
				for (int i = 0; i < arr.length(); i++) {
					PhotoGalleryDetailVO photoGalleryDetailVO = new PhotoGalleryDetailVO();
					objTem = arr.getJSONObject(i);
					photoGalleryDetailVO.setId(objTem.getString("id"));
					photoGalleryDetailVO.setIsCover(objTem.getString("isCover"));
					// level is read with getInt and the other picture keys as strings; all seven
					// keys are required.
					photoGalleryDetailVO.setLevel(objTem.getInt("level"));
					photoGalleryDetailVO.setPhotoGalleryId(objTem.getString("photoGalleryId"));
					photoGalleryDetailVO.setPictureDesc(objTem.getString("pictureDesc"));
					photoGalleryDetailVO.setPictureTitle(objTem.getString("pictureTitle"));
					photoGalleryDetailVO.setPictureURL(objTem.getString("pictureURL"));
					PhotoGalleryDetailVOList.add(photoGalleryDetailVO);
				}
			}
			// Assigned only after the whole loop, so one bad picture entry discards the entire
			// list: three pictures with the third lacking pictureURL leave the field null, not
			// holding two.
			infor.setPhotoGalleryDetailVOList(PhotoGalleryDetailVOList);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infor;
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

	public String getCustomizetabId() {
		return customizetabId;
	}

	public String getId() {
		return id;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getPhone() {
		return phone;
	}

	public ArrayList<PhotoGalleryDetailVO> getPhotoGalleryDetailVOList() {
		return photoGalleryDetailVOList;
	}

	public String getPicture2() {
		return picture2;
	}

	public String getPicture3() {
		return picture3;
	}

	public String getTitle() {
		return title;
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

	public void setCustomizetabId(String customizetabId) {
		this.customizetabId = customizetabId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Takes a raw list, so element types are not checked on assignment; createFromJSON passes only
	 * PhotoGalleryDetailVO entries.
	 */
	public void setPhotoGalleryDetailVOList(ArrayList photoGalleryDetailVOList) {
		this.photoGalleryDetailVOList = photoGalleryDetailVOList;
	}

	public void setPicture2(String picture2) {
		this.picture2 = picture2;
	}

	public void setPicture3(String picture3) {
		this.picture3 = picture3;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
