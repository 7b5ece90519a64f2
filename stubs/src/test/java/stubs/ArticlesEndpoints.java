/*
 * Backend stand-in endpoints of the photo-info tabs (articles, products, news): item lists and
 * details, categories, and the comments on an item. Content: stubs/data/articles.json
 * ("articles" and "articleCategories" by tab id or "default", "articleComments" by item id,
 * "articleShieldedWords").
 */
package stubs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArticlesEndpoints {

	/** Keys of an item's detail, all required by the app's parser, in its order. */
	private static final String[] DETAIL_KEYS = { "URL", "actor", "appId", "briefDescription", "categoryCode", "categoryText",
			"country", "currency", "customizetabId", "date", "detailDescription", "director", "dataLable", "id", "isNew",
			"merchantId", "modifyTime", "phone", "picture1", "picture2", "price", "rating1", "rating1Lable", "rating2",
			"rating2Lable", "showDate", "subCategory", "subCategoryText", "title", "type", "unit" };

	private ArticlesEndpoints() {
	}

	/** Items of the tab, paged. */
	public static JSONObject tabs_getPhotoInfoTabList(BackendServer server, Map<String, String> params) throws JSONException {
		return BackendServer.page(full(server, items(server, params), params), params);
	}

	/** Items of one category or of its sub-categories, paged. */
	public static JSONObject tabs_getPhotoInfoTabFromL2ToL1(BackendServer server, Map<String, String> params) throws JSONException {
		String code = params.get("categoryId");
		JSONArray all = items(server, params);
		JSONArray chosen = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject item = all.getJSONObject(i);
			String key = params.get("searchKey");
			if (key != null && key.length() > 0 && !item.optString("title").contains(key)) {
				continue;
			}
			if (code == null || code.length() == 0 || inCategory(server, params, item.optString("categoryCode"), code)) {
				chosen.put(item);
			}
		}
		return BackendServer.page(full(server, chosen, params), params);
	}

	/** Top-level categories of the tab. */
	public static JSONArray tabs_getPhotoInfoTabCategory(BackendServer server, Map<String, String> params) throws JSONException {
		return categories(server, params, "");
	}

	/** Sub-categories of the category named by categoryCode. */
	public static JSONArray tabs_getPhotoInfoTabCategoryFromL1toL2(BackendServer server, Map<String, String> params) throws JSONException {
		String code = params.get("categoryCode");
		return categories(server, params, code == null ? "" : code);
	}

	/** One item's detail by tabContentId, with every key the app requires; "" when there is none. */
	public static Object tabs_getPhotoInfoTab(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject item = findItem(server, params.get("tabContentId"));
		if (item == null) {
			return "";
		}
		return full(server, item, params);
	}

	/** The items as the app gets them: every key of an item's detail. */
	private static JSONArray full(BackendServer server, JSONArray items, Map<String, String> params) throws JSONException {
		JSONArray reply = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			reply.put(full(server, items.getJSONObject(i), params));
		}
		return reply;
	}

	/** The item with every key of its detail ("" where the content has none) and its comment count. */
	private static JSONObject full(BackendServer server, JSONObject item, Map<String, String> params) throws JSONException {
		JSONObject detail = new JSONObject();
		for (String key : DETAIL_KEYS) {
			detail.put(key, item.optString(key, ""));
		}
		detail.put("appId", params.containsKey("appId") ? params.get("appId") : "");
		detail.put("customizetabId", BackendServer.tabId(params));
		detail.put("categoryText", categoryName(server, item.optString("categoryCode")));
		if (item.has("sharePic")) {
			detail.put("sharePic", item.getString("sharePic"));
		}
		for (String key : new String[] { "createDate", "memberId", "branchInfoId" }) {
			if (item.has(key)) {
				detail.put(key, item.getString(key));
			}
		}
		detail.put("commentNum", comments(server, item.getString("id")).length());
		return detail;
	}

	/** Comments of the item photoInfoTabId, newest first, paged. */
	public static JSONObject tabs_getCommentList(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray stored = comments(server, params.get("photoInfoTabId"));
		JSONArray newestFirst = new JSONArray();
		for (int i = stored.length() - 1; i >= 0; i--) {
			newestFirst.put(stored.get(i));
		}
		JSONObject page = BackendServer.page(newestFirst, params);
		page.put("commentNum", stored.length());
		return page;
	}

	/**
	 * Stores a comment on an item unless it is refused: no member, no text, an unknown item or a
	 * shielded word. Reply: status 1, or 0 with the reason in "result".
	 */
	public static JSONObject tabs_addCommentCheckShield(BackendServer server, Map<String, String> params) throws JSONException {
		String itemId = params.get("photoInfoTabId");
		String text = params.get("comment");
		String memberId = params.get("memberId");
		JSONObject reply = new JSONObject();
		String refusal = null;
		if (memberId == null || memberId.length() == 0) {
			refusal = "请先登录";
		} else if (text == null || text.trim().length() == 0) {
			refusal = "评论内容不能为空";
		} else if (findItem(server, itemId) == null) {
			refusal = "评论的内容不存在";
		} else {
			JSONArray words = server.getContent().optJSONArray("articleShieldedWords");
			for (int i = 0; words != null && i < words.length(); i++) {
				if (text.contains(words.getString(i))) {
					refusal = "评论含有屏蔽词：" + words.getString(i);
				}
			}
		}
		if (refusal != null) {
			reply.put("status", 0);
			reply.put("result", refusal);
			return reply;
		}
		JSONObject member = new JSONObject();
		member.put("id", memberId);
		JSONObject known = SQMemberEndpoints.member(server, "id", memberId);
		member.put("surname", known != null ? known.optString("surname") : memberId);
		JSONObject comment = new JSONObject();
		JSONArray stored = comments(server, itemId);
		comment.put("id", itemId + "-c" + (stored.length() + 1));
		comment.put("comment", text);
		comment.put("pic", params.containsKey("pic") ? params.get("pic") : "");
		comment.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		comment.put("address", params.containsKey("address") ? params.get("address") : "");
		comment.put("latitude", "0");
		comment.put("longitude", "0");
		comment.put("title", "");
		comment.put("parentId", "");
		comment.put("commentNum", 0);
		comment.put("memberVO", member);
		synchronized (server) {
			stored.put(comment);
		}
		reply.put("status", 1);
		reply.put("result", "评论成功");
		return reply;
	}

	/** The tab's items: its own entry of "articles", else the default one. */
	private static JSONArray items(BackendServer server, Map<String, String> params) throws JSONException {
		return byTab(server, "articles", BackendServer.tabId(params));
	}

	private static JSONArray byTab(BackendServer server, String name, String tabId) throws JSONException {
		JSONObject entries = server.getContent().getJSONObject(name);
		return entries.has(tabId) ? entries.getJSONArray(tabId) : entries.getJSONArray("default");
	}

	private static JSONArray categories(BackendServer server, Map<String, String> params, String parentCode) throws JSONException {
		JSONArray all = byTab(server, "articleCategories", BackendServer.tabId(params));
		JSONArray chosen = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject category = all.getJSONObject(i);
			if (category.optString("parentCode").equals(parentCode)) {
				JSONObject reply = new JSONObject(category.toString());
				reply.put("id", category.getString("code"));
				reply.put("level", parentCode.length() == 0 ? 1 : 2);
				reply.put("customizeTabId", BackendServer.tabId(params));
				reply.put("sequence", i);
				chosen.put(reply);
			}
		}
		return chosen;
	}

	/** True when the category code is the wanted one or one of its sub-categories. */
	private static boolean inCategory(BackendServer server, Map<String, String> params, String code, String wanted) throws JSONException {
		JSONArray all = byTab(server, "articleCategories", BackendServer.tabId(params));
		while (code.length() > 0) {
			if (code.equals(wanted)) {
				return true;
			}
			String parent = "";
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getString("code").equals(code)) {
					parent = all.getJSONObject(i).optString("parentCode");
				}
			}
			code = parent;
		}
		return false;
	}

	private static String categoryName(BackendServer server, String code) throws JSONException {
		JSONObject entries = server.getContent().getJSONObject("articleCategories");
		for (java.util.Iterator<String> keys = entries.keys(); keys.hasNext();) {
			JSONArray all = entries.getJSONArray(keys.next());
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getString("code").equals(code)) {
					return all.getJSONObject(i).getString("itemName");
				}
			}
		}
		return "";
	}

	/** The item with this id in any tab's list or among the SQ posts, or null. */
	private static JSONObject findItem(BackendServer server, String id) throws JSONException {
		JSONObject entries = server.getContent().getJSONObject("articles");
		for (java.util.Iterator<String> keys = entries.keys(); keys.hasNext();) {
			JSONArray all = entries.getJSONArray(keys.next());
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getString("id").equals(id)) {
					return all.getJSONObject(i);
				}
			}
		}
		return SQPostsEndpoints.findPost(server, id);
	}

	/** The stored comments of an item (created empty on first use). */
	private static synchronized JSONArray comments(BackendServer server, String itemId) throws JSONException {
		JSONObject all = server.getContent().getJSONObject("articleComments");
		String key = itemId == null ? "" : itemId;
		if (!all.has(key)) {
			all.put(key, new JSONArray());
		}
		return all.getJSONArray(key);
	}
}
