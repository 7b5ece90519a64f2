package cn.tormerio.shell.base.share;

/**
 * 分享监听器的空实现
 */
public class ShareListenerAdapter implements ShareListener {

	@Override
	public void onAuthorized() {
		// do nothing
	}

	@Override
	public final void onShareSuccess() {
		// do nothing
	}
	
	@Override
	public final void onShareFailure() {
		// do nothing
	}
}
