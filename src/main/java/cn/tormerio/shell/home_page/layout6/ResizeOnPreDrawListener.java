package cn.tormerio.shell.home_page.layout6;

import android.view.ViewTreeObserver;

import cn.tormerio.base.views.AppsImageView;

/**
 * Waits until the first watched picture has been laid out, then stops watching: the resize of
 * ResizeTextViewHeigth is done once per call.
 */
final class ResizeOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final Home_PageLayout6Fragment fragment;

	ResizeOnPreDrawListener(Home_PageLayout6Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreDraw() {
		// get(0) throws if AppsImageViewList is empty, so the list needs a picture before the
		// first draw.
		AppsImageView imageView = (AppsImageView) fragment.AppsImageViewList.get(0);
		if (fragment.isScrooto && imageView.getHeight() > 0) {
			fragment.isScrooto = false;
			imageView.getViewTreeObserver().removeOnPreDrawListener(this);
		}
		// Returning true lets every frame draw; the listener only removes itself.
		return true;
	}
}
