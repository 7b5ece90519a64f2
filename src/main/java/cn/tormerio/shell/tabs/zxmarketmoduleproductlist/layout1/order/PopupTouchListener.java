/*
 * Closes a StatusPopup when a touch lands outside it; the popup window reports such touches as
 * ACTION_OUTSIDE because it is set outside-touchable.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.order;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {

    final StatusPopup popup;

    private PopupTouchListener(StatusPopup statusPopup) {
        popup = statusPopup;
    }

    /**
     * The byte argument is ignored; this constructor only reaches the private one.
     */
    PopupTouchListener(StatusPopup statusPopup, byte b) {
        this(statusPopup);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.dismiss();
        }
        // Returning false leaves every touch, the outside one included, to the window's own
        // handling.
        return false;
    }
}
