/*
 * Runnable that Home_PageLayout6Fragment.sendDirect posts 50 ms after calling select(4); it
 * forwards the tab id and flag to the fragment held for the More tab.
 */
package cn.tormerio.shell.home_page.layout6;

import cn.tormerio.base.AppsMoreFragment;

final class DelayedMoreFragmentSendTask implements Runnable {
    final Home_PageLayout6Fragment fragment;
    private final String            tabId;
    private final boolean           directFlag;

    DelayedMoreFragmentSendTask(Home_PageLayout6Fragment fragment, String tabId, boolean directFlag) {

        this.fragment = fragment;
        this.tabId = tabId;
        this.directFlag = directFlag;
    }

    @Override
    public final void run() {

        // moreFragment is read when the task runs, not when it is built, so it sees the fragment
        // that select(4) stored.
        AppsMoreFragment moreFragment = (AppsMoreFragment) fragment.moreFragment;
        System.out.println("ID:" + tabId + "should:" + directFlag);
        moreFragment.sendDirect(tabId, directFlag);

    }
}
