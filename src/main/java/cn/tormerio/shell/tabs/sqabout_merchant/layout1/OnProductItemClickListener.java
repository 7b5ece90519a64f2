package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

/**
 * Told which product row of ProductListAdapter was tapped.
 */
public interface OnProductItemClickListener {
	/**
	 * position is the tapped row's index in ProductListAdapter.
	 */
	void doOnClick(int position);
}
