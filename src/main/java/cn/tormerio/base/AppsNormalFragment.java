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

	/**
	 * A page opened from a tab's root fragment: it runs in the same activity, with the root as
	 * its navigation fragment.
	 */
	public AppsNormalFragment(AppsRootFragment parent, int container) {
		super(parent.currentFragmentActivity, container);
		navigationFragment = parent;
	}
}
