package cn.tormerio.base.views;

/**
 * <ul>
 * <strong>功能概述</strong>
 * <li>三个动作的事件监听器。
 * </ul>
 */
public interface ThreeActionListener {
	/**
	 * 第一个动作的事件回调
	 */
	void onActionOne();

	/**
	 * 第二个动作的事件回调
	 */
	void onActionTwo();

	/**
	 * 第三个动作的事件回调
	 */
	void onActionThree();
}
