/*
 * Runnable that pops the activity's root fragment back to its root and then sends the fragment to
 * the tab given by id and index; the activity posts it on a delayed Handler.
 */
package cn.tormerio.shell.home_page.layout9;

final class DelayedTabSelector implements Runnable {
 
	final Home_PageLayout9FragmentActivity activity;
	private final Home_PageLayout9Fragment fragment;
	private final String tabId;
	private final int tabIndex;

	DelayedTabSelector(Home_PageLayout9FragmentActivity activity, Home_PageLayout9Fragment fragment, String tabId, int tabIndex) {
		this.activity = activity;
		this.fragment = fragment;
		this.tabId = tabId;
		this.tabIndex = tabIndex;
	}

	@Override
	public final void run() {
		activity.rootFragment.popToRoot();
		// Passing true takes sendDirect's selecting branch rather than forwarding to the More
		// page.
		fragment.sendDirect(tabId, tabIndex, true);
	}
}
