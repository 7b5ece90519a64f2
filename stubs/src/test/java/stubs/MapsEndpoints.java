/*
 * Backend stand-in endpoints of the map tabs: branches (with the area filter and the area tree),
 * the company profile and the check-in coupons, computed from stubs/data/maps.json.
 */
package stubs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MapsEndpoints {

	private MapsEndpoints() {
	}

	/** The tab's branches; with a non-empty area, only the branches of that district. */
	public static JSONArray tabs_getAllBranchInfo(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray branches = byTab(server, "maps_branches", params);
		String area = params.get("area");
		JSONArray reply = new JSONArray();
		for (int i = 0; i < branches.length(); i++) {
			JSONObject branch = branches.getJSONObject(i);
			if (area == null || area.length() == 0 || area.equals(branch.optString("area"))) {
				reply.put(branch);
			}
		}
		return reply;
	}

	/** Same answer as tabs_getAllBranchInfo: the branches of the district named by area, all without one. */
	public static JSONArray tabs_getAllBranchInfoByArea(BackendServer server, Map<String, String> params) throws JSONException {
		return tabs_getAllBranchInfo(server, params);
	}

	/**
	 * The province, city and district tree of the tab's areas, in the app's shape: each province
	 * holds its cities under a key equal to its id, each city its districts under its id.
	 */
	public static JSONArray tabs_getGeoByCustomizeTabId(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray provinces = byTab(server, "maps_areas", params);
		JSONArray reply = new JSONArray();
		for (int p = 0; p < provinces.length(); p++) {
			JSONObject province = provinces.getJSONObject(p);
			JSONObject pro = new JSONObject();
			pro.put("proId", province.getString("proId"));
			pro.put("proName", province.getString("proName"));
			JSONArray cities = new JSONArray();
			JSONArray cityData = province.getJSONArray("cities");
			for (int c = 0; c < cityData.length(); c++) {
				JSONObject city = new JSONObject();
				city.put("cityId", cityData.getJSONObject(c).getString("cityId"));
				city.put("cityName", cityData.getJSONObject(c).getString("cityName"));
				city.put("proId", province.getString("proId"));
				city.put(city.getString("cityId"), cityData.getJSONObject(c).getJSONArray("districts"));
				cities.put(city);
			}
			pro.put(province.getString("proId"), cities);
			reply.put(pro);
		}
		return reply;
	}

	/** The tab's company profile. */
	public static JSONObject tabs_getAboutMerchant(BackendServer server, Map<String, String> params) throws JSONException {
		return server.byTab("tabs_getAboutMerchant", params);
	}

	/** The tab's check-in coupon offers, each dated today (the day the server answers). */
	public static JSONArray tabs_getLBS(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray offers = byTab(server, "tabs_getLBS", params);
		JSONArray reply = new JSONArray();
		for (int i = 0; i < offers.length(); i++) {
			JSONObject offer = new JSONObject(offers.getJSONObject(i).toString());
			offer.put("today", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			reply.put(offer);
		}
		return reply;
	}

	/** Entry of content[name] under the tab id the app sent, or its "default" entry. */
	private static JSONArray byTab(BackendServer server, String name, Map<String, String> params) throws JSONException {
		JSONObject entries = server.getContent().getJSONObject(name);
		String tabId = BackendServer.tabId(params);
		return entries.has(tabId) ? entries.getJSONArray(tabId) : entries.getJSONArray("default");
	}
}
