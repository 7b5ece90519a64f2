package cn.tormerio.base.tabs.config;

/**
 * Describes one tab of the collection page: its tab name, layout, id, title, and the class names
 * of its list adapter and detail fragment.
 */
public class TabConfig {
	public String sysTabName;
	public String layout;
	public String tabId;
	public String title;
	public String adapterClassName;
	public String detailClassName;

	/**
	 * All six are stored as given, with no checks; adapterClassName and detailClassName hold class
	 * names as plain strings.
	 */
	public TabConfig(String sysTabName, String layout, String tabId, String title,
			String adapterClassName, String detailClassName) {
		this.sysTabName = sysTabName;
		this.layout = layout;
		this.tabId = tabId;
		this.title = title;
		this.adapterClassName = adapterClassName;
		this.detailClassName = detailClassName;
	}
}
