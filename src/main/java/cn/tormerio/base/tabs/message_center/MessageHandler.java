/*
 * Receives a message carrying a message id, sets that message's status to 0 in the provider and
 * refreshes the list adapter. It then scrolls to the bottom when the order is ascending, and to
 * the top otherwise.
 */
package cn.tormerio.base.tabs.message_center;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final FragmentHolder holder;

    MessageHandler(FragmentHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        try {
            // obj carries the id of the message to update
            Long localLong = (Long) paramMessage.obj;
            // If obj is null or not a Long, this throws and the exception is only logged, so the
            // list is neither refreshed nor scrolled.
            holder.fragment.messProvider.setMessageStatus(localLong.longValue(), 0);
            holder.fragment.listAdapter.notifyDataSetChanged();
            if (holder.fragment.isAccendingOrder()) {
                holder.fragment.scrollMyListViewToBottom();
            } else {
                holder.fragment.scrollMyListViewToTop();
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        super.handleMessage(paramMessage);
    }
}
