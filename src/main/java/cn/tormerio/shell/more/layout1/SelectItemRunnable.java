/*
 * Runnable that calls select on the fragment with the position captured at construction, once it
 * runs.
 */
package cn.tormerio.shell.more.layout1;

final class SelectItemRunnable implements Runnable {
	final MoreLayout1Fragment moreFragment;
	private final int position;
	SelectItemRunnable(MoreLayout1Fragment moreLayoutFragment, int pos) {
		moreFragment = moreLayoutFragment;
		position = pos;
	}

	@Override
	public final void run() {
		moreFragment.select(position);
	}
}
