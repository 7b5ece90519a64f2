/*
 * Turns a JSON array of video records into a raw ArrayList of VideoInfors, each with ten string
 * fields read by getString. One try wraps the whole loop, so the first bad element ends parsing:
 * earlier records are kept, and it and all later ones are dropped. Null or empty input yields an
 * empty list, never null. The fields are public as well as having getters and setters.
 */
package cn.tormerio.base.vo.nh;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoInfors {
	public String	appId;
	public String	phone;
	public String	customizetabId;
	public String	id;
	public String	merchantId;
	public String	picture1;
	public String	title;
	public String	briefDescription;
	public String	video;
	public String	videoName;

	/*
	 * 从JSON创建一个类链表对象
	 */
	public static ArrayList createFromJSON(JSONArray jsonArray) {
		// 设置返回的对象
		ArrayList videoInforsList = new ArrayList();
		// Null or empty input skips straight to returning the empty list.
		if (null != jsonArray && jsonArray.length() > 0) {
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					// A record is added only after all ten keys are read, so no half-filled record
					// reaches the list.
					VideoInfors videoInfors = new VideoInfors();
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					videoInfors.setAppId(jsonObject.getString("appId"));
					videoInfors.setVideoName(jsonObject.getString("videoName"));
					videoInfors.setCustomizetabId(jsonObject.getString("customizetabId"));
					videoInfors.setId(jsonObject.getString("id"));
					videoInfors.setMerchantId(jsonObject.getString("merchantId"));
					videoInfors.setPhone(jsonObject.getString("phone"));
					videoInfors.setPicture1(jsonObject.getString("picture1"));
					videoInfors.setTitle(jsonObject.getString("title"));
					videoInfors.setBriefDescription(jsonObject.getString("briefDescription"));
					videoInfors.setVideo(jsonObject.getString("video"));

					// Records are appended in array order, so list index matches array index up to
					// the first failure.
					videoInforsList.add(videoInfors);
				}
			} catch (Exception e) {
				// With five elements where the third lacks "video", the list returned holds the
				// first two only.
				e.printStackTrace();
			}
		}

		return videoInforsList;
	}

	public String getAppId() {
		return appId;
	}

	public String getBriefDescription() {
		return briefDescription;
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

	public String getPicture1() {
		return picture1;
	}

	public String getTitle() {
		return title;
	}

	public String getVideo() {
		return video;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setBriefDescription(String briefDescription) {
		this.briefDescription = briefDescription;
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

	public void setPicture1(String picture1) {
		this.picture1 = picture1;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

}
