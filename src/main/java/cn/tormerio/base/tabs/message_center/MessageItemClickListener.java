/*
 * Opens a detail screen when a list row is tapped, but only if the fragment has a detail view. It
 * fetches the message at the tapped position and pushes a new detail fragment for it. It then
 * records the tapped view and position on the list fragment, marks the message read and refreshes
 * the list.
 */
package cn.tormerio.base.tabs.message_center;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

import cn.tormerio.apn.client.Message2;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final Message_CenterLayoutBaseFragment fragment;

    MessageItemClickListener(Message_CenterLayoutBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        if(fragment.isHaveDetailView()) {
            // Start time for the log line below, which reports in milliseconds how long building
            // and pushing the detail screen took.
            Calendar calendar = Calendar.getInstance();
            Message2 message = fragment.messProvider.getMessage(position);
            // If there is no message at that position, nothing happens: no navigation and no read
            // mark.
            if (message != null) {
                MessageDetailLayoutBaseFragment localMessageDetailLayoutBaseFragment = new MessageDetailLayoutBaseFragment();
                localMessageDetailLayoutBaseFragment.setMessage(message);
                fragment.pushNext(localMessageDetailLayoutBaseFragment, true);
                Log.i("xxx", "time spend:" + (Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis()));

                fragment.lastSelectedView = view;
                fragment.lastSelectedPos = position;
                // The message is marked read after the push, and the following
                // notifyDataSetChanged redraws the rows.
                fragment.messProvider.markRead(position);

                fragment.listAdapter.notifyDataSetChanged();
            }
        }
    }
}
