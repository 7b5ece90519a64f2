package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

/**
 * Settings of a post tab kept in PostTabCache: the tab that opens a post's publisher.
 */
final class PostTabInfo {
	/**
	 * Matches the key the entry is stored under in PostTabCache.
	 */
	String customizeTabId;
}
