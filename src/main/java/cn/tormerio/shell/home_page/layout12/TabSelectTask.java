/*
 * Delayed tab switch posted by Home_PageLayout12FragmentActivity.onHomePageChanged: run first pops
 * back to the root fragment, then calls sendDirect with the stored tab id and position and
 * pushNext true.
 */
package cn.tormerio.shell.home_page.layout12;

final class TabSelectTask implements Runnable {


	private final Home_PageLayout12Fragment fragment;//根fragment
	private final String tabId;
	private final int index;
	final Home_PageLayout12FragmentActivity activity;

	TabSelectTask(Home_PageLayout12FragmentActivity fragmentActivity,Home_PageLayout12Fragment rootFragment, String customizedName,int postion) {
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
