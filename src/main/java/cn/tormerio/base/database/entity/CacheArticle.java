package cn.tormerio.base.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One cached server reply, addressed by url and tabId plus the optional key1 and key2. The column
 * names are also written in the raw SQL of AppsCacheManager.
 */
@DatabaseTable(tableName = "tb_CacheArticle")
public class CacheArticle {
	/**
	 * Generated by the database on insert; a new object holds 0 until it is saved.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String json;
	@DatabaseField
	private int currentPage;
	/**
	 * Replies are found by url and tabId plus key1 and key2; renaming any field renames its column
	 * and breaks the raw SQL.
	 */
	@DatabaseField
	private String tabId;
	@DatabaseField
	private String url;
	@DatabaseField
	private String key1;
	@DatabaseField
	private String key2;

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setKey1(String key1) {
		this.key1 = key1;
	}

	public void setKey2(String key2) {
		this.key2 = key2;
	}
}
