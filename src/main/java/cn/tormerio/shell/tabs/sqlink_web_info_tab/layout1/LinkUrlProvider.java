/*
 * Reads the "link" string from the JSON text given at construction and returns it as the task's
 * result.
 */
package cn.tormerio.shell.tabs.sqlink_web_info_tab.layout1;

import cn.tormerio.base.utilities.ResultTask;

import org.json.JSONException;
import org.json.JSONObject;

final class LinkUrlProvider implements ResultTask{

    private final String json;
	final SQLink_Web_Info_TabLayout1LinkFragment fragment;
	
	LinkUrlProvider(SQLink_Web_Info_TabLayout1LinkFragment fragment, String json) {
		this.fragment = fragment;
		this.json = json;
	}

	@Override
	public Object compute() {
		String url = null;
		try {
			JSONObject obj = new JSONObject(json);
			url =obj.getString("link");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return url;
	}
}
