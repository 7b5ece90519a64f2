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
	 * For pages pushed on a root fragment's stack; the push sets the container.
	 */
	public AppsNormalFragment(AppsRootFragment rootFragment, int container) {
		super();
		setRootFragment(rootFragment);
		this.containerId = container;
	}
}
