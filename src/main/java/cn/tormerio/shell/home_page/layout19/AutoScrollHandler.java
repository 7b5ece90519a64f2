package cn.tormerio.shell.home_page.layout19;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Banner auto-advance: each PAGE_SHOW message moves the pager one page on (from the last page back
 * to the first) and posts the next one 2000 ms later, for as long as the pager has pages.
 */
final class AutoScrollHandler extends Handler {
	private static final int PAGE_SHOW = 1;

	/**
	 * Held weakly so that messages still queued do not keep the fragment alive.
	 */
	private final WeakReference<Home_PageLayout19Fragment> fragment;

	AutoScrollHandler(Home_PageLayout19Fragment fragment) {
		this.fragment = new WeakReference<Home_PageLayout19Fragment>(fragment);
	}

	@Override
	public final void handleMessage(Message msg) {
		Home_PageLayout19Fragment owner = fragment.get();
		// Returning without reposting ends the loop once the fragment is collected or its pager or
		// adapter is unset.
		if (owner == null || owner.viewPager == null || owner.viewPager.getAdapter() == null) {
			return;
		}
		if (msg.what == PAGE_SHOW) {
			int count = owner.viewPager.getAdapter().getCount();
			// An empty adapter also stops the loop.
			if (count > 0) {
				// With 4 pages, page 3 moves to (3 + 1) % 4 = 0; false skips the scroll animation.
				owner.viewPager.setCurrentItem((owner.viewPager.getCurrentItem() + 1) % count, false);
				owner.mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
			}
		}
	}
}
