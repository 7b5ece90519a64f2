package cn.tormerio.shell.more.layout3;

/**
 * Opens a cell through select(), so the member checks apply. Used from a delayed post.
 */
final class DelayedSelectRunnable implements Runnable {
	final MoreLayout3Fragment moreFragment;
	/**
	 * Fixed at construction; select() gets it unchecked when the post fires.
	 */
	private final int position;

	DelayedSelectRunnable(MoreLayout3Fragment moreLayoutFragment, int pos) {
		moreFragment = moreLayoutFragment;
		position = pos;
	}

	@Override
	public final void run() {
		moreFragment.select(position);
	}
}
