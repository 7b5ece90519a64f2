package cn.tormerio.apn.client;

/**
 * Reloads the pager's current window and message count when the store
 * reports a change.
 */
final class PageRefreshListener implements TaskCallback {

    final MessagePager pager;

    PageRefreshListener(MessagePager listModel) {
        this.pager = listModel;
    }

    @Override
    public final void onFinished() {
        int index = pager.currentIndex;
        pager.loadWindow(index);
        pager.totalCount = pager.store.countMessages(pager.key);
    }
}
