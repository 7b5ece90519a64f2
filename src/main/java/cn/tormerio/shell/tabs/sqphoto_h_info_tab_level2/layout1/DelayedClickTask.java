package cn.tormerio.shell.tabs.sqphoto_h_info_tab_level2.layout1;

/**
 * Runs after the chosen category was broadcast to the tab page: goes back to it, which then loads
 * that category's items.
 */
final class DelayedClickTask implements Runnable {
	final SQPhoto_H_Info_Tab_Level2Layout1ListFragment fragment;

	DelayedClickTask(SQPhoto_H_Info_Tab_Level2Layout1ListFragment listFragment) {
		fragment = listFragment;
	}

	@Override
	public final void run() {
		// When navigationFragment is null the task does nothing, and the list page stays open.
		if (fragment.navigationFragment != null) {
			fragment.navigationFragment.pop();
		}
	}
}
