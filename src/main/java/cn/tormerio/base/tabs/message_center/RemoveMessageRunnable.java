/*
 * Removes one message from the list fragment's provider by its id, then refreshes the adapter. As
 * a Runnable, it does this whenever it is later run, not when it is constructed.
 */
package cn.tormerio.base.tabs.message_center;

import cn.tormerio.apn.client.Message2;

final class RemoveMessageRunnable implements Runnable {
    final Message_CenterLayoutBaseFragment fragment;
    private final Message2 message;

    RemoveMessageRunnable(Message_CenterLayoutBaseFragment fragment, Message2 message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void run() {
        fragment.messProvider.removeMessage(message.getId());
        fragment.listAdapter.notifyDataSetChanged();
    }
}
