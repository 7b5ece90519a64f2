/*
 * Turns a JSON array of city objects into a list of AppsDocCityENtity, reading "id" and "cityName"
 * from each element in array order.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市
 */
public class AppsDocCityENtity implements Serializable{
	
	/**
	 * 城市ID
	 */
	private String id;
	/**
	 * 城市名称
	 */
	private String cityName;
	/**
	 * 第一个城市
	 */
	private boolean isFirst;
	
	
	/**
	 * Returns the cities parsed before the first failing element: if element 2 of 5 lacks
	 * "cityName", the list holds elements 0 and 1 only. A null array gives an empty list, because
	 * the exception is caught.
	 */
	public static ArrayList createFromJSON(JSONArray jsonArt) throws JSONException {
		ArrayList<AppsDocCityENtity> appsDocCityENtitys=new ArrayList<AppsDocCityENtity>();
		try {
			for(int i=0;i<jsonArt.length();i++){
				JSONObject jsonObject=jsonArt.getJSONObject(i);
				AppsDocCityENtity appsCityENtity=new AppsDocCityENtity();
				appsCityENtity.setId(jsonObject.getString("id"));
				appsCityENtity.setCityName(jsonObject.getString("cityName"));
				appsDocCityENtitys.add(appsCityENtity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appsDocCityENtitys;
	}
	public String getId() {
		return id;
	}
	public String getCityName() {
		return cityName;
	}
	/**
	 * The parser never sets isFirst, so it stays false until setFirst is called.
	 */
	public boolean isFirst() {
		return isFirst;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}
	
	

}
