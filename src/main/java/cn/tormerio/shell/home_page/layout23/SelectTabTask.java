/*
 * Runnable that first returns the given fragment to its root and only then selects the tab at the
 * stored index.
 */
package cn.tormerio.shell.home_page.layout23;

final class SelectTabTask implements Runnable {
	private final Home_PageLayout23Fragment fragment;  
	private final int position;
	
	SelectTabTask(Home_PageLayout23Fragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	public final void run() {
		fragment.popToRoot();
		fragment.select(position);
	}
}
