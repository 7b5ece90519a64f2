/*
 * Runnable posted by onHomePageChanged with a 1000 ms delay. It pops the activity's root fragment
 * to root and then calls sendDirect in its second phase with the saved tab id and index.
 */
package cn.tormerio.shell.home_page.layout19;

/**
 * 跳转到对应标签的任务 PopAndSendDirectTask
 */
final class PopAndSendDirectTask implements Runnable {
	private final int index;
	private final Home_PageLayout19Fragment fragment;
	private final String tabId;
	final Home_PageLayout19FragmentActivity activity;

	PopAndSendDirectTask(Home_PageLayout19FragmentActivity appsFragmentActivity, final Home_PageLayout19Fragment hp, final String customizeTabId, final int i) {
		activity = appsFragmentActivity;
		fragment = hp;
		tabId = customizeTabId;
		index = i;
	}

	@Override
	public final void run() {
		activity.rootFragment.popToRoot();
		fragment.sendDirect(tabId, index, true);
	}
}
