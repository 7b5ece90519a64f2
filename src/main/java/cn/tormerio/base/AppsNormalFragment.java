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
	 * A page of the parent's stack; pushNext then gives it the activity and container.
	 */
	public AppsNormalFragment(AppsRootFragment parent, int container) {
		super();
		navigationFragment = parent;
	}
}
