package cn.tormerio.base;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One navigation stack: the root fragment that the pages are pushed on.
 */
public class NavigationController {

	private final AppsRootFragment rootFragment;

	public NavigationController(AppsRootFragment rootFragment) {
		this.rootFragment = rootFragment;
	}

	/**
	 * Returns a new list holding only the root fragment; changing it does not change the
	 * controller.
	 */
	public List<Fragment> getAllFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(rootFragment);
		return fragments;
	}
}
