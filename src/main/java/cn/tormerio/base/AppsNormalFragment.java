package cn.tormerio.base;

import android.annotation.SuppressLint;

/**
 * A page pushed on a tab's stack (detail, zoom, map pages); all it needs is in AppsFragment.
 */
@SuppressLint("ValidFragment")
public class AppsNormalFragment extends AppsFragment {

	/**
	 * Empty constructor for the system to recreate the page after its state was saved; activity
	 * and container are not set.
	 */
	public AppsNormalFragment() {
		super();
	}

	public AppsNormalFragment(AppsFragmentActivity activity, int container) {
		super(activity, container);
	}

	/** A page opened from a tab's root page: it shares the root's activity and stack. */
	public AppsNormalFragment(AppsRootFragment rootFragment, int container) {
		super(rootFragment.currentFragmentActivity, container);
		navigationFragment = rootFragment;
	}
}
