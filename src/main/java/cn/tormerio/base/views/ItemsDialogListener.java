package cn.tormerio.base.views;

/**
 * <ul>
 * <strong>功能概述</strong>
 * <li>ItemsDialog的事件监听器。
 * </ul>
 */
public interface ItemsDialogListener {
	/**
	 * 第一个text点击事件
	 */
	void onItemOne();

	/**
	 * 第二个text点击事件
	 */
	void onItemTwo();

	/**
	 * 返回
	 */
	void onKeyBack();
}
