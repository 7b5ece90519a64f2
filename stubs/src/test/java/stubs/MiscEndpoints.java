/*
 * Backend stand-in endpoints of the team, web link, video and simple coupon tabs, computed from
 * stubs/data/misc.json and what the app sent.
 */
package stubs;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MiscEndpoints {

	/** The team of the tab, one page (by "current") at a time. */
	public static JSONObject tabs_getAboutTeamByPage(BackendServer server, Map<String, String> params) throws JSONException {
		return BackendServer.page(items(server, "tabs_getAboutTeamByPage", params), params);
	}

	/** The tab's web address: its entry as stored, which may have no "link". */
	public static JSONObject tabs_getLinkWeb(BackendServer server, Map<String, String> params) throws JSONException {
		return server.byTab("tabs_getLinkWeb", params);
	}

	/** The tab's videos, each with the tab id and app id the app sent. */
	public static JSONArray tabs_getVideoGalleryList(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray videos = new JSONArray(items(server, "tabs_getVideoGalleryList", params).toString());
		for (int i = 0; i < videos.length(); i++) {
			videos.getJSONObject(i).put("customizetabId", BackendServer.tabId(params));
			videos.getJSONObject(i).put("appId", params.containsKey("appId") ? params.get("appId") : "");
		}
		return videos;
	}

	/** The tab's coupons that have not expired. */
	public static JSONArray tabs_getSimpleCouponList(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray coupons = items(server, "tabs_getSimpleCouponList", params);
		JSONArray valid = new JSONArray();
		for (int i = 0; i < coupons.length(); i++) {
			if (!expired(coupons.getJSONObject(i))) {
				valid.put(coupons.getJSONObject(i));
			}
		}
		return valid;
	}

	/** The coupon with id tabContentId, in any tab; an empty reply when there is none or it has expired. */
	public static Object tabs_getSimpleCoupon(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject tabs = server.getContent().getJSONObject("tabs_getSimpleCouponList");
		for (Iterator<String> keys = tabs.keys(); keys.hasNext();) {
			JSONArray coupons = tabs.getJSONArray(keys.next());
			for (int i = 0; i < coupons.length(); i++) {
				JSONObject coupon = coupons.getJSONObject(i);
				if (coupon.getString("id").equals(params.get("tabContentId"))) {
					return expired(coupon) ? "" : coupon;
				}
			}
		}
		return "";
	}

	/** A coupon has expired after its couponEndDate (yyyy-MM-dd); a date that does not parse never expires. */
	private static boolean expired(JSONObject coupon) {
		try {
			return LocalDate.parse(coupon.optString("couponEndDate")).isBefore(LocalDate.now());
		} catch (DateTimeParseException e) {
			return false;
		}
	}

	/** Items of content[name] under the tab id the app sent, or its "default" items. */
	private static JSONArray items(BackendServer server, String name, Map<String, String> params) throws JSONException {
		JSONObject entries = server.getContent().getJSONObject(name);
		String tabId = BackendServer.tabId(params);
		return entries.has(tabId) ? entries.getJSONArray(tabId) : entries.getJSONArray("default");
	}
}
