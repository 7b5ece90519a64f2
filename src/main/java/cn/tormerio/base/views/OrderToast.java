/*
 * Toast with a custom layout holding a message text and a status icon. The constructor inflates
 * the layout and installs it with setView, so callers only set the text, pick the icon and show
 * the toast.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.shell.shanxidianli.R;

/**
 * <ul>
 * <strong>功能概述</strong>
 * <li>OrderToast继承自Toast，该类主要完成定制Toast。
 * </ul>
 */
public final class OrderToast extends Toast {
	private Context context;
	private View view;
	private TextView textView;
	private TextView promptView;

	/**
	 * 构造
	 * 
	 * @param context
	 *            context
	 */
	public OrderToast(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.toast_order_view, null);
		textView = (TextView) view.findViewById(R.id.show_toast_textview);
		promptView = (TextView) view.findViewById(R.id.show_toast_prompt);
		this.setView(view);
	}

	/**
	 * 设置显示内容
	 * 
	 * @param content
	 *            显示内容
	 */
	public final void setMessageText(String content) {
		textView.setText(content);
	}

	/**
	 * 设置成功或失败的提示图标
	 * 
	 * @param successFlag
	 *            是否成功
	 */
	public final void setSuccessState(boolean successFlag) {
		// The icon is drawn as the prompt view's background rather than as its content.
		if (successFlag) {
			promptView.setBackgroundResource(R.drawable.success);
		} else {
			promptView.setBackgroundResource(R.drawable.erro);
		}
	}
}
