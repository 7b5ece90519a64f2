/*
 * Handles a tap on the first album cell of one adapter row. On click it reads the row's
 * AppsPhotoInforsList at the stored position; if entry 0 exists, it opens a detail fragment. That
 * fragment gets the entry's tabContentId and the host fragment's customizeTabId, and is pushed
 * through the adapter's host fragment.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout6;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.vo.nh.AppsPhotoInforsList;

final class FirstItemClickListener implements View.OnClickListener {
    /**
     * This is the row index captured when the row was bound. onClick looks it up in
     * adapter.listObject at click time, so it refers to whatever item sits at that index then.
     */
    private final int position;
    final Photo_GalleryLayout6Adapter adapter;

    FirstItemClickListener(Photo_GalleryLayout6Adapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
    	// This is the same test the adapter uses to make firstContent visible. A null inner list,
    	// an empty one, or a null entry 0 makes the tap do nothing.
    	if(((AppsPhotoInforsList)adapter.listObject.get(position)).getAppsPhotoInforsList()!=null && ((AppsPhotoInforsList)adapter.listObject.get(position)).getAppsPhotoInforsList().size()>0 && ((AppsPhotoInforsList)adapter.listObject.get(position)).getAppsPhotoInforsList().get(0)!=null){
        	Photo_GalleryLayout6_Detail_Fragment f = new Photo_GalleryLayout6_Detail_Fragment();
        	Bundle args = new Bundle();
        	args.putString("tabContentId", ((AppsPhotoInforsList)adapter.listObject.get(position)).getAppsPhotoInforsList().get(0).getTabContentId());
        	args.putString("customizeTabId", adapter.fragment.fragmentInfo.getCustomizeTabId());
        	f.setArguments(args);
        	adapter.fragment.pushNext(f, true);
    	}
    }
}
