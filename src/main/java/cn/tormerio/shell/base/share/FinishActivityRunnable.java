/*
 * Runnable that finishes the given AppsWeiboActivity when it runs; it is used to close the screen
 * after a delay.
 */
package cn.tormerio.shell.base.share;

final class FinishActivityRunnable implements Runnable{
	
	final AppsWeiboActivity activity;

	FinishActivityRunnable(final AppsWeiboActivity act){
		activity = act;
	}
	
	@Override
	public final void run() {
		activity.finish();
	}
}
