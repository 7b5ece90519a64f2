/*
 * Backend stand-in: the photo gallery endpoints (one level and two levels), answered from the
 * content of stubs/data/gallery.json ("photoGallery" albums and "photoGalleryLevel2" categories,
 * each by tab id or "default").
 */
package stubs;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GalleryEndpoints {

	private GalleryEndpoints() {
	}

	/** The albums of the tab, each with its first picture as the cover. */
	public static JSONArray tabs_getTheFirstPicture(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray albums = entries(server, "photoGallery", BackendServer.tabId(params));
		JSONArray reply = new JSONArray();
		for (int i = 0; i < albums.length(); i++) {
			JSONObject album = albums.getJSONObject(i);
			JSONArray pictures = album.getJSONArray("pictures");
			JSONObject item = new JSONObject();
			item.put("tabContentId", album.getString("id"));
			item.put("title", album.getString("title"));
			item.put("briefDescription", album.getString("briefDescription"));
			item.put("picture2", album.getString("picture2"));
			item.put("pictureTotal", String.valueOf(pictures.length()));
			if (pictures.length() > 0) {
				item.put("photoGalleryDetailVO", picture(album, pictures.getJSONObject(0), true));
			}
			reply.put(item);
		}
		return reply;
	}

	/** One album (tabContentId) of the tab with all its pictures; an unknown album gets no answer. */
	public static JSONObject tabs_getPhotoGallery(BackendServer server, Map<String, String> params) throws JSONException {
		String tabId = BackendServer.tabId(params);
		JSONObject album = find(entries(server, "photoGallery", tabId), "id", params.get("tabContentId"));
		if (album == null) {
			return null;
		}
		JSONObject reply = new JSONObject();
		reply.put("appId", params.containsKey("appId") ? params.get("appId") : "");
		reply.put("briefDescription", album.getString("briefDescription"));
		reply.put("category", album.getString("category"));
		reply.put("customizetabId", tabId);
		reply.put("id", album.getString("id"));
		reply.put("merchantId", album.getString("merchantId"));
		reply.put("phone", album.getString("phone"));
		reply.put("picture2", album.getString("picture2"));
		reply.put("picture3", album.getString("picture3"));
		reply.put("title", album.getString("title"));
		JSONArray pictures = album.getJSONArray("pictures");
		JSONArray list = new JSONArray();
		for (int i = 0; i < pictures.length(); i++) {
			list.put(picture(album, pictures.getJSONObject(i), i == 0));
		}
		reply.put("photoGalleryDetailVOList", list);
		return reply;
	}

	/** One page of the tab's categories (two-level gallery). */
	public static JSONObject tabs_getPhotoGalleryLevel2ByPage(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray categories = entries(server, "photoGalleryLevel2", BackendServer.tabId(params));
		JSONArray items = new JSONArray();
		for (int i = 0; i < categories.length(); i++) {
			JSONObject category = categories.getJSONObject(i);
			JSONObject item = new JSONObject();
			item.put("category", category.getString("category"));
			item.put("categoryPicture", category.getString("categoryPicture"));
			item.put("photoGalleryId", category.getString("photoGalleryId"));
			items.put(item);
		}
		return BackendServer.page(items, params);
	}

	/** The albums of a category (photoGalleryId), each with its first picture; none for an unknown one. */
	public static JSONArray tabs_getFirstPictureInTheLevel2(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray reply = new JSONArray();
		JSONObject category = category(server, params.get("photoGalleryId"));
		JSONArray albums = category == null ? new JSONArray() : category.getJSONArray("albums");
		for (int i = 0; i < albums.length(); i++) {
			JSONObject album = albums.getJSONObject(i);
			JSONArray pictures = album.getJSONArray("pictures");
			JSONObject item = new JSONObject();
			item.put("photoGalleryDetailId", album.getString("photoGalleryDetailId"));
			item.put("title", album.getString("title"));
			item.put("pictureURL", pictures.length() > 0 ? pictures.getString(0) : "");
			reply.put(item);
		}
		return reply;
	}

	/** The pictures of a second-level album (photoGalleryDetailId); an unknown album gets no answer. */
	public static JSONObject tabs_getPhotoGalleryLevel2(BackendServer server, Map<String, String> params) throws JSONException {
		String albumId = params.get("photoGalleryDetailId");
		JSONObject all = server.getContent().getJSONObject("photoGalleryLevel2");
		for (Iterator<String> tabs = all.keys(); tabs.hasNext();) {
			JSONArray categories = all.getJSONArray(tabs.next());
			for (int i = 0; i < categories.length(); i++) {
				JSONObject album = find(categories.getJSONObject(i).getJSONArray("albums"), "photoGalleryDetailId", albumId);
				if (album != null) {
					JSONObject reply = new JSONObject();
					reply.put("title", album.getString("title"));
					reply.put("briefDescription", album.getString("briefDescription"));
					reply.put("photoGalleryId", albumId);
					reply.put("pictureArray", album.getJSONArray("pictures"));
					return reply;
				}
			}
		}
		return null;
	}

	private static JSONObject picture(JSONObject album, JSONObject picture, boolean cover) throws JSONException {
		JSONObject vo = new JSONObject();
		vo.put("id", picture.getString("id"));
		vo.put("isCover", cover ? "1" : "0");
		vo.put("level", 1);
		vo.put("photoGalleryId", album.getString("id"));
		vo.put("pictureDesc", picture.getString("pictureDesc"));
		vo.put("pictureTitle", picture.getString("pictureTitle"));
		vo.put("pictureURL", picture.getString("pictureURL"));
		return vo;
	}

	/** content[name] of the tab, or its "default" entry. */
	private static JSONArray entries(BackendServer server, String name, String tabId) throws JSONException {
		JSONObject byTab = server.getContent().getJSONObject(name);
		return byTab.has(tabId) ? byTab.getJSONArray(tabId) : byTab.getJSONArray("default");
	}

	private static JSONObject category(BackendServer server, String photoGalleryId) throws JSONException {
		JSONObject all = server.getContent().getJSONObject("photoGalleryLevel2");
		for (Iterator<String> tabs = all.keys(); tabs.hasNext();) {
			JSONObject category = find(all.getJSONArray(tabs.next()), "photoGalleryId", photoGalleryId);
			if (category != null) {
				return category;
			}
		}
		return null;
	}

	private static JSONObject find(JSONArray items, String key, String value) throws JSONException {
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getString(key).equals(value)) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}
}
