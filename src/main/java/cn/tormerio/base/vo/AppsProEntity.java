/*
 * Builds a province, its cities and each city's districts from nested JSON. Each child array is
 * keyed by the parent's own id value rather than a fixed name. For example, proId "11" reads
 * cities from key "11", and cityId "1101" reads districts from key "1101". Any missing key throws
 * JSONException and aborts the whole parse.
 */
package cn.tormerio.base.vo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppsProEntity implements VO {
	public String proId;
	public String proName;
	/**
	 * Raw list filled with City objects.
	 */
	public List citys = new ArrayList();

	public AppsProEntity() {
	}

	public static AppsProEntity createFromJSON(JSONObject jsonobject) throws JSONException {
		AppsProEntity appsproentity = new AppsProEntity();
		appsproentity.proName = jsonobject.getString("proName");
		appsproentity.proId = jsonobject.getString("proId");
		JSONArray jsonarray = jsonobject.getJSONArray(appsproentity.proId);
		int i = 0;
		// The loop returns once i reaches the array length, so an empty array gives a province
		// with no cities.
		do {
			if (i >= jsonarray.length()) {
				return appsproentity;
			}
			appsproentity.citys.add(City.createFromJSON(jsonarray.getJSONObject(i)));
			i++;
		} while (true);
	}

	/**
	 * District record of an City; its id is the area the branch lists are filtered by.
	 */
	public static class Dis implements VO {
		public String disName;
		public String disId;

		public static Dis createFromJSON(JSONObject jsonObject) throws JSONException {
			Dis dis = new Dis();
			dis.disName = jsonObject.getString("disName");
			dis.disId = jsonObject.getString("disId");
			return dis;
		}
	}

	public static class City implements VO {
		public String cityName;
		public String cityId;
		public String proId;
		/**
		 * Raw list filled with Dis objects.
		 */
		public List dis = new ArrayList();

		public City() {
		}

		public static City createFromJSON(JSONObject jsonobject) throws JSONException {
			City city = new City();
			city.cityName = jsonobject.getString("cityName");
			city.cityId = jsonobject.getString("cityId");
			city.proId = jsonobject.getString("proId");
			JSONArray jsonarray = jsonobject.getJSONArray(city.cityId);
			int i = 0;
			do {
				if (i >= jsonarray.length()) {
					return city;
				}
				city.dis.add(Dis.createFromJSON(jsonarray.getJSONObject(i)));
				i++;
			} while (true);
		}

	}
}
