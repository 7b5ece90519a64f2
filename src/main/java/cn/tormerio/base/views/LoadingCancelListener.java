package cn.tormerio.base.views;

/**
 * <ul>
 * <strong>功能概述</strong>
 * <li>LoadingDialog取消的事件监听器。
 * </ul>
 */
public interface LoadingCancelListener {

	/**
	 * 取消
	 */
	void onCancelLoadingDialog();
}
