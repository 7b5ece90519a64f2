/*
 * Stand-in endpoints of the SQ circle: the circles of a tab, their posts and replies, posting,
 * and the member calls the circle makes (login, registration, profile, picture upload). Content
 * in stubs/data/circle.json; what the app sends is kept in that content, so later requests see it.
 */
package stubs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleEndpoints {

	/** Circles of a circle tab (searchKey keeps those whose title holds it); other tabs go to the articles. */
	public static JSONObject tabs_getPhotoInfoTabList(BackendServer server, Map<String, String> params) throws Exception {
		JSONObject circles = server.getContent().getJSONObject("circles");
		String tabId = BackendServer.tabId(params);
		if (!circles.has(tabId)) {
			return ArticlesEndpoints.tabs_getPhotoInfoTabList(server, params);
		}
		String searchKey = value(params, "searchKey").trim();
		JSONArray all = circles.getJSONArray(tabId);
		JSONArray chosen = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject circle = new JSONObject(all.getJSONObject(i).toString());
			if (searchKey.length() == 0 || circle.optString("title").contains(searchKey)) {
				circle.put("commentNum", String.valueOf(posts(server, tabId, circle.getString("id"), null).length()));
				chosen.put(circle);
			}
		}
		return BackendServer.page(chosen, params);
	}

	/**
	 * Posts, newest first: the replies to commentId when it is sent; else the posts of a circle
	 * (photoInfoTabId), or everything a member wrote in the tab (memberId).
	 */
	public static synchronized JSONObject tabs_getCircleComments(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray all = server.getContent().getJSONArray("circlePosts");
		JSONArray chosen = new JSONArray();
		String commentId = value(params, "commentId");
		String memberId = value(params, "memberId");
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject post = all.getJSONObject(i);
			boolean wanted;
			if (params.containsKey("commentId")) {
				wanted = post.optString("parentId").equals(commentId);
			} else if (memberId.length() > 0) {
				wanted = post.optString("memberId").equals(memberId) && post.optString("customizeTabId").equals(BackendServer.tabId(params))
						&& (value(params, "photoInfoTabId").length() == 0 || post.optString("photoInfoTabId").equals(params.get("photoInfoTabId")));
			} else {
				wanted = post.optString("parentId").length() == 0 && post.optString("customizeTabId").equals(BackendServer.tabId(params))
						&& post.optString("photoInfoTabId").equals(value(params, "photoInfoTabId"));
			}
			if (wanted) {
				chosen.put(full(server, post));
			}
		}
		return BackendServer.page(chosen, params);
	}

	/** One post by commentId with its writer and number of replies; "" when there is none. */
	public static synchronized Object tabs_getCommentDetail(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject post = post(server, value(params, "commentId"));
		return post == null ? "" : full(server, post);
	}

	/** Keeps a post (or a reply to commentId) of a known member who may post; the comment must not be empty. */
	public static synchronized JSONObject tabs_addComment(BackendServer server, Map<String, String> params) throws JSONException {
		if ("post".equals(params.get("type"))) {
			return SQPostsEndpoints.tabs_addComment(server, params);
		}
		JSONObject member = SQMemberEndpoints.member(server, "id", value(params, "memberId"));
		if (member == null) {
			return status(0, "not logged in");
		}
		if (member.optBoolean("noComment")) {
			return status(0, "posting is not allowed");
		}
		if (value(params, "comment").trim().length() == 0) {
			return status(0, "empty comment");
		}
		JSONObject parent = params.containsKey("commentId") ? post(server, value(params, "commentId")) : null;
		if (params.containsKey("commentId") && parent == null) {
			return status(0, "no such post");
		}
		JSONArray all = server.getContent().getJSONArray("circlePosts");
		JSONObject post = new JSONObject();
		post.put("id", "c" + (all.length() + 1));
		post.put("comment", value(params, "comment"));
		post.put("pic", value(params, "pic"));
		post.put("address", value(params, "address"));
		post.put("latitude", value(params, "latitude"));
		post.put("longitude", value(params, "longitude"));
		post.put("photoInfoTabId", parent != null ? parent.optString("photoInfoTabId") : value(params, "photoInfoTabId"));
		post.put("customizeTabId", BackendServer.tabId(params));
		post.put("parentId", parent != null ? parent.getString("id") : "");
		post.put("memberId", member.getString("id"));
		post.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		all.put(post);
		return status(1, "");
	}

	/** The post with its writer under "memberVO", its number of replies and, for a reply, the answered post's text as title. */
	private static JSONObject full(BackendServer server, JSONObject post) throws JSONException {
		JSONObject reply = new JSONObject(post.toString());
		JSONObject member = SQMemberEndpoints.member(server, "id", post.optString("memberId"));
		if (member != null) {
			JSONObject memberVO = new JSONObject(member.toString());
			memberVO.remove("password");
			reply.put("memberVO", memberVO);
		}
		JSONArray all = server.getContent().getJSONArray("circlePosts");
		int replies = 0;
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).optString("parentId").equals(post.getString("id"))) {
				replies++;
			}
		}
		reply.put("commentNum", replies);
		JSONObject parent = post(server, post.optString("parentId"));
		reply.put("title", parent != null ? parent.optString("comment") : "");
		return reply;
	}

	private static JSONArray posts(BackendServer server, String tabId, String circleId, String memberId) throws JSONException {
		JSONArray all = server.getContent().getJSONArray("circlePosts");
		JSONArray chosen = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject post = all.getJSONObject(i);
			if (post.optString("parentId").length() == 0 && post.optString("customizeTabId").equals(tabId)
					&& post.optString("photoInfoTabId").equals(circleId)) {
				chosen.put(post);
			}
		}
		return chosen;
	}

	private static JSONObject post(BackendServer server, String id) throws JSONException {
		JSONArray all = server.getContent().getJSONArray("circlePosts");
		for (int i = 0; i < all.length(); i++) {
			if (id.length() > 0 && all.getJSONObject(i).optString("id").equals(id)) {
				return all.getJSONObject(i);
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

	private static String value(Map<String, String> params, String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}
}
