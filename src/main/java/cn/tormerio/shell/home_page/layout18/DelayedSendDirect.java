/*
 * Runnable that the activity posts when switching tabs: when it runs, it pops the root fragment's
 * stack back to the root, then asks the home fragment to open the tab at the stored index with
 * isAndroid true.
 */
package cn.tormerio.shell.home_page.layout18;

final class DelayedSendDirect implements Runnable {
    final Home_PageLayout18FragmentActivity activity;
    private final Home_PageLayout18Fragment fragment;
    private final String tabId;
    private final int index;

    DelayedSendDirect(Home_PageLayout18FragmentActivity activity,
            Home_PageLayout18Fragment fragment, String customizedTabId, int index) {
        this.activity = activity;
        this.fragment = fragment;
        this.tabId = customizedTabId;
        this.index = index;
    }

    @Override
    public final void run() {
        activity.rootFragment.popToRoot();
        fragment.sendDirect(tabId, index, true);
    }
}
