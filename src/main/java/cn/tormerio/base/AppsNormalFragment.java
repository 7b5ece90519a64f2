package cn.tormerio.base;

import android.annotation.SuppressLint;

/**
 * A page pushed on a tab's stack (detail, zoom, map pages); all it needs is in AppsFragment.
 */
@SuppressLint("ValidFragment")
public class AppsNormalFragment extends AppsFragment {

	public AppsNormalFragment() {
		super();
	}

	public AppsNormalFragment(AppsFragmentActivity activity, int container) {
		super(activity, container);
	}

	/** A page pushed by the tab's root fragment, which it goes back through. */
	public AppsNormalFragment(AppsRootFragment fragment, int container) {
		super();
		setNavigationFragment(fragment);
	}
}
