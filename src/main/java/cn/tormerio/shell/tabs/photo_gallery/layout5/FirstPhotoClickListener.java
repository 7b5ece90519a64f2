/*
 * Builds a new slide-view fragment on each tap, gives it this tab's two ids in a Bundle and pushes
 * it onto the gallery fragment's navigation stack; the tapped view is not read.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout5;

import android.os.Bundle;
import android.view.View;

/**
 * Opens the album's pictures full size (the slide view) from a picture of the grid.
 */
final class FirstPhotoClickListener implements View.OnClickListener {
	final PhotoGalleryLayout5Adapter2 adapter;

	FirstPhotoClickListener(PhotoGalleryLayout5Adapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Photo_GalleryLayout5_Detail_Show_Fragment showFragment = new Photo_GalleryLayout5_Detail_Show_Fragment();
		Bundle bundle = new Bundle();
		// Both ids are read from the gallery fragment at tap time, so they follow its current
		// values rather than those when the listener was made.
		bundle.putString("tabContentId", adapter.fragment.tabContentId);
		bundle.putString("customizeTabId", adapter.fragment.customizeTabId);
		showFragment.setArguments(bundle);
		adapter.fragment.navigationFragment.pushNext(showFragment, true);
	}
}
