package cn.tormerio.shell.home_page.layout20;

/**
 * Pops to the root, then opens the tab at the given position of the tab list.
 */
final class ScrollToPageRunnable implements Runnable {
	private final Home_PageLayout20Fragment fragment;
	private final int position;

	ScrollToPageRunnable(Home_PageLayout20Fragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public final void run() {
		// The pop comes first, so the chosen tab opens from the root rather than over a pushed
		// page.
		fragment.popToRoot();
		fragment.select(position);
	}
}
