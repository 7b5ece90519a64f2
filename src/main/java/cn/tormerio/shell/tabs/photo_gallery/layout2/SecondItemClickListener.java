/*
 * Opens the gallery detail for the right cell of one adapter row. When the row's inner list has at
 * least two entries and entry 1 is non-null, it pushes a Photo_GalleryLayout2_Detail_Fragment with
 * entry 1's tabContentId and the owner's customizeTabId.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout2;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.vo.nh.AppsPhotoInfors;
import cn.tormerio.base.vo.nh.AppsPhotoInforsList;

final class SecondItemClickListener implements View.OnClickListener {

    final PhotoGalleryAdapter adapter;

    private final int position;


    SecondItemClickListener(PhotoGalleryAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public final void onClick(View view) {
        // Mirrors getView's right-cell test, so entry 1 is known to exist before it is read; for a
        // row with a single entry the click does nothing.
        if ((((AppsPhotoInforsList) adapter.listObject.get(position)).getAppsPhotoInforsList() != null && ((AppsPhotoInforsList) adapter.listObject.get(position)).getAppsPhotoInforsList().size() >= 2 && ((AppsPhotoInforsList) adapter
                .listObject.get(position)).getAppsPhotoInforsList().get(1) != null)) {
            // 进入图集详情
            Photo_GalleryLayout2_Detail_Fragment detail = new Photo_GalleryLayout2_Detail_Fragment();
            Bundle data = new Bundle();
            data.putString("tabContentId", ((AppsPhotoInfors) ((AppsPhotoInforsList) adapter.listObject.get(position)).getAppsPhotoInforsList().get(1)).getTabContentId());
            data.putString("customizeTabId", adapter.owner.fragmentInfo.getCustomizeTabId());
            detail.setArguments(data);
            adapter.owner.pushNext(detail, true);
        }
    }
}
