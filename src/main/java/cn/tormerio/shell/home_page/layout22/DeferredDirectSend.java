/*
 * Captures a tab id and a flag at construction so the call can be posted and run later. When run,
 * it casts the fragment's moreFragment to AppsMoreFragment and calls sendDirect with them.
 */
package cn.tormerio.shell.home_page.layout22;

import cn.tormerio.base.AppsMoreFragment;

final class DeferredDirectSend implements Runnable {
	final Home_PageLayout22Fragment fragment;
	private final String tabId;
	private final boolean directFlag;

	DeferredDirectSend(Home_PageLayout22Fragment fragment, String tabId, boolean directFlag) {
		this.fragment = fragment;
		this.tabId = tabId;
		this.directFlag = directFlag;
	}

	@Override
	public final void run() {
		((AppsMoreFragment) fragment.moreFragment).sendDirect(tabId, directFlag);
	}
}
