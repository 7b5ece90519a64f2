/*
 * Delayed tab switch that Home_PageLayout23FragmentActivity.onHomePageChanged posts with a 1000 ms
 * delay. run first pops the activity's root fragment to its root, then calls sendDirect with the
 * stored tab id, index and true.
 */
package cn.tormerio.shell.home_page.layout23;

final class DelayedTabSwitchTask implements Runnable {
	private final Home_PageLayout23Fragment fragment;
	private final int position;
	private final String tabId;
	final Home_PageLayout23FragmentActivity activity;

	DelayedTabSwitchTask(Home_PageLayout23FragmentActivity activity, Home_PageLayout23Fragment fragment, String tabId, int position) {
	    this.activity = activity;
	    this.fragment = fragment;
		this.tabId = tabId;
		this.position = position;
	}

	public final void run() {
		activity.rootFragment.popToRoot();
		fragment.sendDirect(tabId, position, true);
	}
}
