/*
 * Pulls the home link out of the trimmed server response. The link fragment runs compute() through
 * AsyncWorker. It returns the "link" string, or null when the JSON is malformed or has no such
 * key.
 */
package cn.tormerio.shell.tabs.link_web.layout1;

import cn.tormerio.base.utilities.ResultTask;

import org.json.JSONException;
import org.json.JSONObject;

final class LinkJsonExtractor implements ResultTask {
	final Link_WebLayout1Fragment fragment;
	private final String json;
	
	LinkJsonExtractor(Link_WebLayout1Fragment fragment, String json) {
		this.fragment = fragment;
		this.json = json;
	}

	@Override
	public final Object compute() {
		String url = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			url = jsonObject.getString("link");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return url;
	}
}
