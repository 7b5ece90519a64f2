/*
 * Full-screen dialog with a message and one row of buttons, chosen by the mode given at
 * construction. The views exist only after onCreate, which Dialog runs on the first show() or
 * create(). Every text setter dereferences them, so it must be called after that. Clicks on any of
 * the six buttons become onOk, onSubmit or onCancel on a single ButtonDialogListener, and the back
 * key becomes onKeyBack. Many setters are aliases that forward to the same few methods.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.shell.shanxidianli.R;

/**
 * <ul>
 * <strong>功能概述</strong>
 * <li>ButtonDialog继承自Dialog，该类主要完成显示带按钮的Dialog。
 * </ul>
 */
public final class ButtonDialog extends Dialog implements
		View.OnClickListener {
	Context context;
	ButtonDialogListener listener;
	TextView titleView;
	TextView messageView;
	/** 提交按钮 */
	Button submitButton;
	/** 取消按钮 */
	Button cancelButton;
	/** 确定按钮 */
	Button okButton;
	Button oneButton;
	LinearLayout oneButtonLayout;
	Button twoButton;
	LinearLayout twoButtonLayout;
	Button threeButton;
	LinearLayout threeButtonLayout;

	/**
	 * Read only in onCreate. BUTTON_MODE_ONE keeps oneButtonLayout, BUTTON_MODE_THREE keeps
	 * twoButtonLayout, and any other value keeps threeButtonLayout.
	 */
	int buttonMode;

	/**
	 * 只显示oneButton所在的布局
	 */
	public static final int BUTTON_MODE_ONE = 1;
	/**
	 * 只显示twoButton所在的布局
	 */
	public static final int BUTTON_MODE_THREE = 2;

	/**
	 * 构造
	 * 
	 * @param context
	 *            context
	 * @param buttonMode
	 *            按钮模式
	 */
	public ButtonDialog(Context context, int buttonMode) {
		super(context, R.style.dialog_fullscreen);
		this.context = context;
		this.buttonMode = buttonMode;
	}

	/**
	 * 取消dialog显示
	 * 
	 */
	public final void cancelDialog() {
		// Uses cancel() rather than dismiss(), so a cancel listener registered on the Dialog also
		// runs before it closes.
		cancel();
	}

	/**
	 * Same as cancelDialog: the dialog is cancelled, not just dismissed.
	 */
	public final void dismissDialog() {
		cancelDialog();
	}

	/**
	 * 设置显示内容
	 * 
	 * @param resId
	 *            显示内容对应的指定id
	 */
	public final void setMessageRes(int resId) {
		messageView.setText(resId);
	}

	/**
	 * 设置Dialog的事件监听器
	 * 
	 * @param dialogListent
	 *            事件
	 */
	public final void setListener(ButtonDialogListener dialogListent) {
		this.listener = dialogListent;
	}

	/**
	 * Sets a listener of the OK and cancel buttons; the back key counts as cancel.
	 */
	public final void setListener(final OnDialogButtonClickListener clickListener) {
		// OK and submit both map to onOKClick, while cancel and back share onCancelClick. This
		// wrapper replaces any ButtonDialogListener set earlier, because the dialog holds only
		// one.
		setListener(new ButtonDialogListener() {
			public void onOk() {
				clickListener.onOKClick();
			}

			public void onCancel() {
				clickListener.onCancelClick();
			}

			public void onSubmit() {
				clickListener.onOKClick();
			}

			public void onKeyBack() {
				clickListener.onCancelClick();
			}
		});
	}

	/**
	 * Listener of the OK and cancel buttons.
	 */
	public interface OnDialogButtonClickListener {
		void onOKClick();

		void onCancelClick();
	}

	/**
	 * 设置显示内容
	 * 
	 * @param message
	 *            显示内容
	 */
	public final void setMessage(String message) {
		messageView.setText(message);
	}

	/**
	 * 设置确定按钮显示内容
	 * 
	 * @param resId
	 *            确定按钮显示内容对应的指定id
	 */
	public final void setOkText(int resId) {
		okButton.setText(resId);
	}

	/**
	 * 设置提交按钮显示内容
	 * 
	 * @param okText
	 *            提交按钮显示内容
	 */
	public final void setSubmitText(String okText) {
		submitButton.setText(okText);
	}

	/**
	 * 设置取消按钮显示内容
	 * 
	 * @param resId
	 *            取消按钮显示内容对应的指定id
	 */
	public final void setCancelText(int resId) {
		cancelButton.setText(resId);
	}

	/**
	 * 设置oneButton显示内容
	 * 
	 * @param text
	 *            oneButton显示内容
	 */
	public final void setOneButtonText(String text) {
		this.oneButton.setText(text);
	}

	/**
	 * 设置提交按钮显示内容
	 * 
	 * @param resId
	 *            提交按钮显示内容对应的指定id
	 */
	public final void setSubmitTextRes(int resId) {
		submitButton.setText(resId);
	}

	public final void setMessageResource(int resId) { setMessageRes(resId); }

	/**
	 * Writes the submit button, not the OK button.
	 */
	public final void setButtonTextResource(int resId) { setSubmitTextRes(resId); }

	/**
	 * 设置twoButton显示内容
	 * 
	 * @param text
	 *            twoButton显示内容
	 */
	public final void setTwoButtonText(String text) {
		this.twoButton.setText(text);
	}

	/**
	 * 设置threeButton显示内容
	 * 
	 * @param text
	 *            threeButton显示内容
	 */
	public final void setThreeButtonText(String text) {
		this.threeButton.setText(text);
	}

	@Override
	public final void onClick(View v) {
		// oneButton reports onOk, twoButton reports onSubmit and threeButton reports onCancel.
		// Nothing is dismissed here, so the listener has to close the dialog itself if it should
		// close.
		switch (v.getId()) {
		case R.id.dialog_butOk:// 点击OK
			if (listener != null) {
				listener.onOk();
			}
			break;
		case R.id.dialog_butCancel:// 取消当前Dialog
			if (listener != null) {
				listener.onCancel();
			}
			break;
		case R.id.dialog_butSumit:// 提交
			if (listener != null) {
				listener.onSubmit();
			}
			break;
		case R.id.dialog_one_but:
			if (listener != null) {
				listener.onOk();
			}
			break;
		case R.id.dialog_two_but:
			if (listener != null) {
				listener.onSubmit();
			}
			break;
		case R.id.dialog_three_but:
			if (listener != null) {
				listener.onCancel();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_dialog);

		LinearLayout baseLayout = (LinearLayout) findViewById(R.id.dialog_bg);
		// Alpha runs from 0 to 255, so 1 makes the background drawable almost fully transparent.
		baseLayout.getBackground().setAlpha(1);

		titleView = (TextView) findViewById(R.id.txt_dialog_title);
		// The title is always the str_tips string; no method in this class changes titleView.
		titleView.setText(R.string.str_tips);

		messageView = (TextView) findViewById(R.id.txt_dialog_message);
		okButton = (Button) findViewById(R.id.dialog_butOk);
		okButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.dialog_butCancel);
		cancelButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.dialog_butSumit);
		submitButton.setOnClickListener(this);

		oneButton = (Button) findViewById(R.id.dialog_one_but);
		twoButton = (Button) findViewById(R.id.dialog_two_but);
		threeButton = (Button) findViewById(R.id.dialog_three_but);
		oneButton.setOnClickListener(this);
		twoButton.setOnClickListener(this);
		threeButton.setOnClickListener(this);

		oneButtonLayout = (LinearLayout) findViewById(R.id.linear_dialog_oneBut);
		twoButtonLayout = (LinearLayout) findViewById(R.id.linear_dialog_twoBut);
		threeButtonLayout = (LinearLayout) findViewById(R.id.linear_dialog_threeBut);
		// Removing the two unused rows from baseLayout takes them out of the layout entirely;
		// their buttons keep listeners but cannot be tapped.
		if (buttonMode == BUTTON_MODE_ONE) {
			baseLayout.removeView(twoButtonLayout);
			baseLayout.removeView(threeButtonLayout);
		} else if (buttonMode == BUTTON_MODE_THREE) {
			baseLayout.removeView(oneButtonLayout);
			baseLayout.removeView(threeButtonLayout);
		} else {
			baseLayout.removeView(oneButtonLayout);
			baseLayout.removeView(twoButtonLayout);
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The listener hears about the back key first. Super then applies the default back
		// handling, which can still cancel the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
			listener.onKeyBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	public final void setMessage(int resId) {
		setMessageRes(resId);
	}

	/**
	 * This and the setters below are aliases. setButtonText, setFirstButtonText and
	 * setSingleButtonText write the submit button, setSecondButtonText and setPositiveButtonText
	 * write the OK button, and setNegativeButtonText writes the cancel button.
	 */
	public final void setButtonText(int resId) {
		setSubmitTextRes(resId);
	}

	public final void setFirstButtonText(int resId) {
		setSubmitTextRes(resId);
	}

	public final void setSecondButtonText(int resId) {
		setOkText(resId);
	}

	public final void setDialogListener(ButtonDialogListener dialogListent) {
		setListener(dialogListent);
	}

	public final void setButtonDialogListener(ButtonDialogListener dialogListener) {
		setListener(dialogListener);
	}

	public final void setSingleButtonText(int resId) {
		setSubmitTextRes(resId);
	}

	public final void setPositiveButtonText(int resId) {
		setOkText(resId);
	}

	public final void setNegativeButtonText(int resId) {
		setCancelText(resId);
	}
}
