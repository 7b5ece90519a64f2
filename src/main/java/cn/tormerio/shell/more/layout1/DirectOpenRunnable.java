/*
 * Runnable that calls direct on the fragment with the position captured at construction, once it
 * is run.
 */
package cn.tormerio.shell.more.layout1;

final class DirectOpenRunnable implements Runnable {
	final MoreLayout1Fragment moreFragment;
	private final int position;
	DirectOpenRunnable(MoreLayout1Fragment moreLayoutFragment, int pos) {
		moreFragment = moreLayoutFragment;
		position = pos;
	}

	@Override
	public final void run() {
		moreFragment.direct(position);
	}
}
