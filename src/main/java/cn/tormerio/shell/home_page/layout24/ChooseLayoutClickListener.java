package cn.tormerio.shell.home_page.layout24;

import android.view.View;

/**
 * The menu button in a tab's navigation bar: opens or closes the sliding menu.
 */
final class ChooseLayoutClickListener implements View.OnClickListener {
	final Home_PageLayout24FragmentActivity activity;

	ChooseLayoutClickListener(Home_PageLayout24FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Every tab's menu button toggles the same sliding menu of the activity.
		activity.showOrHideChooseNavigationBar();
	}
}
