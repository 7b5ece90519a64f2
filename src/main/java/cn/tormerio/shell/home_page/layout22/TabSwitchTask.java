/*
 * Delayed tab switch posted by the layout-22 activity. run pops the activity's root fragment to
 * its root, then calls sendDirect with the stored tab id, index and true.
 */
package cn.tormerio.shell.home_page.layout22;

final class TabSwitchTask implements Runnable {
	private final Home_PageLayout22Fragment fragment;
	private final int position;
	private final String tabId;
	final Home_PageLayout22FragmentActivity activity;
	
	TabSwitchTask(Home_PageLayout22FragmentActivity activity, Home_PageLayout22Fragment fragment, String tabId, int position) {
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
