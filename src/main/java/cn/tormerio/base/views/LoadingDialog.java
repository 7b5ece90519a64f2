package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.tormerio.shell.shanxidianli.R;

/**
 * <ul>
 * <strong>功能概述</strong>
 * <li>LoadingDialog继承自Dialog，该类在加载页面的时候显示转圈的圈。
 * </ul>
 */
public final class LoadingDialog extends Dialog {
	LoadingDialogListener listener;
	private LoadingCancelListener cancelListener;
	private TextView messageView;
	private String message;

	/**
	 * 构造
	 * 
	 * @param context
	 *            context
	 * @param cancelListener
	 *            取消时候的回调
	 */
	public LoadingDialog(Context context, LoadingCancelListener cancelListener) {
		super(context, R.style.LoadingDialog);
		this.cancelListener = cancelListener;
	}

	/**
	 * 设置Dialog的事件监听器
	 * 
	 * @param dialogListent
	 *            事件
	 */
	public final void setListener(LoadingDialogListener dialogListent) {
		this.listener = dialogListent;
	}

	/**
	 * 显示进度dialog
	 * 
	 * @param content
	 *            显示的文字
	 */
	public final void showWithMessage(String content) {
		// The message is stored first because onCreate reads it. On later shows, onCreate does not
		// run again, so the text is not updated.
		this.message = content;
		super.show();
	}

	public final void show(String content) {
		showWithMessage(content);
	}

	@Override
	public final void dismiss() {
		// Dismissing only while showing, with any exception swallowed, makes repeated or late
		// calls harmless.
		try {
			if (isShowing()) {
				super.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onBackPressed() {
		// The dialog is cancelled before the cancel listener is told.
		super.onBackPressed();
		if (cancelListener != null) {
			cancelListener.onCancelLoadingDialog();
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_loading_dialog);
		messageView = (TextView) findViewById(R.id.loadingTextView);
		messageView.setText(message);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
			listener.onKeyBack();
		}
		// onKeyDown runs before onBackPressed, so on back onKeyBack fires ahead of
		// onCancelLoadingDialog.
		return super.onKeyDown(keyCode, event);
	}
}
