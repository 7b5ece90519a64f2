/*
 * Stores a tab id and a flag for a later run. When run, it casts the fragment's moreFragment to
 * AppsMoreFragment, which must hold at that moment, and calls sendDirect with them.
 */
package cn.tormerio.shell.home_page.layout19;

import cn.tormerio.base.AppsMoreFragment;

final class DelayedSendDirectTask implements Runnable {
	final Home_PageLayout19Fragment fragment;
	private final String tabId;
	private final boolean directFlag;

	DelayedSendDirectTask(Home_PageLayout19Fragment fragment, String tabId, boolean directFlag) {
		this.fragment = fragment;
		this.tabId = tabId;
		this.directFlag = directFlag;
	}

	@Override
	public final void run() {
		((AppsMoreFragment) fragment.moreFragment).sendDirect(tabId, directFlag);
	}
}
