/*
 * A delayed tab switch for the layout-21 activity: it pops the activity's fragment stack back to
 * the root, then sends the root fragment to the tab and position with true.
 */
package cn.tormerio.shell.home_page.layout21;

final class TabSwitchTask implements Runnable {
    final Home_PageLayout21FragmentActivity activity;
    private final Home_PageLayout21Fragment fragment;
    private final String tabId;
    private final int position;

    TabSwitchTask(Home_PageLayout21FragmentActivity act, Home_PageLayout21Fragment f, String id, int pos) {
        activity = act;
        fragment = f;
        tabId = id;
        position = pos;
    }

    @Override
    public final void run() {
        activity.rootFragment.popToRoot();
        fragment.sendDirect(tabId, position, true);
    }
}
