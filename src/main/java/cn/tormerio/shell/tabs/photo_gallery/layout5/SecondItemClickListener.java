/*
 * Handles a tap on the right cell of an adapter row. When the row has a second photo entry, it
 * opens a Photo_GalleryLayout5_Detail_Fragment for that entry with its tabContentId and the
 * hosting tab's customizeTabId, pushed onto the adapter's fragment.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout5;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.vo.nh.AppsPhotoInfors;
import cn.tormerio.base.vo.nh.AppsPhotoInforsList;

final class SecondItemClickListener implements View.OnClickListener {
	final PhotoGalleryLayout5Adapter adapter;
	/**
	 * Row index captured when the cell is bound; the row is looked up again on each click.
	 */
	private final int position;

	SecondItemClickListener(PhotoGalleryLayout5Adapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// size() >= 2 matches getView's test for showing the right cell, so taps on a blank right
		// slot are ignored.
		if (((AppsPhotoInforsList) adapter.listObject.get(position)).getAppsPhotoInforsList() != null
				&& ((AppsPhotoInforsList) adapter.listObject.get(position)).getAppsPhotoInforsList().size() >= 2
				&& ((AppsPhotoInforsList) adapter.listObject.get(position)).getAppsPhotoInforsList().get(1) != null) {
			Photo_GalleryLayout5_Detail_Fragment photo_GalleryLayout5_Detail_Fragment = 
					new Photo_GalleryLayout5_Detail_Fragment(adapter.fragment);

			Bundle bundle = new Bundle();
			bundle.putString("tabContentId", ((AppsPhotoInfors) ((AppsPhotoInforsList) adapter.listObject.get(position)).getAppsPhotoInforsList().get(1)).getTabContentId());
			bundle.putString("customizeTabId", adapter.fragment.fragmentInfo.getCustomizeTabId());
			photo_GalleryLayout5_Detail_Fragment.setArguments(bundle);
			adapter.fragment.pushNext(photo_GalleryLayout5_Detail_Fragment, true);
		}
	}
}
