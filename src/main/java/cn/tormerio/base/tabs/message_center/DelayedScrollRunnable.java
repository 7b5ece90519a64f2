/*
 * Scrolls the message list to its newest message: to the bottom when the order is ascending,
 * otherwise to the top.
 */
package cn.tormerio.base.tabs.message_center;

/**
 * Scrolls the list to its newest message.
 */
final class DelayedScrollRunnable implements Runnable {
	final Message_CenterLayoutBaseFragment fragment;

	DelayedScrollRunnable(Message_CenterLayoutBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.isAccendingOrder()) {
			fragment.scrollMyListViewToBottom();
		} else {
			fragment.scrollMyListViewToTop();
		}
	}
}
