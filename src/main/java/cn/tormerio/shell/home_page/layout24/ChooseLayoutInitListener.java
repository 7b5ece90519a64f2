package cn.tormerio.shell.home_page.layout24;

import android.view.View;

/**
 * The menu button of the first tab shown: the first time, unless a notification already chose a
 * tab, it marks the first row of the menu as chosen; then it opens or closes the sliding menu.
 */
final class ChooseLayoutInitListener implements View.OnClickListener {
	final Home_PageLayout24FragmentActivity activity;

	ChooseLayoutInitListener(Home_PageLayout24FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// isfirst is cleared before the toggle, so later taps only open or close the menu.
		if (activity.isfirst) {
			activity.isfirst = false;
			activity.menuFragment.setFirstSelectView();
		}
		activity.showOrHideChooseNavigationBar();
	}
}
