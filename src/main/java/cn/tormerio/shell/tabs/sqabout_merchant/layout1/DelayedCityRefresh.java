package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

/**
 * Run after the area picked on SQAbout_MerchantLayout1CityFragment has been broadcast: goes back to the merchant list.
 */
final class DelayedCityRefresh implements Runnable {

	final SQAbout_MerchantLayout1CityFragment fragment;

	DelayedCityRefresh(SQAbout_MerchantLayout1CityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Shows the root's last page again; the flag the receiver set then reloads the list.
		fragment.navigationFragment.showRootLastShowFragment();
	}
}
