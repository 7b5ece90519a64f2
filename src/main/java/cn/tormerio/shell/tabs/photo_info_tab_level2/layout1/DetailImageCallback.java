/*
 * Image callback the detail fragment passes when loading the share picture of a freshly downloaded
 * page; its handler does nothing with the result.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout1;

import cn.tormerio.base.utilities.ImageCallback;

final class DetailImageCallback
  implements ImageCallback
{
  final Photo_Info_Tab_Level2Layout1DetailFragment fragment;

  DetailImageCallback(Photo_Info_Tab_Level2Layout1DetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onImageLoaded(Object paramObject, String paramString)
  {
  }
}
