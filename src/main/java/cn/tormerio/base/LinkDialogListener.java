/*
 * Dialog buttons for an external link: cancel dismisses the dialog and opens activity.link through
 * an ACTION_VIEW intent, ok only dismisses it, and the other callbacks do nothing.
 */
package cn.tormerio.base;

import android.content.Intent;
import android.net.Uri;

import cn.tormerio.base.views.ButtonDialogListener;

final class LinkDialogListener implements ButtonDialogListener {
	final AppsFragmentActivity activity;

	LinkDialogListener(AppsFragmentActivity act) {
		activity = act;
	}

	public void onCancel() {
		// 关闭对话框
		activity.appsDialogView.dismissDialog();

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(activity.link));
		activity.startActivity(intent);
	}

	public void onOk() {
		// 关闭对话框
		activity.appsDialogView.dismissDialog();
	}

	public void onSubmit() {
	}

	@Override
	public void onKeyBack() {
	}

}
