/*
 * Runnable posted by the activity's onHomePageChanged: it returns the stack to the root fragment,
 * then asks that fragment to open the tab with popLocal true.
 */
package cn.tormerio.shell.home_page.layout13;

// 用来pop和sendDirect的Runnable
final class PopAndSendDirect implements Runnable {
	private final Home_PageLayout13Fragment fragment;
	final Home_PageLayout13FragmentActivity  activity;
	private final String customizedTabId;
	private final int index;

	PopAndSendDirect(Home_PageLayout13FragmentActivity act, Home_PageLayout13Fragment fragment,
			String customizedTabId, int index) {
		this.activity = act;
		this.fragment = fragment;
		this.customizedTabId = customizedTabId;
		this.index = index;
	}

	@Override
	public final void run() {
		// Popping first means the tab fragment pushed by sendDirect sits directly on the root.
		activity.rootFragment.popToRoot();
		fragment.sendDirect(customizedTabId, index, true);
	}
}
