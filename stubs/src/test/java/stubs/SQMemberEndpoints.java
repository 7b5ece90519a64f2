/*
 * Backend stand-in endpoints of the SQ member tab (members kept in memory: registration,
 * login, profile and its update, password change and retrieval), the image upload, and the SQ
 * merchant directory (regions, paged and filtered merchant lists, merchant detail and the
 * merchant's products), computed from stubs/data/sqmember.json and what the app sent.
 */
package stubs;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SQMemberEndpoints {

	private SQMemberEndpoints() {
	}

	/** The member whose id, mobile phone or e-mail is this value; null if none. */
	static JSONObject member(BackendServer server, String key, String value) throws JSONException {
		JSONArray members = server.getContent().getJSONArray("sqmember_members");
		for (int i = 0; value != null && value.length() > 0 && i < members.length(); i++) {
			JSONObject member = members.getJSONObject(i);
			if (value.equals(member.optString(key))) {
				return member;
			}
		}
		return null;
	}

	private static JSONObject status(int status, String reason) throws JSONException {
		JSONObject reply = new JSONObject();
		reply.put("status", status);
		reply.put("reason", reason);
		return reply;
	}

	/** The profile of memberId without its password; an empty object for an unknown member. */
	public static JSONObject tabs_getMember(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject member = member(server, "id", params.get("memberId"));
		if (member == null) {
			return new JSONObject();
		}
		JSONObject reply = new JSONObject(member.toString());
		reply.remove("password");
		return reply;
	}

	/** Logs in by mobile phone or e-mail; refuses an unknown account and a wrong password. */
	public static synchronized JSONObject mctab_memberLoginForSQ(BackendServer server, Map<String, String> params) throws JSONException {
		String account = params.get("email");
		JSONObject member = member(server, "mobilePhone", account);
		if (member == null) {
			member = member(server, "email", account);
		}
		if (member == null) {
			return status(0, "账号不存在");
		}
		if (!member.getString("password").equals(params.get("password"))) {
			return status(0, "密码错误");
		}
		JSONObject reply = status(1, "");
		reply.put("id", member.getString("id"));
		return reply;
	}

	/** Registers a member; refuses a name, mobile phone or e-mail already taken. */
	public static synchronized JSONObject mctab_memberRegistrationForSQ(BackendServer server, Map<String, String> params) throws JSONException {
		if (member(server, "surname", params.get("surname")) != null) {
			return status(0, "该名称已被注册");
		}
		if (member(server, "mobilePhone", params.get("mobilePhone")) != null) {
			return status(0, "该手机号已被注册");
		}
		if (member(server, "email", params.get("email")) != null) {
			return status(0, "该邮箱已被注册");
		}
		JSONArray members = server.getContent().getJSONArray("sqmember_members");
		JSONObject member = new JSONObject();
		member.put("id", "m" + (members.length() + 1));
		for (String key : new String[] { "surname", "password", "mobilePhone", "email", "type" }) {
			member.put(key, params.containsKey(key) ? params.get(key) : "");
		}
		for (String key : new String[] { "headPortrait", "background", "title", "joinphone", "scoreRule" }) {
			member.put(key, "");
		}
		member.put("noComment", false);
		members.put(member);
		JSONObject reply = status(1, "");
		reply.put("memberId", member.getString("id"));
		return reply;
	}

	/** Changes the password when the old one is right. */
	public static synchronized JSONObject tabs_changeMemberPwdForZX(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject member = member(server, "id", params.get("memberId"));
		if (member == null || !member.getString("password").equals(params.get("oldPassword"))) {
			return status(0, "原密码错误");
		}
		member.put("password", params.get("newPassword"));
		return status(1, "");
	}

	/** Mails a registered member's password (recorded under sqmember_mails); refuses an unknown e-mail. */
	public static synchronized JSONObject tabs_memRetrievePwd(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject member = member(server, "email", params.get("email"));
		if (member == null) {
			return status(0, "该邮箱未注册");
		}
		JSONObject mail = new JSONObject();
		mail.put("to", member.getString("email"));
		mail.put("password", member.getString("password"));
		if (!server.getContent().has("sqmember_mails")) {
			server.getContent().put("sqmember_mails", new JSONArray());
		}
		server.getContent().getJSONArray("sqmember_mails").put(mail);
		return status(1, "");
	}

	/** Stores the profile fields sent (head portrait, background, name) on the member. */
	public static synchronized JSONObject tabs_updateMember(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject member = member(server, "id", params.get("memberId"));
		if (member == null) {
			return status(0, "会员不存在");
		}
		for (String key : new String[] { "headPortrait", "background", "surname" }) {
			if (params.containsKey(key)) {
				member.put(key, params.get(key));
			}
		}
		return status(1, "");
	}

	/** The region lists of the merchant directory. */
	public static JSONArray mctab_getBranchProvinces(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray areas = server.getContent().getJSONArray("sqmerchant_areas");
		JSONArray reply = new JSONArray();
		for (int i = 0; i < areas.length(); i++) {
			reply.put(new JSONObject().put("id", areas.getJSONObject(i).getString("id")).put("provinceName", areas.getJSONObject(i).getString("provinceName")));
		}
		return reply;
	}

	public static JSONArray mctab_getBranchCitys(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray areas = server.getContent().getJSONArray("sqmerchant_areas");
		JSONArray reply = new JSONArray();
		for (int i = 0; i < areas.length(); i++) {
			if (areas.getJSONObject(i).getString("id").equals(params.get("provinceId"))) {
				JSONArray cities = areas.getJSONObject(i).getJSONArray("cities");
				for (int c = 0; c < cities.length(); c++) {
					reply.put(new JSONObject().put("id", cities.getJSONObject(c).getString("id")).put("cityName", cities.getJSONObject(c).getString("cityName")));
				}
			}
		}
		return reply;
	}

	public static JSONArray mctab_getExitBranchDistricts(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray areas = server.getContent().getJSONArray("sqmerchant_areas");
		JSONArray reply = new JSONArray();
		for (int i = 0; i < areas.length(); i++) {
			JSONArray cities = areas.getJSONObject(i).getJSONArray("cities");
			for (int c = 0; c < cities.length(); c++) {
				if (cities.getJSONObject(c).getString("id").equals(params.get("cityId"))) {
					JSONArray districts = cities.getJSONObject(c).getJSONArray("districts");
					for (int d = 0; d < districts.length(); d++) {
						reply.put(districts.getJSONObject(d));
					}
				}
			}
		}
		return reply;
	}

	/** All merchants, paged; advertised ones first. */
	public static JSONObject mctab_getAllBranchInfoByPage(BackendServer server, Map<String, String> params) throws JSONException {
		return mctab_searchBranchInfo(server, new java.util.HashMap<String, String>() {
			{
				put("current", params.containsKey("current") ? params.get("current") : "1");
			}
		});
	}

	/**
	 * Merchants matching the one filter sent (category with level=1, sub-category, province, city,
	 * district or a name keyword), paged; advertised ones first.
	 */
	public static JSONObject mctab_searchBranchInfo(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray branches = server.getContent().getJSONArray("sqmerchant_branches");
		JSONArray ads = new JSONArray();
		JSONArray others = new JSONArray();
		String categoryKey = "1".equals(params.get("level")) ? "categoryId" : "subCategoryId";
		for (int i = 0; i < branches.length(); i++) {
			JSONObject branch = branches.getJSONObject(i);
			boolean match = matches(branch, categoryKey, params.get("categoryId")) && matches(branch, "provinceId", params.get("provinceId"))
					&& matches(branch, "cityId", params.get("cityId")) && matches(branch, "area", params.get("area"))
					&& (params.get("branchName") == null || branch.getString("branchName").contains(params.get("branchName")));
			if (match) {
				(branch.optBoolean("advertisement") ? ads : others).put(branch);
			}
		}
		for (int i = 0; i < others.length(); i++) {
			ads.put(others.get(i));
		}
		return BackendServer.page(ads, params);
	}

	private static boolean matches(JSONObject branch, String key, String value) {
		return value == null || value.equals(branch.optString(key));
	}

	/** One merchant by tabContentId; an empty body for an unknown one. */
	public static Object tabs_getSingleBranchInfo(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray branches = server.getContent().getJSONArray("sqmerchant_branches");
		for (int i = 0; i < branches.length(); i++) {
			if (branches.getJSONObject(i).getString("id").equals(params.get("tabContentId"))) {
				return branches.getJSONObject(i);
			}
		}
		return "";
	}

	/** The products of the merchant's owner (memberId), paged: tabs_getZXProductListByCategory with a memberId. */
	static JSONObject merchantProducts(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray products = server.getContent().getJSONArray("sqmerchant_products");
		JSONArray reply = new JSONArray();
		for (int i = 0; i < products.length(); i++) {
			if (matches(products.getJSONObject(i), "memberId", params.get("memberId")) && matches(products.getJSONObject(i), "categoryCode", params.get("categoryCode"))) {
				reply.put(products.getJSONObject(i));
			}
		}
		return BackendServer.page(reply, params);
	}
}
