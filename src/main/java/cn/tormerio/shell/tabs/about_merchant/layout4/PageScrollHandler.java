package cn.tormerio.shell.tabs.about_merchant.layout4;

import android.os.Handler;
import android.os.Message;

/**
 * Turns the company's picture pager to the next picture (after the last, back to the first); the
 * page settling queues the next turn.
 */
final class PageScrollHandler extends Handler {

	final About_MerchantLayout4Fragment fragment;

	PageScrollHandler(About_MerchantLayout4Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// No adapter or no pages does nothing. Example with 4 pages: from page 3 it goes to (3 +
		// 1) % 4 = 0.
		int count = fragment.viewPager.getAdapter() == null ? 0 : fragment.viewPager.getAdapter().getCount();
		if (count > 0) {
			fragment.viewPager.setCurrentItem((fragment.viewPager.getCurrentItem() + 1) % count, true);
		}
	}
}
