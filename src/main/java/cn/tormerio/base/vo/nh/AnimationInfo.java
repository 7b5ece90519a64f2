/*
 * Describes one image sequence parsed from JSON: an id, a project id, a sort key, an interval kept
 * as text, and the ordered list of image URL strings.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnimationInfo implements Serializable{

	public String id;
	public ArrayList imageURLList;
	public String interval;
	public String projectId;
	public int sort;
	
	/**
	 * JSONException is declared, but every failure is caught and printed, so a partly filled
	 * object is returned. A missing "imageURL" array leaves imageURLList null while id, interval,
	 * projectId and sort are already set, and a null json leaves every field at its default.
	 */
	public static AnimationInfo createFromJSON(JSONObject json) throws JSONException {
		AnimationInfo info = new AnimationInfo();
		try {
			info.setId(json.getString("id"));
			info.setInterval(json.getString("interval"));
			info.setProjectId(json.getString("projectId"));
			info.setSort(json.getInt("sort"));
			JSONArray jsonArray = json.getJSONArray("imageURL");
			ArrayList imageList = new ArrayList();
			for(int i = 0; i < jsonArray.length(); i ++){
				imageList.add(jsonArray.getString(i));
			}
			info.setImageURLList(imageList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return info;
	}
	public String getId() {
		return id;
	}
	public ArrayList getImageURLList() {
		return imageURLList;
	}
	public String getInterval() {
		return interval;
	}
	public String getProjectId() {
		return projectId;
	}
	public int getSort() {
		return sort;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImageURLList(ArrayList imageURLList) {
		this.imageURLList = imageURLList;
	}
	public void setInterval(String interval) {
		this.interval = interval;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
}
