package cn.tormerio.shell.more.layout4;

/**
 * Opens a cell through direct(), reusing its cached fragment if any.
 */
final class DelayedDirectRunnable implements Runnable {
	final MoreLayout4Fragment moreFragment;
	/**
	 * Fixed at construction; direct() gets it unchecked when the post fires.
	 */
	private final int position;

	DelayedDirectRunnable(MoreLayout4Fragment moreLayoutFragment, int pos) {
		moreFragment = moreLayoutFragment;
		position = pos;
	}

	@Override
	public final void run() {
		moreFragment.direct(position);
	}
}
