/*
 * Delayed tab switch posted by Home_PageLayout11FragmentActivity.onHomePageChanged: run first pops
 * back to the root fragment, then calls sendDirect with the stored tab id and position and
 * pushNext true.
 */
package cn.tormerio.shell.home_page.layout11;

final class TabSelectTask implements Runnable {


	private final Home_PageLayout11Fragment fragment;//根fragment
	private final String tabId;
	private final int index;
	final Home_PageLayout11FragmentActivity activity;

	TabSelectTask(Home_PageLayout11FragmentActivity fragmentActivity,Home_PageLayout11Fragment rootFragment, String customizedName,int postion) {
		activity = fragmentActivity;
		fragment = rootFragment;
		tabId = customizedName;
		index = postion;
	}

	@Override
        public final void run() {
			activity.rootFragment.popToRoot();
			fragment.sendDirect(tabId, index, true);
        }
}
