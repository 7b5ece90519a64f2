/*
 * Deferred task posted by onHomePageChanged: it calls popToRoot on the activity's root fragment
 * first, then asks the layout-10 fragment for a one-level sendDirect to the stored tab id and
 * index.
 */
package cn.tormerio.shell.home_page.layout10;

final class PopToRootSendRunnable implements Runnable {
	final Home_PageLayout10FragmentActivity activity;
	private final Home_PageLayout10Fragment fragment;
	private final String tabId;
	private final int index;

	PopToRootSendRunnable(final Home_PageLayout10FragmentActivity activity, final Home_PageLayout10Fragment fragment,  
			final String tabId, final int index) {
		this.activity = activity;
		this.fragment = fragment;
		this.tabId = tabId;
		this.index = index;
	}

	@Override
	public final void run() {
		// 还原第一个页面
		activity.rootFragment.popToRoot();
		fragment.sendDirect(tabId, index, true);
	}
}
