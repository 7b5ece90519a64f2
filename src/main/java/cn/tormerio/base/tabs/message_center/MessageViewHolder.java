/*
 * Holds references to the child views of one message list row as public fields, together with an
 * int state that callers read and write.
 */
package cn.tormerio.base.tabs.message_center;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class MessageViewHolder {
    public ImageView avatarView;
    public TextView titleView;
    public TextView timeView;
    public TextView contentView;
    public LinearLayout container;
    public ImageView arrowView;
    public ImageView unreadView;
    public ProgressBar progressBar;
    public Button detailButton;
    public Button deleteButton;

    private int state;

    public final int getState() {
        return this.state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    /**
     * A new holder starts with state 1 until setState changes it.
     */
    public MessageViewHolder() {
        this.state = 1;
    }
}
