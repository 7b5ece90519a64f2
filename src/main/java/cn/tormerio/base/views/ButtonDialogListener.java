package cn.tormerio.base.views;

/**
 * <ul>
 * <strong>功能概述</strong>
 * <li>ButtonDialog的事件监听器。
 * </ul>
 */
public interface ButtonDialogListener {
	/**
	 * 确定
	 */
	void onOk();

	/**
	 * 取消
	 */
	void onCancel();

	/**
	 * 提交
	 */
	void onSubmit();

	/**
	 * 返回
	 */
	void onKeyBack();
}
