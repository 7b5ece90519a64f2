/*
 * Wraps a PopupWindow used as a drop-down menu of order statuses. The window is focusable and
 * outside-touchable, and a touch interceptor dismisses it on outside touches. Callers set the
 * content view, show it under an anchor view and dismiss it when an entry is picked.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.order;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

public final class StatusPopup {

    private PopupWindow popupWindow;
    private PopupTouchListener touchListener;

    public StatusPopup(Context context) {
        this.popupWindow = new PopupWindow(context);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        // An empty BitmapDrawable is set because, on older Android versions, a PopupWindow without
        // a background does not react to outside touches or the back key.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.touchListener = new PopupTouchListener(this, (byte) 0);
        this.popupWindow.setTouchInterceptor(this.touchListener);
    }

    public final void setPopupView(View view) {
        this.popupWindow.setContentView(view);
        // Width and height are fixed pixel sizes set together with the content view, so the popup
        // does not size itself to its content.
        this.popupWindow.setWidth(185);
        this.popupWindow.setHeight(353);
    }

    public final boolean isShowing() {
        PopupWindow pw = this.popupWindow;
        return pw == null ? false : pw.isShowing();
    }

    public final void dismiss() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    public final void showAsDropDown(View view) {
        if (this.popupWindow != null) {
            this.popupWindow.showAsDropDown(view, 0, 0);
        }
    }

}
