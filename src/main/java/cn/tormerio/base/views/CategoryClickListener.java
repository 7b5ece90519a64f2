package cn.tormerio.base.views;

/**
 * <ul>
 * <strong>功能概述</strong>
 * <li>单个item点击的事件监听器。
 * </ul>
 */
public interface CategoryClickListener {
}
