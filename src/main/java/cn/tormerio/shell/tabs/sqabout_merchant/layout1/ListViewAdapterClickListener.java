package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

/**
 * Told which advertised merchant of the banner row was tapped.
 */
public interface ListViewAdapterClickListener {
	/**
	 * index counts in the advertised merchants' list, not in the list rows.
	 */
	void sqAbout_MerchantLayout1ListViewAdapterDidClick(SQAbout_MerchantLayout1ListViewAdapter listAdapter, int index);
}
