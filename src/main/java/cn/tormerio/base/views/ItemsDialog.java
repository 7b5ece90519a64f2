/*
 * Full-screen dialog with two tappable text items. Taps and the back key are reported to an
 * ItemsDialogListener, and neither tap handler dismisses the dialog. The text views are found in
 * onCreate, which Dialog runs on the first show() or create(), so the item text setters must be
 * called after that.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.tormerio.shell.shanxidianli.R;

/**
 * <ul>
 * <strong>功能概述</strong>
 * <li>ItemsDialog继承自Dialog，定制Dialog显示两个text。
 * </ul>
 */
public final class ItemsDialog extends Dialog implements View.OnClickListener {
	ItemsDialogListener listener;
	Context context;
	TextView itemOneView;
	TextView itemTwoView;

	/**
	 * 构造
	 * 
	 * @param context
	 *            context
	 */
	public ItemsDialog(Context context) {
		super(context, R.style.dialog_fullscreen);
		this.context = context;
	}

	/**
	 * 外部点击黑色区域可取消
	 */
	public final void enableOutsideCancel() {
		setCanceledOnTouchOutside(true);
	}

	/**
	 * 设置Dialog的事件监听器
	 * 
	 * @param listener
	 *            监听器
	 */
	public final void setListener(ItemsDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置第一个itemText
	 * 
	 * @param text
	 *            文本
	 */
	public final void setItemOneText(String text) {
		itemOneView.setText(text);
	}

	/**
	 * 设置第二个itemText
	 * 
	 * @param text
	 *            文本
	 */
	public final void setItemTwoText(String text) {
		itemTwoView.setText(text);
	}

	@Override
	public final void onClick(View v) {
		// items1 maps to onItemOne and items2 maps to onItemTwo. With no listener set, a tap does
		// nothing.
		switch (v.getId()) {
		case R.id.items1:// items1
			if (listener != null) {
				listener.onItemOne();
			}
			break;
		case R.id.items2:// items2
			if (listener != null) {
				listener.onItemTwo();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_items_dialog);

		itemOneView = (TextView) findViewById(R.id.items1);
		itemTwoView = (TextView) findViewById(R.id.items2);
		itemOneView.setOnClickListener(this);
		itemTwoView.setOnClickListener(this);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The listener is told first. Super then applies the default back handling, which may
		// still cancel the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
			listener.onKeyBack();
		}
		return super.onKeyDown(keyCode, event);
	}
}
