/*
 * Pre-draw hook that scrolls the category bar once to the selected category, using the offset the
 * category adapter recorded for it.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.base;

import android.view.ViewTreeObserver;

final class SelectPositionScrollListener
  implements ViewTreeObserver.OnPreDrawListener
{
  final Photo_Info_Tab_Level2Layout_Choose_BaseFragment fragment;

  SelectPositionScrollListener(Photo_Info_Tab_Level2Layout_Choose_BaseFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final boolean onPreDraw() {
    // Runs only while isScrooto is set and an offset exists for the selection; clearing the flag
    // stops later frames from scrolling again.
    if ((this.fragment.mSelectposition < this.fragment.mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets.size()) && (this.fragment.isScrooto)){
    	int temp =  (Integer) this.fragment.mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets.get(this.fragment.mSelectposition);
    	this.fragment.mAppsChooseView.scrollByOffset(temp);

      this.fragment.isScrooto = false;
    }
    return true;
  }
}
