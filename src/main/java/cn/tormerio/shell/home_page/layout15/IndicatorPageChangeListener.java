/*
 * ViewPager page listener whose only work is moving the fragment's page indicator to the newly
 * selected page; scroll state and scroll offset callbacks are left empty.
 */
package cn.tormerio.shell.home_page.layout15;

import android.support.v4.view.ViewPager;

final class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
	final Home_PageLayout15Fragment fragment;
	
	IndicatorPageChangeListener(Home_PageLayout15Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		fragment.mIndicateLinearlayou.setCurrentIndicator(position);
	}

}
