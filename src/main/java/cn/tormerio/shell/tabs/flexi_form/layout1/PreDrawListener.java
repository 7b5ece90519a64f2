package cn.tormerio.shell.tabs.flexi_form.layout1;

import android.view.ViewTreeObserver;

/**
 * Places the submit button once the form has been measured: on the first draw after a resume it
 * is centred in its row (the widths read 0 before that).
 */
final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final Flexi_FormLayout1Fragment fragment;

	PreDrawListener(Flexi_FormLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreDraw() {
		// Runs once each time isScrooto is set true; returning true still lets the frame draw.
		if (fragment.isScrooto) {
			fragment.isScrooto = false;
			fragment.AdjustSumbitBtPosition(2);
		}
		return true;
	}
}
