package cn.tormerio.base;

import android.annotation.SuppressLint;

/**
 * The More page: lists the tabs past the home page's slots and opens them on its own stack.
 */
@SuppressLint("ValidFragment")
public class AppsMoreFragment extends AppsRootFragment {

	/**
	 * The system needs the no-argument constructor to recreate the fragment; the other one binds
	 * it to an activity and container.
	 */
	public AppsMoreFragment() {
		super();
	}

	public AppsMoreFragment(AppsFragmentActivity activity, int container) {
		super(activity, container);
	}

	/**
	 * Opens the listed tab whose customizeTabId is given, anew or as it was left.
	 */
	public void sendDirect(String customizeTabId, boolean isDirectOrEle) {
	}
}
