package cn.tormerio.shell.tabs.photo_gallery.layout3;

import android.os.Handler;
import android.os.Message;

/**
 * Slideshow of the gallery: each message 1 shows the next album (after the last, the first) and
 * sends the next message 3 seconds later; stopping removes the pending message.
 */
final class PhotoGalleryHandler extends Handler {
	final Photo_GalleryLayout3Fragment fragment;

	PhotoGalleryHandler(Photo_GalleryLayout3Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Returning here ends the slideshow, since no next message is queued.
		if (msg.what != 1 || fragment.PhotoFristList == null) {
			return;
		}
		int next = fragment.mViewPager.getCurrentItem() + 1;
		// With 4 albums, item 3 wraps to 0.
		fragment.mViewPager.setCurrentItem(next < fragment.PhotoFristList.size() ? next : 0, true);
		sendEmptyMessageDelayed(1, 3000);
	}
}
