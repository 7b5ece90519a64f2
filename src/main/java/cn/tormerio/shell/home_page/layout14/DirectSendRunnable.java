/*
 * Runs later on the UI thread to reset a tab's fragment container to its root fragment and, when
 * tabIndex is five or more, to have that root, cast to AppsMoreFragment, open the customized tab
 * directly.
 */
package cn.tormerio.shell.home_page.layout14;

import android.app.Activity;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsMoreFragment;

final class DirectSendRunnable implements Runnable {
	final Home_PageLayout14FragmentActivity outerActivity;
	private final Activity tabActivity;
	private final int tabIndex;
	private final String customizeTabId;

	DirectSendRunnable(Home_PageLayout14FragmentActivity activity1, Activity activity,
			int i, String s) {
		outerActivity = activity1;
		tabActivity = activity;
		tabIndex = i;
		customizeTabId = s;
	}

	@Override
	public final void run() {
		AppsFragmentContainerActivity fragContainer = (AppsFragmentContainerActivity) tabActivity;
		fragContainer.rootFragment.popToRoot();
		// tabIndex is the position in the full tab list, not the host tab, so a value of 7 here
		// belongs to an item shown under host tab 4.
		if (tabIndex >= 5)
			((AppsMoreFragment) fragContainer.rootFragment).sendDirect(
					customizeTabId, true);
	}
}
