package cn.tormerio.shell.tabs.photo_gallery.layout1;

import android.os.Handler;
import android.os.Message;

/**
 * Slideshow of the album view: each message 1 shows the next picture (after the last, the first)
 * and sends the next message 3 seconds later; stopping removes the pending message.
 */
final class SlideshowHandler extends Handler {
	final Photo_GalleryLayout1_Detail_Fragment fragment;

	SlideshowHandler(Photo_GalleryLayout1_Detail_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// With no detail loaded, nothing is re-sent, so the slideshow chain ends here.
		if (msg.what != 1 || fragment.photoDetail == null) {
			return;
		}
		int count = fragment.photoDetail.getPhotoGalleryDetailVOList().size();
		int next = fragment.viewPager.getCurrentItem() + 1;
		// With 5 pictures, from index 4 next is 5, which is not below 5, so it goes back to 0.
		fragment.viewPager.setCurrentItem(next < count ? next : 0, true);
		sendEmptyMessageDelayed(1, 3000);
	}
}
