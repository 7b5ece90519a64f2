/*
 * Turns a JSON array of district objects into a list of AppsDocDistrictsENtity, reading "id" and
 * "districtsName" from each element in array order.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区县
 */
public class AppsDocDistrictsENtity implements Serializable{
	/**
	 * 区县ID
	 */
	private String id;

	/**
	 * 区县名称
	 */
	private String districtsName;
	/**
	 * 第一个区县
	 */
	private boolean isFirst;
	/**
	 * Every exception is caught and printed, so the result holds only the districts before the
	 * first bad element. A null array, or an element that is not a JSON object, ends the loop with
	 * whatever was already added.
	 */
	public static ArrayList createFromJSON(JSONArray jsonArt) throws JSONException {
		ArrayList<AppsDocDistrictsENtity> appsDocDistrictsENtitys=new ArrayList<AppsDocDistrictsENtity>();
		try {
			for(int i=0;i<jsonArt.length();i++){
				JSONObject jsonObject=jsonArt.getJSONObject(i);
				AppsDocDistrictsENtity appsDocDistrictsENtity=new AppsDocDistrictsENtity();
				appsDocDistrictsENtity.setId(jsonObject.getString("id"));
				appsDocDistrictsENtity.setDistrictsName(jsonObject.getString("districtsName"));
				appsDocDistrictsENtitys.add(appsDocDistrictsENtity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appsDocDistrictsENtitys;
	}
	public String getId() {
		return id;
	}
	public String getDistrictsName() {
		return districtsName;
	}
	/**
	 * Not read from JSON; it is false unless setFirst changes it.
	 */
	public boolean isFirst() {
		return isFirst;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setDistrictsName(String districtsName) {
		this.districtsName = districtsName;
	}
	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}
}
