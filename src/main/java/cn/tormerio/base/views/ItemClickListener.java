package cn.tormerio.base.views;

import android.view.View;

/**
 * <ul>
 * <strong>功能概述</strong>
 * <li>单个item点击的事件监听器。
 * </ul>
 */
public interface ItemClickListener {

	/**
	 * 点击事件
	 * 
	 * @param v
	 *            当前按钮
	 * @param position
	 *            位置
	 */
	void didClick(View v, int position);
}
