/*
 * Runnable that pops the fragment stack back to its root, then asks the home-page fragment to
 * switch to the stored tab id and index with f true.
 */
package cn.tormerio.shell.home_page.layout3;

final class TabSwitchTask implements Runnable {
    private final String tabId;
    final Home_PageLayout3FragmentActivity activity;
    private final int tabIndex;
    private final Home_PageLayout3Fragment fragment;

    TabSwitchTask(Home_PageLayout3FragmentActivity ma, Home_PageLayout3Fragment f, String t, int arg) {
        activity = ma;
        fragment = f;
        tabId = t;
        tabIndex = arg;
    }

    @Override
    public final void run() {
        activity.rootFragment.popToRoot();
        fragment.sendDirect(tabId, tabIndex, true);
    }
}
