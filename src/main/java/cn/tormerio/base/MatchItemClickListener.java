/*
 * Turns a click on a match page into onItemSelected on the adapter's pageListener, with the
 * position fixed at creation; with no listener set, the click is dropped.
 */
package cn.tormerio.base;

import android.view.View;

final class MatchItemClickListener implements View.OnClickListener {
    final AppsMatchShowViewPageAdapter adapter;
    private final int position;

    MatchItemClickListener(AppsMatchShowViewPageAdapter a, int p) {
        adapter = a;
        position = p;
    }

    public final void onClick(View v) {
        if (adapter.pageListener != null) {
            adapter.pageListener.onItemSelected(position);
        }
    }
}
