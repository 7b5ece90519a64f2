package cn.tormerio.base.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * District record of an AppsProEntity$City; its id is the area the branch lists are filtered by.
 */
public class AppsProEntity$Dis implements VO {
	public String disName;
	public String disId;

	public static AppsProEntity$Dis createFromJSON(JSONObject jsonObject) throws JSONException {
		AppsProEntity$Dis dis = new AppsProEntity$Dis();
		dis.disName = jsonObject.getString("disName");
		dis.disId = jsonObject.getString("disId");
		return dis;
	}
}
