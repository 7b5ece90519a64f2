/*
 * Backend stand-in endpoints of the SQ post tab and the SQ web info tab: the posts (supply and
 * demand) and link items of a tab, searched and paged, and publishing a post. Content:
 * stubs/data/sqposts.json ("sqPosts" and "sqLinks" by tab id, "default" for any other tab).
 * A published post is kept in "sqPosts", so later lists and its detail (tabs_getPhotoInfoTab,
 * which looks up posts too) show it.
 */
package stubs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SQPostsEndpoints {

	/** Keys of a link item, all required by the web info tab's parser. */
	private static final String[] LINK_KEYS = { "customizetabId", "URL", "id", "title", "memberId", "picture1", "picture2" };

	private SQPostsEndpoints() {
	}

	/**
	 * Posts of the tab (or its links, for a web info tab), newest first, paged: only those of
	 * supplyAndDemand and of memberId when sent, and those whose title or text holds searchKey.
	 */
	public static JSONObject mctab_searchPhotoInfo(BackendServer server, Map<String, String> params) throws JSONException {
		String tabId = BackendServer.tabId(params);
		JSONObject links = server.getContent().getJSONObject("sqLinks");
		JSONArray items = links.has(tabId) ? links.getJSONArray(tabId) : posts(server, tabId);
		String kind = params.get("supplyAndDemand");
		String memberId = params.get("memberId");
		String key = params.get("searchKey");
		JSONArray chosen = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			if (kind != null && kind.length() > 0 && !kind.equals(item.optString("supplyAndDemand", kind))) {
				continue;
			}
			if (params.containsKey("memberId") && !item.optString("memberId").equals(memberId == null ? "" : memberId)) {
				continue;
			}
			if (key != null && key.length() > 0 && !item.optString("title").contains(key)
					&& !item.optString("detailDescription").contains(key)) {
				continue;
			}
			JSONObject reply = new JSONObject(item.toString());
			for (String name : LINK_KEYS) {
				if (!reply.has(name)) {
					reply.put(name, "");
				}
			}
			reply.put("customizetabId", tabId);
			chosen.put(reply);
		}
		return BackendServer.page(chosen, params);
	}

	/**
	 * A new post of a post tab (type "post"): kept first in the tab's posts unless refused (no
	 * member, no title, no text). Reply: status 1, or 0 with the reason.
	 */
	public static JSONObject tabs_addComment(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject reply = new JSONObject();
		String memberId = params.get("memberId");
		String title = params.get("title");
		String text = params.get("comment");
		String refusal = null;
		if (!"post".equals(params.get("type"))) {
			refusal = "不支持的类型";
		} else if (memberId == null || memberId.length() == 0) {
			refusal = "请先登录";
		} else if (title == null || title.trim().length() == 0 || text == null || text.trim().length() == 0) {
			refusal = "标题和内容不能为空";
		}
		if (refusal != null) {
			reply.put("status", 0);
			reply.put("reason", refusal);
			return reply;
		}
		JSONObject post = new JSONObject();
		synchronized (server) {
			JSONArray stored = posts(server, BackendServer.tabId(params));
			post.put("id", "post-" + System.nanoTime());
			post.put("title", title);
			post.put("briefDescription", text);
			post.put("detailDescription", text);
			post.put("phone", params.containsKey("phone") ? params.get("phone") : "");
			post.put("picture1", params.containsKey("pic") ? params.get("pic") : "");
			post.put("supplyAndDemand", params.containsKey("supplyAndDemand") ? params.get("supplyAndDemand") : "2");
			post.put("memberId", memberId);
			post.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			JSONArray newestFirst = new JSONArray().put(post);
			for (int i = 0; i < stored.length(); i++) {
				newestFirst.put(stored.get(i));
			}
			server.getContent().getJSONObject("sqPosts").put(BackendServer.tabId(params), newestFirst);
		}
		reply.put("status", 1);
		reply.put("reason", "发布成功");
		return reply;
	}

	/** The posts of the tab: its own entry of "sqPosts" (created from "default" on first use). */
	static JSONArray posts(BackendServer server, String tabId) throws JSONException {
		JSONObject all = server.getContent().getJSONObject("sqPosts");
		if (!all.has(tabId)) {
			all.put(tabId, new JSONArray(all.getJSONArray("default").toString()));
		}
		return all.getJSONArray(tabId);
	}

	/** The post with this id in any post tab, or null. */
	static JSONObject findPost(BackendServer server, String id) throws JSONException {
		JSONObject all = server.getContent().getJSONObject("sqPosts");
		for (java.util.Iterator<String> keys = all.keys(); keys.hasNext();) {
			JSONArray posts = all.getJSONArray(keys.next());
			for (int i = 0; i < posts.length(); i++) {
				if (posts.getJSONObject(i).getString("id").equals(id)) {
					return posts.getJSONObject(i);
				}
			}
		}
		return null;
	}
}
