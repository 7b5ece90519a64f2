/*
 * Runnable that Home_PageLayout6FragmentActivity.onHomePageChanged posts 1000 ms later when the
 * requested tab is not the current one; it pops the root fragment's stack back to the home page,
 * then opens the tab with the select flag set.
 */
package cn.tormerio.shell.home_page.layout6;

final class DelayedPopToRootAndSendTask implements Runnable {
    final Home_PageLayout6FragmentActivity activity;
    private final Home_PageLayout6Fragment  fragment;
    private final String                     tabId;
    private final int                        index;

    DelayedPopToRootAndSendTask(Home_PageLayout6FragmentActivity activity, Home_PageLayout6Fragment fragment, String tabId, int index) {

        this.activity = activity;
        this.fragment = fragment;
        this.tabId = tabId;
        this.index = index;
    }

    @Override
    public final void run() {

        activity.rootFragment.popToRoot();
        fragment.sendDirect(tabId, index, true);
    }
}
