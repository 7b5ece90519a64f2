package cn.tormerio.shell.tabs.photo_gallery.base;

import android.view.View;

import java.util.TimerTask;

/**
 * One slideshow step, run by the detail's timer: shows the next picture on the main thread
 * (through the play button's view).
 */
final class SlideshowTask extends TimerTask {
	final Photo_Gallery_LayoutDetailFragment fragment;
	final View view;

	SlideshowTask(Photo_Gallery_LayoutDetailFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void run() {
		// TimerTask runs on the timer's thread; posting moves showNextPage to the view's UI
		// thread, where views may change.
		view.post(new Runnable() {
			public void run() {
				fragment.showNextPage();
			}
		});
	}
}
