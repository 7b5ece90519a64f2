package cn.tormerio.base.vo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * City record whose district array is keyed by its own cityId value.
 */
public class AppsProEntity$City implements VO {
	public String cityName;
	public String cityId;
	public String proId;
	public List dis = new ArrayList();

	public AppsProEntity$City() {
	}

	public static AppsProEntity$City createFromJSON(JSONObject jsonobject) throws JSONException {
		AppsProEntity$City city = new AppsProEntity$City();
		city.cityName = jsonobject.getString("cityName");
		city.cityId = jsonobject.getString("cityId");
		city.proId = jsonobject.getString("proId");
		// Same scheme as the province: {"cityId":"5","5":[...]}. A missing key throws, and the
		// whole parse fails.
		JSONArray jsonarray = jsonobject.getJSONArray(city.cityId);
		int i = 0;
		do {
			if (i >= jsonarray.length()) {
				return city;
			}
			// Any bad district object aborts the city, and with it the province being parsed.
			city.dis.add(AppsProEntity$Dis.createFromJSON(jsonarray.getJSONObject(i)));
			i++;
		} while (true);
	}

}
