/*
 * Opens the gallery detail for the left cell of one adapter row. On a click it checks that the
 * row's inner list has a non-null first entry, then pushes a Photo_GalleryLayout2_Detail_Fragment
 * carrying that entry's tabContentId and the owner's customizeTabId.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout2;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.vo.nh.AppsPhotoInfors;
import cn.tormerio.base.vo.nh.AppsPhotoInforsList;

final class FirstItemClickListener implements View.OnClickListener {

    final PhotoGalleryAdapter adapter;

    private final int position;

    FirstItemClickListener(PhotoGalleryAdapter adapter, int pos) {
        this.adapter = adapter;
        position = pos;
    }

    @Override
    public final void onClick(View view) {
        // Mirrors the test getView uses to show the left cell, so entry 0 is known to exist before
        // it is read.
        if ((((AppsPhotoInforsList) adapter.listObject.get(position)).getAppsPhotoInforsList() != null && ((AppsPhotoInforsList) adapter.listObject.get(position)).getAppsPhotoInforsList().size() > 0 && ((AppsPhotoInforsList) adapter.listObject.get(position)).getAppsPhotoInforsList().get(0) != null)) {
            // 进入图集详情
            Photo_GalleryLayout2_Detail_Fragment detail = new Photo_GalleryLayout2_Detail_Fragment();
            Bundle data = new Bundle();
            data.putString("tabContentId", ((AppsPhotoInfors) ((AppsPhotoInforsList) adapter.listObject.get(position)).getAppsPhotoInforsList().get(0)).getTabContentId());
            // These keys must match the ones the detail fragment reads in onCreateView.
            data.putString("customizeTabId", adapter.owner.fragmentInfo.getCustomizeTabId());
            detail.setArguments(data);
            adapter.owner.pushNext(detail, true);
        }
    }
}
