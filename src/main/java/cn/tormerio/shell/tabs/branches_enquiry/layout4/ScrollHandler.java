package cn.tormerio.shell.tabs.branches_enquiry.layout4;

import android.os.Handler;
import android.os.Message;

/**
 * Turns the detail's picture pager to the next picture (after the last, back to the first); the
 * page settling queues the next turn.
 */
final class ScrollHandler extends Handler {

	final Branches_Enquiry_layout4DetailFragment fragment;

	ScrollHandler(Branches_Enquiry_layout4DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// No adapter or no pages does nothing. Example with 3 pages: from page 2 it goes to (2 +
		// 1) % 3 = 0.
		int count = fragment.viewPager.getAdapter() == null ? 0 : fragment.viewPager.getAdapter().getCount();
		if (count > 0) {
			fragment.viewPager.setCurrentItem((fragment.viewPager.getCurrentItem() + 1) % count, true);
		}
	}
}
