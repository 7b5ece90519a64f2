package cn.tormerio.shell.home_page.layout20;

/**
 * Deferred tab switch posted from onHomePageChanged: pops the stack back to the root, then sends
 * the tab on with a true flag.
 */
final class TabSwitchTask implements Runnable {
	final Home_PageLayout20FragmentActivity activity;
	private final Home_PageLayout20Fragment fragment;
	private final String tabId;
	private final int position;

	TabSwitchTask(Home_PageLayout20FragmentActivity activity, Home_PageLayout20Fragment fragment, String tabId, int position) {
		this.activity = activity;
		this.fragment = fragment;
		this.tabId = tabId;
		this.position = position;
	}

	@Override
	public final void run() {
		// The stack popped is the activity's rootFragment, not this fragment's; the tab is sent
		// only after the pop.
		activity.rootFragment.popToRoot();
		fragment.sendDirect(tabId, position, true);
	}
}
