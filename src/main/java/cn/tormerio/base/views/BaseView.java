/*
 * Base LinearLayout for app views that keeps the hosting Activity. The context passed in must be
 * an Activity, or the cast in the constructor throws ClassCastException.
 */
package cn.tormerio.base.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * <ul>
 * <strong>功能概述</strong>
 * <li>BaseView:所有View的抽象类。
 * </ul>
 */
public abstract class BaseView extends LinearLayout {
	protected Activity activity;

	public BaseView(Context context) {
		this(context, null);
	}
	
	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Activity)context;
	}
}
