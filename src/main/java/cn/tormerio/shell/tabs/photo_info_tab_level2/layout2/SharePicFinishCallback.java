/*
 * Image callback passed when the share picture is prefetched after a successful reply. It keeps
 * the detail fragment, but onImageLoaded does nothing with the result.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout2;

import cn.tormerio.base.utilities.ImageCallback;

final class SharePicFinishCallback implements ImageCallback {

    final Photo_Info_Tab_Level2Layout2DetailFragment fragment;

    @Override
    public final void onImageLoaded(Object obj, String s)
    {
    }

    SharePicFinishCallback(Photo_Info_Tab_Level2Layout2DetailFragment photo_info_tab_level2layout2detailfragment)
    {
        fragment = photo_info_tab_level2layout2detailfragment;
    }
}
