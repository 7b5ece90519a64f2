/*
 * Turns a long press on a list row into a request to the list fragment to delete that row with an
 * animation, passing the row view and its position.
 */
package cn.tormerio.base.tabs.message_center;

import android.view.View;
import android.widget.AdapterView;

final class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final Message_CenterLayoutBaseFragment fragment;

    MessageItemLongClickListener(Message_CenterLayoutBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> arg0, View view,
            int position, long arg3) {
        fragment.deleteItemWithAnimation(view, position);
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
