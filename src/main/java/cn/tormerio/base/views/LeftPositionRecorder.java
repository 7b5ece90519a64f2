/*
 * Pre-draw hook that writes one category item's current left coordinate into the adapter's leftMap
 * under its position, refreshing the value before each draw.
 */
package cn.tormerio.base.views;

import android.view.View;
import android.view.ViewTreeObserver;

final class LeftPositionRecorder
  implements ViewTreeObserver.OnPreDrawListener
{
  final CategoryAdapter adapter;
  private final View view;
  private final int position;

  LeftPositionRecorder(CategoryAdapter categoryAdapter, int position, View view)
  {
    this.adapter = categoryAdapter;
    this.position = position;
    this.view = view;
  }

  public final boolean onPreDraw()
  {
    this.adapter.leftMap.put(Integer.valueOf(this.position), Integer.valueOf(this.view.getLeft()));
    // Returning true lets the draw go ahead.
    return true;
  }
}
