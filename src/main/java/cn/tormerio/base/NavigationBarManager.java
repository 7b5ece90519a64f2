package cn.tormerio.base;

import android.os.Bundle;

/**
 * Gives the pages of a host activity the navigation stack they are shown in.
 */
public class NavigationBarManager {

	private final MainBaseActivity activity;

	public NavigationBarManager(MainBaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * The navigation stack on screen: the host's root fragment; null when the host has none.
	 */
	public NavigationController getCurrentController() {
		// Checked on every call, so a root fragment set later is found; each call returns a new
		// controller.
		if (!(activity instanceof AppsFragmentActivity) || ((AppsFragmentActivity) activity).rootFragment == null) {
			return null;
		}
		return new NavigationController(((AppsFragmentActivity) activity).rootFragment);
	}

	/**
	 * Answers the page that opened the pages on top of it: a root fragment shows again the page it
	 * showed last from its tab list. The extra is not read by this app's pages.
	 */
	public void performNavigationResponse(NavigationController controller, AppsNormalFragment fragment, Bundle extra) {
		// Other fragments are left as they are, and the controller is not read.
		if (fragment instanceof AppsRootFragment) {
			((AppsRootFragment) fragment).showRootLastShowFragment();
		}
	}
}
