package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * PostTabInfo of the post tabs by their customizeTabId, for the life of the process.
 */
final class PostTabCache {
	/**
	 * The map is static, so entries outlive the fragments and are lost only with the process. It
	 * is not synchronized.
	 */
	private static final Map<String, PostTabInfo> cache = new HashMap<String, PostTabInfo>();

	private PostTabCache() {
	}

	/**
	 * Returns the live map, not a copy, so a put by one caller is seen by every caller.
	 */
	static Map<String, PostTabInfo> getCache(Context context) {
		return cache;
	}
}
