/*
 * Dialog buttons for leaving the app: submit dismisses the dialog and finishes the activity, the
 * back key only finishes it, and cancel and ok do nothing.
 */
package cn.tormerio.base;

import cn.tormerio.base.views.ButtonDialogListener;

final class ExitDialogListener implements ButtonDialogListener {
	final AppsFragmentActivity activity;

	ExitDialogListener(AppsFragmentActivity act) {
		activity = act;
	}

	public void onCancel() {
	}

	public void onOk() {
	}

	public void onSubmit() {
		// 关闭对话框
		activity.appsDialogView.dismissDialog();
		// 触发关闭事件
		activity.finish();
	}

	@Override
	public void onKeyBack() {
		activity.finish();
	}
}
