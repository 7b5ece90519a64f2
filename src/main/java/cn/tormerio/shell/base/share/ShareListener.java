package cn.tormerio.shell.base.share;

/**
 * 分享监听器
 */
public interface ShareListener {
		
	/**
	 * 验证成功
	 */
	void onAuthorized();
	
	/**
	 * 分享成功
	 */
	void onShareSuccess();

	/**
	 * 分享失败
	 */
	void onShareFailure();
}
