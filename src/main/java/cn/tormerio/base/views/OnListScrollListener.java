/*
 * Marker interface that adds nothing to AbsListView's scroll listener callbacks.
 */
package cn.tormerio.base.views;

import android.widget.AbsListView;

public abstract interface OnListScrollListener extends AbsListView.OnScrollListener {
}
