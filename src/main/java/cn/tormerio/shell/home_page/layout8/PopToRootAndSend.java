/*
 * Delayed task from onHomePageChanged: pops the activity's root fragment stack back to its root,
 * then asks the home fragment to route to the tab with popToRoot true.
 */
package cn.tormerio.shell.home_page.layout8;

final class PopToRootAndSend implements Runnable {
	PopToRootAndSend(Home_PageLayout8FragmentActivity parent,
			Home_PageLayout8Fragment startFragment, String currentTabId, int i) {
		activity = parent;
		tabId = currentTabId;
		index = i;
		fragment = startFragment;
	}

	@Override
	public final void run() {
		activity.rootFragment.popToRoot();
		fragment.sendDirect(tabId, index, true);
	}

	final Home_PageLayout8FragmentActivity activity;
	private final String tabId;

	private final int index;

	private final Home_PageLayout8Fragment fragment;
}
