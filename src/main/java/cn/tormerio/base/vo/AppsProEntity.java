package cn.tormerio.base.vo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Province record with its cities; the city array is stored in the JSON under the province's own
 * id value.
 */
public class AppsProEntity implements VO {
	public String proId;
	public String proName;
	public List citys = new ArrayList();

	public AppsProEntity() {
	}

	public static AppsProEntity createFromJSON(JSONObject jsonobject) throws JSONException {
		AppsProEntity appsproentity = new AppsProEntity();
		appsproentity.proName = jsonobject.getString("proName");
		appsproentity.proId = jsonobject.getString("proId");
		// Looks up the key named by proId, for example {"proId":"11","11":[...]}; a missing array
		// throws JSONException.
		JSONArray jsonarray = jsonobject.getJSONArray(appsproentity.proId);
		int i = 0;
		// Adds each element in order and returns once all are read; an empty array gives an empty
		// city list.
		do {
			if (i >= jsonarray.length()) {
				return appsproentity;
			}
			appsproentity.citys.add(AppsProEntity$City.createFromJSON(jsonarray.getJSONObject(i)));
			i++;
		} while (true);
	}

}
