package cn.tormerio.shell.more.layout2;

import android.view.ViewTreeObserver;

/**
 * Once the first row has been laid out, takes its height as itemHeigth and sizes the list to
 * its rows; runs once per initView.
 */
final class HeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final MoreLayout2Fragment fragment;

	HeightPreDrawListener(MoreLayout2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreDraw() {
		// getChildCount() is 0 before the first layout, so the height comes from a real row.
		// isScrooto makes this run once.
		if (fragment.isScrooto && fragment.lv.getChildCount() > 0) {
			fragment.isScrooto = false;
			fragment.itemHeigth = fragment.lv.getChildAt(0).getHeight();
			fragment.setListViewGetHeight(fragment.lv);
			fragment.lv.requestLayout();
		}
		return true;
	}
}
