/*
 * Runnable posted with a 500 ms delay after a tab is selected: when run, it pops the chosen tab's
 * container back to its root fragment and, for tab indexes of 5 or more, has that root fragment
 * open the tab with the matched customize id.
 */
package cn.tormerio.shell.home_page.layout15;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsMoreFragment;

final class DeferredTabSwitch implements Runnable {
	final Home_PageLayout15FragmentActivity activity;
    private final AppsFragmentContainerActivity containerActivity;
    private final int tabIndex;
    private final String customizeTabId;

    DeferredTabSwitch(Home_PageLayout15FragmentActivity activity,
            AppsFragmentContainerActivity containerActivity, int tabIndex, String customizeTabId) {
        this.activity = activity;
        this.containerActivity = containerActivity;
        this.tabIndex = tabIndex;
        this.customizeTabId = customizeTabId;
    }

    @Override
    public final void run() {
        containerActivity.rootFragment.popToRoot();
        // Indexes 5 and up are reached through the "more" slot, so the root fragment here is cast
        // to AppsMoreFragment; the cast fails if it is any other type.
        if (tabIndex >= 5) {
            ((AppsMoreFragment) containerActivity.rootFragment).sendDirect(customizeTabId, true);
        }
    }
}
