/*
 * Backend stand-in: the home page's banner advertisements (stubs/data/advert.json).
 */
package stubs;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertEndpoints {

	private AdvertEndpoints() {
	}

	/**
	 * The enabled advertisements of the tab asked for (or the "default" ones), in the order of their
	 * sequence, each with the tab id and app id the app sent.
	 */
	public static JSONArray tabs_getAdvertisement(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject entries = server.getContent().getJSONObject("tabs_getAdvertisement");
		String tabId = BackendServer.tabId(params);
		JSONArray all = entries.has(tabId) ? entries.getJSONArray(tabId) : entries.getJSONArray("default");
		java.util.List<JSONObject> enabled = new java.util.ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject ad = all.getJSONObject(i);
			if (ad.getBoolean("enable")) {
				JSONObject copy = new JSONObject(ad.toString());
				copy.put("customizetabId", tabId);
				copy.put("appId", params.containsKey("appId") ? params.get("appId") : "");
				enabled.add(copy);
			}
		}
		java.util.Collections.sort(enabled, new java.util.Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Integer.parseInt(a.optString("sequence", "0")) - Integer.parseInt(b.optString("sequence", "0"));
			}
		});
		return new JSONArray(enabled);
	}
}
