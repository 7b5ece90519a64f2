/*
 * A deferred navigation step: when run, it pops the activity's fragment stack back to root, then
 * asks the home fragment to open the given tab as a root-level send.
 */
package cn.tormerio.shell.home_page.layout17;

class PopToRootAndSend implements Runnable {

	private final Home_PageLayout17FragmentActivity activity;
	private final Home_PageLayout17Fragment fragment;
	private final String tabId;
	private final int tabIndex;

	PopToRootAndSend(Home_PageLayout17FragmentActivity activity, Home_PageLayout17Fragment fragment,
			String tabId, int index) {
		this.activity = activity;
		this.fragment = fragment;
		this.tabId = tabId;
		this.tabIndex = index;
	}

	@Override
	public final void run() {
		activity.rootFragment.popToRoot();
		fragment.sendDirect(tabId, tabIndex, true);
	}
}
