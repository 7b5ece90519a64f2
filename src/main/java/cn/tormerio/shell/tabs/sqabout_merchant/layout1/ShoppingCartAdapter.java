package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

/**
 * Run after the area picked on SQAbout_MerchantLayout1DistrictFragment has been broadcast: goes back to the merchant list.
 */
final class ShoppingCartAdapter implements Runnable {

	final SQAbout_MerchantLayout1DistrictFragment fragment;

	ShoppingCartAdapter(SQAbout_MerchantLayout1DistrictFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Shows the root's last page again; the flag the receiver set then reloads the list.
		fragment.navigationFragment.showRootLastShowFragment();
	}
}
