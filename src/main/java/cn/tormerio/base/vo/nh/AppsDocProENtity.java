/*
 * Turns a JSON array of province objects into a list of AppsDocProENtity, each carrying "id" and
 * "provinceName", in array order.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省份
 */
public class AppsDocProENtity implements Serializable{
	
	/**
	 * 省份ID
	 */
	private String id;
	/**
	 * 省份名称
	 */
	private String provinceName;
	/**
	 * 第一个省份
	 */
	private boolean isFirst;
	
	
	/**
	 * The declared JSONException never reaches the caller because all exceptions are caught here.
	 * A failure at element i returns the provinces 0 to i-1.
	 */
	public static ArrayList createFromJSON(JSONArray jsonArt) throws JSONException {
		ArrayList<AppsDocProENtity> appsProENtitys=new ArrayList<AppsDocProENtity>();
		try {
			for(int i=0;i<jsonArt.length();i++){
				JSONObject jsonObject=jsonArt.getJSONObject(i);
				AppsDocProENtity appsDocProENtity=new AppsDocProENtity();
				appsDocProENtity.setId(jsonObject.getString("id"));
				appsDocProENtity.setProvinceName(jsonObject.getString("provinceName"));
				appsProENtitys.add(appsDocProENtity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appsProENtitys;
	}
	public String getId() {
		return id;
	}
	public String getProvinceName() {
		return provinceName;
	}
	/**
	 * The parser never sets isFirst, so it is false for every parsed province until setFirst is
	 * called.
	 */
	public boolean isFirst() {
		return isFirst;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}
	
}
