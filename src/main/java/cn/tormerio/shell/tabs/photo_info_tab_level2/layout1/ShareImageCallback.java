/*
 * Image callback the detail fragment passes when loading the share picture of a page read from the
 * cache; its handler is empty.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout1;

import cn.tormerio.base.utilities.ImageCallback;

final class ShareImageCallback
  implements ImageCallback
{
  final Photo_Info_Tab_Level2Layout1DetailFragment fragment;

  ShareImageCallback(Photo_Info_Tab_Level2Layout1DetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onImageLoaded(Object paramObject, String paramString) {
}
}
