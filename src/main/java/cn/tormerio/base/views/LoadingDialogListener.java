package cn.tormerio.base.views;

/**
 * <ul>
 * <strong>功能概述</strong>
 * <li>LoadingDialog的事件监听器。
 * </ul>
 */
public interface LoadingDialogListener {

	/**
	 * 返回
	 */
	void onKeyBack();
}
